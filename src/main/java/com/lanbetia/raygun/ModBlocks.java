/*
 * Declares the two blocks of the "raygun" namespace through a deferred register, each built lazily
 * with metal sounds and its own hardness.
 */
package com.lanbetia.raygun;

import com.lanbetia.raygun.block.PackAPunchBlock;
import com.lanbetia.raygun.block.RayCrafterBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "raygun");

    /**
     * The crafting bench has hardness 2.5 and otherwise uses the default block properties.
     */
    public static final RegistryObject<Block> RAY_CRAFTER =
            BLOCKS.register("raygun_crafter", () -> new RayCrafterBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5f)
                            .sound(SoundType.METAL)));

    /**
     * A harder block at 3.5, where noOcclusion keeps neighbouring faces drawn behind its shape and
     * the lambda gives light level 7 for every block state.
     */
    public static final RegistryObject<Block> PACK_A_PUNCH =
            BLOCKS.register("pack_a_punch", () -> new PackAPunchBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.5f)
                            .sound(SoundType.METAL)
                            .noOcclusion()
                            .lightLevel(s -> 7)));

    private ModBlocks() {}
}
