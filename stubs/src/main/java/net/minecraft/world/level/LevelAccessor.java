// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.LevelAccessor: the level a block's shape update may read.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
