/*
 * Declares the mod's four items in the "raygun" namespace: the gun, its ammo, and a block item for
 * each of the two blocks in ModBlocks. The block items call ModBlocks get() inside their
 * suppliers, so they depend on blocks being registered before items.
 */
package com.lanbetia.raygun;

import com.lanbetia.raygun.item.PackAPunchItem;
import com.lanbetia.raygun.item.RayGunAmmoItem;
import com.lanbetia.raygun.item.RayGunItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "raygun");

    /**
     * Stacks to 1 so that each gun carries its own magazine state, and fireResistant keeps the
     * dropped item from burning.
     */
    public static final RegistryObject<Item> RAY_GUN = ITEMS.register(
            "raygun",
            () -> new RayGunItem(new Item.Properties().stacksTo(1).fireResistant())
    );

    /**
     * Ammo items stack to 16, and each reload uses up one of them.
     */
    public static final RegistryObject<Item> RAY_GUN_AMMO = ITEMS.register(
            "raygun_ammo",
            () -> new RayGunAmmoItem(new Item.Properties().stacksTo(16))
    );

    public static final RegistryObject<Item> RAY_CRAFTER = ITEMS.register(
            "raygun_crafter",
            () -> new BlockItem(ModBlocks.RAY_CRAFTER.get(), new Item.Properties())
    );

    /**
     * Uses its own item class rather than a plain BlockItem, but places the same pack_a_punch
     * block.
     */
    public static final RegistryObject<Item> PACK_A_PUNCH = ITEMS.register(
            "pack_a_punch",
            () -> new PackAPunchItem(ModBlocks.PACK_A_PUNCH.get(), new Item.Properties())
    );

    private ModItems() {}
}
