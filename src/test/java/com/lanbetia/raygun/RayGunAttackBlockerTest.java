/*
 * Checks, through Forge event posts and Host's block helpers, that a ray gun in the main hand
 * cancels block breaking, left and right clicks on blocks, attacks on entities, item use and
 * entity interaction. The Pack-a-Punch block stays usable with the gun in hand. The second test
 * also shows that an empty hand leaves every event uncancelled with DEFAULT results, and that
 * events whose player is null pass through. Each test starts with Host.loadMod and then
 * Host.newWorld, so no world state carries over between tests.
 */
package com.lanbetia.raygun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.raygun.block.PackAPunchBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

/** With a ray gun in the main hand, RayGunAttackBlocker cancels clicks on blocks, items and entities. */
class RayGunAttackBlockerTest {

    /**
     * The single block both tests break and click; each test puts stone here before acting.
     */
    private static final BlockPos STONE = new BlockPos(0, 0, 0);

    /**
     * Replaces only the main-hand stack, so a test can switch what the player holds between steps.
     */
    private static void hold(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    private static ItemStack gun() {
        return new ItemStack(ModItems.RAY_GUN.get());
    }

    @Test
    void gunInHandCancelsEveryInteraction() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        ServerPlayer other = Host.addPlayer("Other");
        Host.serverLevel().setBlock(STONE, Blocks.STONE.defaultBlockState(), 3);
        hold(player, gun());

        // Breaking must report failure and the block must still be stone, which shows the break
        // was stopped and not only hidden.
        assertFalse(Host.breakBlock(player, STONE));
        assertSame(Blocks.STONE, Host.serverLevel().getBlockState(STONE).getBlock());
        // Posted directly so its results can be read: the test needs the post to report
        // cancellation and also both use-block and use-item set to DENY.
        PlayerInteractEvent.LeftClickBlock left = new PlayerInteractEvent.LeftClickBlock(player, STONE, Direction.UP);
        assertTrue(MinecraftForge.EVENT_BUS.post(left));
        assertEquals(Event.Result.DENY, left.getUseBlock());
        assertEquals(Event.Result.DENY, left.getUseItem());

        // A right click on plain stone gives FAIL, while the second test shows that a right click
        // on the Pack-a-Punch does not.
        assertEquals(InteractionResult.FAIL, Host.rightClickBlock(player, STONE));
        // EVENT_BUS.post returns true when the event ends cancelled, so each of these asserts a
        // cancel for attacking another player, using the item and interacting with an entity.
        assertTrue(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, other)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, other)));
    }

    @Test
    void packAPunchPassesAndEmptyHandOrNoPlayerIsUntouched() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        ServerPlayer other = Host.addPlayer("Other");
        Host.serverLevel().setBlock(STONE, Blocks.STONE.defaultBlockState(), 3);
        hold(player, new ItemStack(ModItems.PACK_A_PUNCH.get()));
        // The machine is placed on the stone's top face, so its base is STONE.above() and its
        // upper half is the block above that.
        Host.placeBlock(player, STONE, Direction.UP);
        BlockPos base = STONE.above();
        // The player holds no gold, so creative mode is what lets the gun be loaded without
        // payment.
        player.getAbilities().instabuild = true;

        hold(player, gun());
        // Clicking the upper half with the gun is not FAIL: the gun leaves the hand and the
        // machine starts working.
        assertNotEquals(InteractionResult.FAIL, Host.rightClickBlock(player, base.above()));
        assertTrue(player.getMainHandItem().isEmpty());
        assertTrue(((PackAPunchBlockEntity) Host.serverLevel().getBlockEntity(base)).isWorking());
        // A second gun clicked on the busy base adds exactly one chat message, still without FAIL.
        hold(player, gun());
        int said = player.messages.size();
        assertNotEquals(InteractionResult.FAIL, Host.rightClickBlock(player, base));
        assertEquals(said + 1, player.messages.size());

        // With an empty hand every event passes, both LeftClickBlock results stay DEFAULT, and the
        // stone can then be broken.
        hold(player, ItemStack.EMPTY);
        PlayerInteractEvent.LeftClickBlock left = new PlayerInteractEvent.LeftClickBlock(player, STONE, Direction.UP);
        assertFalse(MinecraftForge.EVENT_BUS.post(left));
        assertEquals(Event.Result.DEFAULT, left.getUseBlock());
        assertEquals(Event.Result.DEFAULT, left.getUseItem());
        assertFalse(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, other)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, other)));
        assertTrue(Host.breakBlock(player, STONE));

        // Events with a null player must stay uncancelled, including RightClickBlock, which is
        // built with a hit at the stone's centre.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(null, STONE, Direction.UP)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(null, InteractionHand.MAIN_HAND, STONE,
                new BlockHitResult(Vec3.atCenterOf(STONE), Direction.UP, STONE, false))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(null, other)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(null, InteractionHand.MAIN_HAND)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(null, InteractionHand.MAIN_HAND, other)));
    }
}
