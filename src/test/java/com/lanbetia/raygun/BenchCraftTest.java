/*
 * Exercises the Ray Crafter bench through Host: the player places a bench, gets the ray gun's cost
 * spread over main slots and the offhand, then crafts either by clicking BenchScreen buttons or by
 * sending BenchCraftC2S directly. The first test checks that only the affordable recipe's button
 * is active and that the server takes exactly the cost. The second checks that the server turns
 * down requests at the wrong block, for an unknown recipe, from nine blocks away or without enough
 * iron, changing neither inventory nor sounds.
 */
package com.lanbetia.raygun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.raygun.client.BenchScreen;
import com.lanbetia.raygun.network.BenchCraftC2S;
import com.lanbetia.raygun.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

/** Right-click the Ray Crafter, press CRAFT, the server checks and crafts. */
class BenchCraftTest {

    private static BlockPos placeCrafter(ServerPlayer player) {
        // Stone at y = -1 gives the crafter a surface to be placed on through its UP face, which
        // puts the bench at floor.above().
        BlockPos floor = new BlockPos(2, -1, 0);
        Host.serverLevel().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        player.getInventory().items.set(0, new ItemStack(ModItems.RAY_CRAFTER.get()));
        Host.placeBlock(player, floor, Direction.UP);
        BlockPos bench = floor.above();
        // Sounds from placing are cleared, so later assertions count only the sounds that crafting
        // plays.
        Host.serverLevel().sounds.clear();
        // Read from the client level, so the placement must also have reached the client's view.
        assertSame(ModBlocks.RAY_CRAFTER.get(), Host.clientLevel().getBlockState(bench).getBlock());
        return bench;
    }

    private static void giveRayGunCost(Inventory inv) {
        inv.items.set(3, new ItemStack(Items.NETHER_STAR));
        inv.items.set(4, new ItemStack(Items.DIAMOND_BLOCK));
        // A diamond block in the offhand makes the craft draw on both inventory lists.
        inv.offhand.set(0, new ItemStack(Items.DIAMOND_BLOCK));
        inv.items.set(5, new ItemStack(Items.REDSTONE_BLOCK));
        // Three iron ingots split over two stacks, 2 and 1, so the cost must be taken from more
        // than one slot.
        inv.items.set(6, new ItemStack(Items.IRON_INGOT, 2));
        inv.items.set(7, new ItemStack(Items.IRON_INGOT));
    }

    /**
     * Snapshot of non-empty stacks as "item xcount", main slots first and offhand last; comparing
     * two snapshots shows any change in which items are held or their counts.
     */
    private static List<String> contents(Inventory inv) {
        List<String> out = new ArrayList<>();
        for (List<ItemStack> slots : List.of(inv.items, inv.offhand)) {
            for (ItemStack s : slots) {
                if (!s.isEmpty()) {
                    out.add(s.getItem() + " x" + s.getCount());
                }
            }
        }
        return out;
    }

    private static void click(AbstractWidget button) {
        // Left-clicks (button 0) one pixel inside the widget's top-left corner.
        Minecraft.getInstance().screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }

    @Test
    void craftingTheRayGunTakesItsExactCostFromInventoryAndOffhand() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        BlockPos bench = placeCrafter(player);
        giveRayGunCost(player.getInventory());

        Host.rightClickBlock(player, bench);
        BenchScreen screen = assertInstanceOf(BenchScreen.class, Minecraft.getInstance().screen);
        screen.render(new GuiGraphics(), 0, 0, 0f);
        List<AbstractWidget> buttons = screen.children();
        // One button per entry of BenchRecipes.ALL; index 0 is the ray gun recipe this inventory
        // can pay for, and index 1 can't be paid.
        assertEquals(BenchRecipes.ALL.size(), buttons.size());
        assertTrue(buttons.get(0).active);
        assertFalse(buttons.get(1).active);

        // Clicking the inactive button must send nothing; clicking the active one sends exactly
        // one message.
        click(buttons.get(1));
        assertTrue(Host.sentMessages().isEmpty());
        click(buttons.get(0));

        assertEquals(1, Host.sentMessages().size());
        // The whole cost is gone, offhand and both iron stacks included, and only the new gun
        // remains.
        assertEquals(List.of(ModItems.RAY_GUN.get() + " x1"), contents(player.getInventory()));
        // Crafting is expected to play exactly two sounds on the server level.
        assertEquals(2, Host.serverLevel().sounds.size());
    }

    @Test
    void serverRefusesFarWrongBlockUnknownAndUnaffordable() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        BlockPos bench = placeCrafter(player);
        Inventory inv = player.getInventory();
        giveRayGunCost(inv);
        List<String> before = contents(inv);

        // Each of these breaks one rule: the block below the bench is stone, "laser" names no
        // recipe, and the player is then moved nine blocks away.
        ModNetwork.sendToServer(new BenchCraftC2S(bench.below(), "raygun"));
        ModNetwork.sendToServer(new BenchCraftC2S(bench, "laser"));
        player.setPos(bench.getX() + 9, bench.getY(), bench.getZ());
        ModNetwork.sendToServer(new BenchCraftC2S(bench, "raygun"));
        assertEquals(before, contents(inv));

        player.setPos(bench.getX(), bench.getY(), bench.getZ());
        // Emptying slot 6 removes two of the three iron ingots, so the cost can no longer be paid.
        inv.items.set(6, ItemStack.EMPTY);
        List<String> shortOfIron = contents(inv);
        ModNetwork.sendToServer(new BenchCraftC2S(bench, "raygun"));
        assertEquals(shortOfIron, contents(inv));
        // None of the refused requests, the unaffordable one included, may play a sound.
        assertTrue(Host.serverLevel().sounds.isEmpty());
    }
}
