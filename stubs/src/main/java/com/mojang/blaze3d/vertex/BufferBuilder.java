// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.BufferBuilder: keeps every vertex written to it, for inspection.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps vertices as objects in a list, whereas Minecraft's BufferBuilder packs them into a byte
 * buffer laid out by its vertex format.
 */
public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        Vertex v = current();
        v.red = red;
        v.green = green;
        v.blue = blue;
        v.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        Vertex c = current();
        c.u = u;
        c.v = v;
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        current().overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer setLight(int light) {
        current().light = light;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        Vertex v = current();
        v.nx = x;
        v.ny = y;
        v.nz = z;
        return this;
    }

    private Vertex current() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("no vertex started");
        }
        return vertices.get(vertices.size() - 1);
    }

    /** One written vertex: its transformed position and its attributes. */
    public static final class Vertex {
        public float x, y, z;
        /**
         * Attributes never set keep these defaults, whereas Minecraft throws when a vertex is
         * missing elements of its format.
         */
        public int red = 255, green = 255, blue = 255, alpha = 255;
        public float u, v;
        public int overlay, light;
        public float nx, ny, nz;

        @Override
        public String toString() {
            return String.format("(%.4f, %.4f, %.4f) rgba=%d,%d,%d,%d uv=%.4f,%.4f light=%d", x, y, z, red, green, blue, alpha, u, v, light);
        }
    }
}
