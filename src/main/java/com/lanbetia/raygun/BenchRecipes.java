/*
 * Holds the fixed list of bench recipes and the inventory arithmetic that goes with them. byId
 * finds an Entry by its string id, canAfford checks each Cost against the total that countOf finds
 * over the main and offhand slots, and consume takes those amounts away through drainFrom. Items
 * are held as Suppliers, so the registered items are only resolved when a recipe is checked or its
 * result is built.
 */
package com.lanbetia.raygun;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Catalog of recipes the crafting bench can make. Each recipe lists the
 * result and a flat list of costs. Costs are paid from the main inventory
 * first and then from the player's offhand. Creative players pay nothing.
 */
public final class BenchRecipes {

    /**
     * One ingredient line: count items of whatever the supplier returns when it is called.
     */
    public record Cost(Supplier<Item> item, int count) {}

    /**
     * The id is the key that byId matches on, and resultCount is the size of the stack that
     * resultStack builds.
     */
    public record Entry(String id, Supplier<Item> result, int resultCount, List<Cost> costs) {
        public ItemStack resultStack() {
            return new ItemStack(result.get(), resultCount);
        }
    }

    /**
     * Built with List.of, so the list cannot be changed at run time, and its order is the order
     * byId searches in.
     */
    public static final List<Entry> ALL = List.of(
        new Entry(
            "raygun",
            ModItems.RAY_GUN,
            1,
            List.of(
                new Cost(() -> Items.NETHER_STAR, 1),
                new Cost(() -> Items.DIAMOND_BLOCK, 2),
                new Cost(() -> Items.REDSTONE_BLOCK, 1),
                new Cost(() -> Items.IRON_INGOT, 3)
            )
        ),
        new Entry(
            "ammo",
            ModItems.RAY_GUN_AMMO,
            2,
            List.of(
                new Cost(() -> Items.REDSTONE_BLOCK, 1),
                new Cost(() -> Items.GLOWSTONE, 1),
                new Cost(() -> Items.IRON_INGOT, 1)
            )
        ),
        new Entry(
            "pack_a_punch",
            ModItems.PACK_A_PUNCH,
            1,
            List.of(
                new Cost(() -> Items.GOLD_BLOCK, 4),
                new Cost(() -> Items.DIAMOND_BLOCK, 2),
                new Cost(() -> Items.REDSTONE_BLOCK, 2),
                new Cost(() -> Items.GLOWSTONE, 4)
            )
        )
    );

    private BenchRecipes() {}

    /**
     * A linear scan in which the first entry with an equal id wins; an unknown id gives null, so
     * callers must check for it.
     */
    public static @Nullable Entry byId(String id) {
        for (Entry e : ALL) if (e.id().equals(id)) return e;
        return null;
    }

    /**
     * Adds up the counts of every matching stack across all main-inventory and offhand slots, so
     * items split over several stacks are counted together.
     */
    public static int countOf(Player player, Item item) {
        int n = 0;
        for (ItemStack s : player.getInventory().items) if (s.is(item)) n += s.getCount();
        for (ItemStack s : player.getInventory().offhand) if (s.is(item)) n += s.getCount();
        return n;
    }

    /**
     * Each cost is checked on its own against the full total of its item, and the first cost that
     * falls short returns false.
     */
    public static boolean canAfford(Player player, Entry entry) {
        if (player.isCreative()) return true;
        for (Cost c : entry.costs) {
            if (countOf(player, c.item().get()) < c.count()) return false;
        }
        return true;
    }

    /**
     * Does no affordability check of its own. Example: a cost of 3 iron ingots with main stacks of
     * 2 and 5 empties the first stack and takes 1 from the second, leaving the offhand untouched.
     */
    public static void consume(Player player, Entry entry) {
        if (player.isCreative()) return;
        for (Cost c : entry.costs) {
            int remaining = c.count();
            remaining = drainFrom(player.getInventory().items, c.item().get(), remaining);
            // The amount still owed after the main inventory is taken from the offhand, and
            // whatever the offhand cannot cover is dropped.
            drainFrom(player.getInventory().offhand, c.item().get(), remaining);
        }
    }

    /**
     * Shrinks the matching stacks in place, in slot order, and returns how much could not be
     * taken.
     */
    private static int drainFrom(List<ItemStack> slots, Item item, int remaining) {
        for (ItemStack s : slots) {
            // Stops as soon as the cost is paid, so later stacks are left alone.
            if (remaining <= 0) break;
            if (s.is(item)) {
                int take = Math.min(remaining, s.getCount());
                s.shrink(take);
                remaining -= take;
            }
        }
        return remaining;
    }
}
