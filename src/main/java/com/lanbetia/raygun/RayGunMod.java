/*
 * Boots the mod: the constructor hands each deferred register to the mod event bus, sets up the
 * network channel, and subscribes this instance to the game event bus so that each server player's
 * end of tick advances ReloadManager.
 */
package com.lanbetia.raygun;

import com.lanbetia.raygun.network.ModNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("raygun")
public final class RayGunMod {

    public RayGunMod(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModComponents.COMPONENTS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModTabs.TABS.register(modBus);
        ModNetwork.register();
        // This hooks onPlayerTick to game events; the register calls above use the mod bus
        // instead.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /** Each server player's tick moves its reload on. */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The END filter runs the reload step once per tick, and the ServerPlayer check leaves
        // client player ticks out.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            ReloadManager.tick(player);
        }
    }
}
