// Stand-in for Minecraft 1.21.1's net.minecraft.world.Containers: spilling stacks into the world.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    /** Each non-empty stack becomes an item entity in the block's space. */
    public static void dropContents(Level level, BlockPos pos, NonNullList<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            if (!stack.isEmpty()) {
                double x = pos.getX() + 0.25 + level.random.nextDouble() * 0.5;
                double y = pos.getY() + 0.25 + level.random.nextDouble() * 0.5;
                double z = pos.getZ() + 0.25 + level.random.nextDouble() * 0.5;
                level.addFreshEntity(new ItemEntity(level, x, y, z, stack.copy()));
                stack.setCount(0);
            }
        }
    }
}
