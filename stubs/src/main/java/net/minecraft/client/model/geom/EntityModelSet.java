// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.EntityModelSet: the client's baked entity model layers (none are needed here).
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
