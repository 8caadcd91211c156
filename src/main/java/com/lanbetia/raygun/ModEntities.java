/*
 * Registers the "ray_shot" projectile entity type in the "raygun" namespace, built lazily from
 * RayShotEntity's constructor.
 */
package com.lanbetia.raygun;

import com.lanbetia.raygun.entity.RayShotEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "raygun");

    /**
     * A 0.4 by 0.4 hitbox with a tracking range of 8 chunks, and an update interval of 1 so
     * clients receive the shot's position every tick, which a fast projectile needs.
     */
    public static final RegistryObject<EntityType<RayShotEntity>> RAY_SHOT =
            ENTITIES.register("ray_shot", () -> EntityType.Builder.<RayShotEntity>of(RayShotEntity::new, MobCategory.MISC)
                    .sized(0.4f, 0.4f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("ray_shot"));

    private ModEntities() {}
}
