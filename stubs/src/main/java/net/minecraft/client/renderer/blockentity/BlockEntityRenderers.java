// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.blockentity.BlockEntityRenderers: the registered block entity renderer providers.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    private BlockEntityRenderers() {
    }

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    @Nullable
    static BlockEntityRendererProvider<?> provider(BlockEntityType<?> type) {
        return PROVIDERS.get(type);
    }
}
