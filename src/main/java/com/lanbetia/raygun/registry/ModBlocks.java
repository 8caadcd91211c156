/*
 * Registers the three mod blocks and their item forms through Forge registry events, and ties the
 * Pack-a-Punch tile entity class to a fixed resource id. The block singletons are created when the
 * class loads, so both handlers work on the same instances. The item handler copies each block's
 * registry name onto its ItemBlock.
 */
package com.lanbetia.raygun.registry;

import com.lanbetia.raygun.bench.BlockRayGunBench;
import com.lanbetia.raygun.jug.BlockJuggernog;
import com.lanbetia.raygun.pap.BlockPackAPunch;
import com.lanbetia.raygun.pap.TileEntityPackAPunch;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

/** Block + item registration. */
@Mod.EventBusSubscriber(modid = "raygun")
public final class ModBlocks {

    /**
     * Private constructor, because the class only holds static singletons and event handlers.
     */
    private ModBlocks() {}

    public static final BlockRayGunBench RAY_GUN_BENCH = new BlockRayGunBench();
    public static final BlockPackAPunch  PACK_A_PUNCH  = new BlockPackAPunch();
    public static final BlockJuggernog   JUGGERNOG     = new BlockJuggernog();

    /** the pack-a-punch item block, kept for access elsewhere */
    public static ItemBlock packAPunchItem;

    /**
     * Forge calls this on the block registry event, and each block is registered once here.
     */
    @SubscribeEvent
    public static void onRegisterBlocks(RegistryEvent.Register<Block> event) {
        event.getRegistry().register(RAY_GUN_BENCH);
        event.getRegistry().register(PACK_A_PUNCH);
        event.getRegistry().register(JUGGERNOG);
        // Pack-a-Punch is a tile-entity machine; register its TE under a stable id.
        GameRegistry.registerTileEntity(TileEntityPackAPunch.class,
                new ResourceLocation("raygun", "pack_a_punch"));
    }

    /**
     * Each block gets an ItemBlock so it can exist as an item stack, and that ItemBlock must carry
     * the same registry name as its block.
     */
    @SubscribeEvent
    public static void onRegisterItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(
                new ItemBlock(RAY_GUN_BENCH).setRegistryName(RAY_GUN_BENCH.getRegistryName()));
        ItemBlock jugItem = new ItemBlock(JUGGERNOG);
        jugItem.setRegistryName(JUGGERNOG.getRegistryName());
        event.getRegistry().register(jugItem);

        // the pack-a-punch item goes into the mod's creative tab
        packAPunchItem = new ItemBlock(PACK_A_PUNCH);
        packAPunchItem.setRegistryName(PACK_A_PUNCH.getRegistryName());
        // Only the Pack-a-Punch item is put in ModItems.TAB, because this handler sets no tab for
        // the bench or Juggernog items.
        packAPunchItem.func_77637_a(ModItems.TAB);
        // The static field is assigned before registration, so other code can reach the item after
        // this event.
        event.getRegistry().register(packAPunchItem);
    }
}
