/*
 * Checks that Host.loadMod registers every block, item, block entity type, entity type and data
 * component under the raygun namespace as the same objects the Mod holders return. It also checks
 * that the mod's creative tab lists its four items in order, and that the network channel knows
 * the five message classes in registration order.
 */
package com.lanbetia.raygun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lanbetia.raygun.network.BenchCraftC2S;
import com.lanbetia.raygun.network.FireC2S;
import com.lanbetia.raygun.network.ModNetwork;
import com.lanbetia.raygun.network.ReloadRequestC2S;
import com.lanbetia.raygun.network.ReloadS2C;
import com.lanbetia.raygun.network.ShotS2C;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

/** The host loads the mod, which fills its registries and its network channel. */
class LoadTest {

    /**
     * Every id checked here is in the raygun namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("raygun", path);
    }

    @Test
    void loadingFillsRegistriesTabAndChannel() {
        Host.loadMod();

        assertSame(ModItems.RAY_GUN.get(), BuiltInRegistries.ITEM.get(id("raygun")));
        assertSame(ModItems.RAY_GUN_AMMO.get(), BuiltInRegistries.ITEM.get(id("raygun_ammo")));
        // The crafter's item and block share the id raygun_crafter, and the Pack-a-Punch block,
        // item and block entity type all share pack_a_punch.
        assertSame(ModItems.RAY_CRAFTER.get(), BuiltInRegistries.ITEM.get(id("raygun_crafter")));
        assertSame(ModItems.PACK_A_PUNCH.get(), BuiltInRegistries.ITEM.get(id("pack_a_punch")));
        assertSame(ModBlocks.RAY_CRAFTER.get(), BuiltInRegistries.BLOCK.get(id("raygun_crafter")));
        assertSame(ModBlocks.PACK_A_PUNCH.get(), BuiltInRegistries.BLOCK.get(id("pack_a_punch")));
        assertSame(ModBlockEntities.PACK_A_PUNCH.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("pack_a_punch")));
        assertSame(ModEntities.RAY_SHOT.get(), BuiltInRegistries.ENTITY_TYPE.get(id("ray_shot")));
        assertSame(ModComponents.AMMO.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("ammo")));
        assertSame(ModComponents.UPGRADED.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("upgraded")));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("raygun"));
        assertSame(ModTabs.RAY_GUN_TAB.get(), tab);
        // Building the contents with false and a null provider fills the display list that the
        // next assertion reads.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, null));
        assertEquals(List.of(ModItems.RAY_GUN.get(), ModItems.RAY_GUN_AMMO.get(),
                        ModItems.RAY_CRAFTER.get(), ModItems.PACK_A_PUNCH.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        // The list is compared in order, so reordering the message registrations in ModNetwork
        // fails this test.
        assertEquals(List.of(ReloadRequestC2S.class, ReloadS2C.class, ShotS2C.class, FireC2S.class, BenchCraftC2S.class),
                ModNetwork.CHANNEL.messageTypes());
    }
}
