// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.StreamCodec: the network codec a data component names.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
