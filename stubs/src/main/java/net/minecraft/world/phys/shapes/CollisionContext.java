// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.CollisionContext: who is asking for a block's shape.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
