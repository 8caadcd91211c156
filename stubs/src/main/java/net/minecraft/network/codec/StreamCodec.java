// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.StreamCodec: writes and reads a value on a buffer.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);
}
