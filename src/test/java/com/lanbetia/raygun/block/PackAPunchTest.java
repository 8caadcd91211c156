/*
 * Runs the Pack-a-Punch machine from start to finish: placing the two-block machine, paying five
 * gold blocks to load a gun, the 600-tick upgrade that marks the gun upgraded and refills it to
 * 20, and collecting it. Other tests cover the refusal messages, and show that breaking either
 * half or removing the base clears both halves and drops any loaded gun. The last test saves and
 * loads the block entity's held gun and timer. Many checks read both the server and the client
 * level, which shows that block and block entity changes reach the client.
 */
package com.lanbetia.raygun.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.raygun.ModBlocks;
import com.lanbetia.raygun.ModComponents;
import com.lanbetia.raygun.ModItems;
import com.lanbetia.raygun.item.RayGunItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

/** Place the Pack-a-Punch, pay for a gun's upgrade, wait out the charge and collect the gun. */
class PackAPunchTest {

    /**
     * The machine goes on FLOOR, so BASE is its lower half and TOP its upper half.
     */
    private static final BlockPos FLOOR = new BlockPos(0, 63, 0);
    private static final BlockPos BASE = FLOOR.above();
    private static final BlockPos TOP = BASE.above();

    /**
     * Stone goes down first so there is a face to place against, and the machine item is put in
     * slot 0, the held slot.
     */
    private static void placeMachine(ServerPlayer player) {
        Host.serverLevel().setBlock(FLOOR, Blocks.STONE.defaultBlockState(), 3);
        player.getInventory().items.set(0, new ItemStack(ModItems.PACK_A_PUNCH.get()));
        Host.placeBlock(player, FLOOR, Direction.UP);
    }

    /**
     * Sets the held stack in slot 0 and a gold stack in slot 7; payment is taken from the
     * inventory, so tests read slot 7 to see how much was spent.
     */
    private static void hold(ServerPlayer player, ItemStack main, int gold) {
        player.getInventory().items.set(0, main);
        player.getInventory().items.set(7, new ItemStack(Items.GOLD_BLOCK, gold));
    }

    private static ItemStack gun(int ammo) {
        ItemStack gun = new ItemStack(ModItems.RAY_GUN.get());
        RayGunItem.setAmmo(gun, ammo);
        return gun;
    }

    /**
     * Text of the last chat message the player received.
     */
    private static String lastMessage(ServerPlayer player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    private static PackAPunchBlockEntity machine(Level level) {
        return (PackAPunchBlockEntity) level.getBlockEntity(BASE);
    }

    /**
     * Item types of every dropped item entity in the server level, in the level's order; tests
     * compare whole lists, so the order of drops matters.
     */
    private static List<Item> drops(ServerLevel level) {
        return level.getAllEntities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    @Test
    void upgradesAGunFromPlacementToCollection() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        // Yaw 90 faces the player west, so the machine is placed facing EAST, back toward the
        // player.
        player.setYRot(90);
        placeMachine(player);
        for (Level level : List.of(Host.serverLevel(), Host.clientLevel())) {
            BlockState base = level.getBlockState(BASE);
            BlockState top = level.getBlockState(TOP);
            assertSame(ModBlocks.PACK_A_PUNCH.get(), base.getBlock());
            assertEquals(Direction.EAST, base.getValue(PackAPunchBlock.FACING));
            assertFalse(base.getValue(PackAPunchBlock.TOP));
            // The top half is the base state with only TOP changed, so both halves share FACING.
            assertEquals(base.setValue(PackAPunchBlock.TOP, true), top);
        }

        hold(player, gun(3), 7);
        // Clicking the top half loads the gun: the hand is emptied and 5 of the 7 gold blocks are
        // taken.
        Host.rightClickBlock(player, TOP);
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(2, player.getInventory().items.get(7).getCount());
        assertEquals("Pack-a-Punch started", lastMessage(player));

        PackAPunchBlockEntity server = machine(Host.serverLevel());
        PackAPunchBlockEntity client = machine(Host.clientLevel());
        // After 599 ticks the machine is still working and has played the piston-contract sound 29
        // times; the 600th tick finishes the upgrade.
        Host.tick(599);
        assertTrue(server.isWorking());
        assertEquals(29, Host.serverLevel().sounds.stream().filter(s -> s.sound() == SoundEvents.PISTON_CONTRACT).count());
        Host.tick(1);
        assertTrue(RayGunItem.isUpgraded(server.getHeld()));
        assertEquals(20, RayGunItem.getAmmo(server.getHeld()));
        // The client sees the machine as ready, and its rise value at partial tick 0 is already
        // one step of RISE_TICKS.
        assertTrue(client.isReady());
        assertEquals(1f / PackAPunchBlockEntity.RISE_TICKS, client.risen(0f));

        // Collecting from the base also works, and it empties the machine on both levels.
        Host.rightClickBlock(player, BASE);
        ItemStack collected = player.getMainHandItem();
        assertTrue(RayGunItem.isUpgraded(collected));
        assertEquals(20, RayGunItem.getAmmo(collected));
        assertTrue(server.isEmpty());
        assertTrue(client.isEmpty());
        assertEquals("Your upgraded Ray Gun is ready", lastMessage(player));
    }

    @Test
    void refusesWithoutGunUpgradedGunOrGoldAndTellsTimeLeft() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        placeMachine(player);

        // With an empty hand the player only gets the price prompt.
        hold(player, ItemStack.EMPTY, 5);
        Host.rightClickBlock(player, BASE);
        assertEquals("Hold a Ray Gun to Pack-a-Punch it for 5 gold blocks", lastMessage(player));

        // A gun that already carries the UPGRADED component is refused, even with enough gold.
        ItemStack upgraded = gun(20);
        upgraded.set(ModComponents.UPGRADED.get(), true);
        hold(player, upgraded, 5);
        Host.rightClickBlock(player, TOP);
        assertEquals("This Ray Gun is already upgraded", lastMessage(player));

        // With 4 gold blocks the payment is refused, and both the gun and the gold stay with the
        // player.
        hold(player, gun(0), 4);
        Host.rightClickBlock(player, BASE);
        assertEquals("Pack-a-Punch costs 5 gold blocks", lastMessage(player));
        assertEquals(4, player.getInventory().items.get(7).getCount());
        assertFalse(player.getMainHandItem().isEmpty());

        // A fifth gold block in slot 8 makes 5 in total, so payment can draw on more than one
        // stack; 579 ticks later 21 ticks remain, and these are shown as 2 s rather than 1.
        player.getInventory().items.set(8, new ItemStack(Items.GOLD_BLOCK, 1));
        Host.rightClickBlock(player, BASE);
        Host.tick(579);
        Host.rightClickBlock(player, TOP);
        assertEquals("Pack-a-Punch working: 2 s left", lastMessage(player));
    }

    @Test
    void breakingEitherHalfOrRemovingTheBaseRemovesBothAndDropsTheGun() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        placeMachine(player);
        hold(player, gun(0), 5);
        Host.rightClickBlock(player, BASE);
        // Breaking the top while a gun is loaded clears both halves on both levels and drops the
        // gun, then the machine item.
        Host.breakBlock(player, TOP);
        for (Level level : List.of(Host.serverLevel(), Host.clientLevel())) {
            assertTrue(level.getBlockState(BASE).isAir());
            assertTrue(level.getBlockState(TOP).isAir());
        }
        assertEquals(List.of(ModItems.RAY_GUN.get(), ModItems.PACK_A_PUNCH.get()), drops(Host.serverLevel()));

        player = Host.newWorld();
        placeMachine(player);
        // An empty machine broken at the base leaves the top as air and drops only one machine
        // item.
        Host.breakBlock(player, BASE);
        assertTrue(Host.serverLevel().getBlockState(TOP).isAir());
        assertEquals(List.of(ModItems.PACK_A_PUNCH.get()), drops(Host.serverLevel()));

        player = Host.newWorld();
        // In creative mode loading costs no gold, and breaking drops the loaded gun but no machine
        // item.
        player.getAbilities().instabuild = true;
        placeMachine(player);
        hold(player, gun(0), 0);
        Host.rightClickBlock(player, BASE);
        Host.breakBlock(player, TOP);
        assertEquals(List.of(ModItems.RAY_GUN.get()), drops(Host.serverLevel()));

        // Removed by no player (a command, an explosion): the gun still drops and the top goes too.
        player = Host.newWorld();
        placeMachine(player);
        hold(player, gun(0), 5);
        Host.rightClickBlock(player, BASE);
        Host.serverLevel().removeBlock(BASE, false);
        for (Level level : List.of(Host.serverLevel(), Host.clientLevel())) {
            assertTrue(level.getBlockState(TOP).isAir());
        }
        assertEquals(List.of(ModItems.RAY_GUN.get()), drops(Host.serverLevel()));
    }

    @Test
    void savesAndLoadsTheGunAndTimer() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        placeMachine(player);
        hold(player, gun(7), 5);
        Host.rightClickBlock(player, BASE);
        Host.tick(100);
        ServerLevel level = Host.serverLevel();
        PackAPunchBlockEntity saved = machine(level);

        // After 100 of the 600 ticks, a fresh block entity at the same position and state loads
        // the saved data and shows 500 ticks left and the gun's 7 rounds.
        PackAPunchBlockEntity loaded = new PackAPunchBlockEntity(BASE, saved.getBlockState());
        loaded.loadWithComponents(saved.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(500, loaded.getTicksLeft());
        assertEquals(7, RayGunItem.getAmmo(loaded.getHeld()));

        // After takeOut, saving and loading into the same object clears its old gun and resets the
        // timer to 0, so loading replaces state and does not merge with it.
        saved.takeOut();
        loaded.loadWithComponents(saved.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertTrue(loaded.isEmpty());
        assertEquals(0, loaded.getTicksLeft());
    }
}
