// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.VoxelShape: a block's shape as boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
