/*
 * Registers client-only resources on the mod event bus: extra gun part models so they are loaded
 * and baked, renderers for the shot entity and the pack-a-punch block entity, and the reload key
 * mapping.
 */
package com.lanbetia.raygun.client;

import com.lanbetia.raygun.ModBlockEntities;
import com.lanbetia.raygun.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "raygun", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {

    private ClientSetup() {}

    @SubscribeEvent
    public static void registerExtraModels(final ModelEvent.RegisterAdditional event) {
        // These models are not referenced by any item, so without this registration they would not
        // be baked and RayGunRenderers could not look them up.
        event.register(RayGunRenderers.BODY_MODEL);
        event.register(RayGunRenderers.SLIDE_MODEL);
        event.register(RayGunRenderers.X2_BODY_MODEL);
        event.register(RayGunRenderers.X2_SLIDE_MODEL);
    }

    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.RAY_SHOT.get(), RayShotRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.PACK_A_PUNCH.get(), PackAPunchRenderer::new);
    }

    @SubscribeEvent
    public static void registerKeys(final RegisterKeyMappingsEvent event) {
        // Registered here so the key shows up in the controls menu and can be polled through
        // consumeClick.
        event.register(KeyBinds.RELOAD);
    }
}
