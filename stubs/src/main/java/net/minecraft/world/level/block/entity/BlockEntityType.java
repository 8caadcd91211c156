// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.entity.BlockEntityType: a kind of block entity.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private BlockEntityType() {
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private Builder() {
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>();
        }

        /** The argument is the data-fixer type, unused here (callers pass null). */
        public BlockEntityType<T> build(@Nullable Object dataType) {
            return new BlockEntityType<>();
        }
    }
}
