package com.lanbetia.raygun.bench;

import com.lanbetia.raygun.registry.ModBlocks;
import com.lanbetia.raygun.registry.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Fixed recipes for the Ray Gun Bench. A recipe is a result plus a list of {@link Ingredient}s;
 * the bench GUI disables a recipe until the player can afford it, and crafting consumes exactly
 * those items.
 */
public final class BenchRecipes {

    private BenchRecipes() {
    }

    /** One costed item: the raw item and how many the recipe needs. */
    public static final class Ingredient {
        public final Item item;
        public final int count;

        Ingredient(Item item, int count) {
            this.item = item;
            this.count = count;
        }
    }

    /** One craftable: a result item and count plus its ingredient list. */
    public static final class BenchRecipe {
        /** Stable id sent by the client to name the recipe it crafts. */
        public final String id;
        // Result item + count, not a captured ItemStack: a fresh stack is made per craft / per preview.
        private final Item resultItem;
        private final int resultCount;
        public final List<Ingredient> cost;

        BenchRecipe(String id, Item resultItem, int resultCount, Ingredient... cost) {
            this.id = id;
            this.resultItem = resultItem;
            this.resultCount = resultCount;
            // This is a read-only view over the varargs array. Ingredient order is the order the
            // bench screen lists them.
            this.cost = Collections.unmodifiableList(Arrays.asList(cost));
        }

        /** A fresh result stack for this recipe. */
        public ItemStack makeResult() {
            return new ItemStack(resultItem, resultCount);
        }

        /** True iff the player is in creative or holds at least the required count of every ingredient item. */
        public boolean affordableBy(EntityPlayer player) {
            // Creative players can afford every recipe, whatever they carry.
            if (player.field_71075_bZ.field_75098_d) {
                return true;
            }
            for (Ingredient ingredient : cost) {
                if (countOf(player, ingredient.item) < ingredient.count) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Consume exactly this recipe's ingredients from the player. Returns false (taking nothing)
         * if the player can't afford it; creative players pay nothing.
         */
        public boolean consumeFrom(EntityPlayer player) {
            // Creative players return here before any slot is touched, so they are never charged.
            if (player.field_71075_bZ.field_75098_d) {
                return true;
            }
            // Everything is checked up front, so the removal loop below never stops part way with
            // only some ingredients taken.
            if (!affordableBy(player)) {
                return false;
            }
            for (Ingredient ingredient : cost) {
                int owed = ingredient.count;
                // Slots are scanned in index order until the owed count is met. One ingredient can
                // span several stacks: 3 owed from stacks of 2 and 5 takes 2, then 1.
                for (int slot = 0; slot < player.field_71071_by.func_70302_i_() && owed > 0; slot++) {
                    ItemStack inSlot = player.field_71071_by.func_70301_a(slot);
                    if (!inSlot.func_190926_b() && inSlot.func_77973_b() == ingredient.item) {
                        // Never take more than the slot holds or more than is still owed.
                        int take = Math.min(owed, inSlot.func_190916_E());
                        player.field_71071_by.func_70298_a(slot, take);
                        owed -= take;
                    }
                }
            }
            return true;
        }
    }

    private static List<BenchRecipe> all;

    public static List<BenchRecipe> all() {
        // The list is built on first call, and later calls return the same read-only list. The
        // bench screen uses each recipe's index in it as its button id, so order matters.
        if (all == null) {
            List<BenchRecipe> list = new ArrayList<BenchRecipe>();
            // These id strings are what clients send to name a recipe. Renaming one makes requests
            // carrying the old id find no recipe.
            list.add(new BenchRecipe("raygun", ModItems.RAY_GUN, 1,
                    new Ingredient(Items.field_151156_bN, 1),
                    new Ingredient(Item.func_150898_a(Blocks.field_150484_ah), 2),
                    new Ingredient(Item.func_150898_a(Blocks.field_150451_bX), 1),
                    new Ingredient(Items.field_151042_j, 3)));
            // Two ammo per craft.
            list.add(new BenchRecipe("ammo", ModItems.RAY_GUN_AMMO, 2,
                    new Ingredient(Item.func_150898_a(Blocks.field_150451_bX), 1),
                    new Ingredient(Item.func_150898_a(Blocks.field_150426_aN), 1),
                    new Ingredient(Items.field_151042_j, 1)));
            list.add(new BenchRecipe("juggernog", Item.func_150898_a(ModBlocks.JUGGERNOG), 1,
                    new Ingredient(Item.func_150898_a(Blocks.field_150340_R), 2),
                    new Ingredient(Item.func_150898_a(Blocks.field_150339_S), 3),
                    new Ingredient(Items.field_151153_ao, 2),
                    new Ingredient(Item.func_150898_a(Blocks.field_150451_bX), 1)));
            all = Collections.unmodifiableList(list);
        }
        return all;
    }

    /** The recipe with {@code id}, or null if none. */
    public static BenchRecipe byId(String id) {
        // The scan is linear. A null or unknown id matches nothing and returns null.
        for (BenchRecipe recipe : all()) {
            if (recipe.id.equals(id)) {
                return recipe;
            }
        }
        return null;
    }

    /** Total count of {@code item} across the player's inventory. */
    public static int countOf(EntityPlayer player, Item item) {
        int total = 0;
        // This scans the same slot range as consumeFrom, so split stacks add up (2 + 5 gives 7)
        // and affordability matches what can be taken.
        for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
            ItemStack inSlot = player.field_71071_by.func_70301_a(slot);
            if (!inSlot.func_190926_b() && inSlot.func_77973_b() == item) {
                total += inSlot.func_190916_E();
            }
        }
        return total;
    }
}
