package com.lanbetia.raygun;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "raygun");

    /** Rounds left in a ray gun's magazine, saved with the stack. */
    public static final RegistryObject<DataComponentType<Integer>> AMMO = COMPONENTS.register("ammo",
            () -> DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());

    /** Set by the Pack-a-Punch when its charge finishes, saved with the stack. */
    public static final RegistryObject<DataComponentType<Boolean>> UPGRADED = COMPONENTS.register("upgraded",
            () -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());

    private ModComponents() {}
}
