/*
 * Registers the mod's creative tab, titled by the "itemGroup.raygun" translation key and shown
 * with a ray gun icon, and fills it with the four items from ModItems. Everything is resolved
 * lazily inside suppliers, so the items only need to exist by the time the tab is built or shown.
 */
package com.lanbetia.raygun;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "raygun");

    public static final RegistryObject<CreativeModeTab> RAY_GUN_TAB = TABS.register(
            "raygun",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.raygun"))
                    .icon(() -> new ItemStack(ModItems.RAY_GUN.get()))
                    .displayItems((params, output) -> {
                        // The accept calls set the order in which the items appear in the tab; a
                        // new item is left out of the tab until it is added here.
                        output.accept(ModItems.RAY_GUN.get());
                        output.accept(ModItems.RAY_GUN_AMMO.get());
                        output.accept(ModItems.RAY_CRAFTER.get());
                        output.accept(ModItems.PACK_A_PUNCH.get());
                    })
                    .build()
    );

    private ModTabs() {}
}
