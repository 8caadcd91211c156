/*
 * Registers the ray-shot projectile entity with Forge under mod-local network id 0, bound to the
 * mod instance.
 */
package com.lanbetia.raygun.registry;

import com.lanbetia.raygun.RayGunMod;
import com.lanbetia.raygun.entity.EntityRayShot;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityRegistry;

/** Entity registration for the ray gun projectile. */
public final class ModEntities {

    private ModEntities() {}

    /**
     * This class has no event subscription, so register() must be called explicitly.
     */
    public static void register() {
        // trackingRange 96 (~6 chunks), updateFrequency 10, sendsVelocityUpdates true
        EntityRegistry.registerModEntity(
                new ResourceLocation("raygun", "ray_shot"),
                EntityRayShot.class,
                "ray_shot",
                0,
                RayGunMod.INSTANCE,
                96,
                10,
                true);
    }
}
