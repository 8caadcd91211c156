/*
 * Client-side proxy that overrides the CommonProxy no-ops. In preInit it registers the ray-shot
 * entity renderer, the key bindings and the Pack-a-Punch tile renderer, and in init it installs
 * the render hook and the Pack-a-Punch item renderer. The network callbacks turn entity ids
 * received from the server into fire animations or client reload countdowns, and the bench
 * callback opens GuiRayGunBench.
 */
package com.lanbetia.raygun.client;

import com.lanbetia.raygun.CommonProxy;
import com.lanbetia.raygun.RayGunReloads;
import com.lanbetia.raygun.entity.EntityRayShot;
import com.lanbetia.raygun.pap.TileEntityPackAPunch;
import com.lanbetia.raygun.registry.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.FMLLog;

public class ClientProxy extends CommonProxy {

    @Override
    public void preInit() {
        // Registered as a factory, so the RayShot renderer is only built once a RenderManager is
        // passed to createRenderFor.
        RenderingRegistry.registerEntityRenderingHandler(EntityRayShot.class,
                new IRenderFactory<EntityRayShot>() {
                    @Override
                    public Render<? super EntityRayShot> createRenderFor(RenderManager manager) {
                        return new RenderRayShot(manager);
                    }
                });
        RayGunKeys.register();
        // Renderer for the Pack-a-Punch tile.
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityPackAPunch.class, new RenderPackAPunch());
    }

    @Override
    public void init() {
        RayGunRenderHook.install();
        // Log instead of failing when the Pack-a-Punch ItemBlock is missing.
        if (ModBlocks.packAPunchItem == null) {
            FMLLog.log.error(
                    "[raygun] Pack-a-Punch ItemBlock missing at init: its item renderer cannot be "
                            + "attached, so it will draw as an empty slot.");
        } else {
            ModBlocks.packAPunchItem
                    .setTileEntityItemStackRenderer(new PapItemRender());
        }
    }

    @Override
    public void onGunFired() {
        // Only the local player is animated here; other shooters arrive through onShotSeen by
        // entity id.
        RayGunAnimation.fired(Minecraft.func_71410_x().field_71439_g);
    }

    @Override
    public void openBenchScreen(BlockPos pos) {
        Minecraft.func_71410_x().func_147108_a(new GuiRayGunBench(pos));
    }

    @Override
    public void onShotSeen(final int entityId) {
        // The work is deferred as a Runnable through func_152344_a, and the world is re-read when
        // it runs; if there is no world by then, the task does nothing.
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            @Override
            public void run() {
                Minecraft mc = Minecraft.func_71410_x();
                if (mc.field_71441_e == null) {
                    return;
                }
                // Unlike the reload callback, no player check is made here: whatever the id looks
                // up to is passed straight to RayGunAnimation.fired.
                RayGunAnimation.fired(mc.field_71441_e.func_73045_a(entityId));
            }
        });
    }

    @Override
    public void onReloadStateReceived(final int entityId, final int ticks) {
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            @Override
            public void run() {
                Minecraft mc = Minecraft.func_71410_x();
                if (mc.field_71441_e == null) {
                    return;
                }
                Entity entity = mc.field_71441_e.func_73045_a(entityId);
                // Only players are tracked. begin keys the client map by the player's UUID and
                // treats ticks <= 0 as a cancel, so a state of 0 from the server removes that
                // player's client countdown.
                if (entity instanceof EntityPlayer) {
                    RayGunReloads.begin((EntityPlayer) entity, ticks);
                }
            }
        });
    }
}
