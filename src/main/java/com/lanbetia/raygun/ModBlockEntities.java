/*
 * Registers the "pack_a_punch" block entity type in the "raygun" namespace, building
 * PackAPunchBlockEntity instances that are valid only on ModBlocks.PACK_A_PUNCH.
 */
package com.lanbetia.raygun;

import com.lanbetia.raygun.block.PackAPunchBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "raygun");

    /**
     * The block is looked up with get() inside the supplier, so it must already be registered by
     * the time this type is built, and build(null) passes no data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<PackAPunchBlockEntity>> PACK_A_PUNCH =
            BLOCK_ENTITIES.register("pack_a_punch", () ->
                    BlockEntityType.Builder.of(PackAPunchBlockEntity::new, ModBlocks.PACK_A_PUNCH.get()).build(null));

    private ModBlockEntities() {}
}
