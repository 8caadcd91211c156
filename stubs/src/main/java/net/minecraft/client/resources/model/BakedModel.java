// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.model.BakedModel: a named model and its quads, in block units.
package net.minecraft.client.resources.model;

import java.util.List;

public final class BakedModel {
    /** Four corners (x, y, z in block units), their uvs (0..1) and the face normal. */
    public record Quad(float[][] pos, float[][] uv, float[] normal) {
    }

    private final ModelResourceLocation name;
    private final List<Quad> quads;
    private final boolean customRenderer;

    public BakedModel(ModelResourceLocation name, List<Quad> quads, boolean customRenderer) {
        this.name = name;
        this.quads = List.copyOf(quads);
        this.customRenderer = customRenderer;
    }

    public ModelResourceLocation name() {
        return name;
    }

    public List<Quad> quads() {
        return quads;
    }

    /** True for item models whose parent is builtin/entity: their item's custom renderer draws them. */
    public boolean isCustomRenderer() {
        return customRenderer;
    }

    @Override
    public String toString() {
        return "BakedModel[" + name + ", " + quads.size() + " quads]";
    }
}
