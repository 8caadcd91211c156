// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.MultiBufferSource: one vertex sink per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Keeps the vertices written for each render type, in the order the types were first asked for. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, type -> new BufferBuilder());
        }

        public List<RenderType> renderTypes() {
            return new ArrayList<>(buffers.keySet());
        }

        /** The vertices written for one render type (empty when it was never asked for). */
        public List<BufferBuilder.Vertex> vertices(RenderType renderType) {
            BufferBuilder buffer = buffers.get(renderType);
            return buffer == null ? List.of() : buffer.vertices;
        }

        public List<BufferBuilder.Vertex> allVertices() {
            List<BufferBuilder.Vertex> out = new ArrayList<>();
            for (BufferBuilder buffer : buffers.values()) {
                out.addAll(buffer.vertices);
            }
            return out;
        }
    }
}
