/*
 * Creates the mod's item singletons and one shared creative tab, then registers the three items in
 * a single Forge item registry event.
 */
package com.lanbetia.raygun.registry;

import com.lanbetia.raygun.item.ItemRayGunAmmo;
import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.jug.ItemJugBottle;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Central item registry. */
@Mod.EventBusSubscriber(modid = "raygun")
public final class ModItems {

    /**
     * Private constructor, because the class only holds static singletons.
     */
    private ModItems() {}

    /** One shared creative tab for the whole mod so every item lives in the same drawer. */
    public static final CreativeTabs TAB = new CreativeTabs("raygun") {
        // Builds a new RAY_GUN stack for the tab icon. It can refer to RAY_GUN, which is declared
        // below, because the method runs after class initialisation.
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(RAY_GUN);
        }
    };

    /* --- item singletons ------ */

    public static final RayGunItem      RAY_GUN      = new RayGunItem();
    public static final ItemRayGunAmmo  RAY_GUN_AMMO = new ItemRayGunAmmo();
    public static final ItemJugBottle   JUG_BOTTLE   = new ItemJugBottle();

    @SubscribeEvent
    public static void onRegisterItems(RegistryEvent.Register<Item> event) {
        // Each item must already carry a registry name, or the registry will reject it.
        event.getRegistry().registerAll(RAY_GUN, RAY_GUN_AMMO, JUG_BOTTLE);
    }
}
