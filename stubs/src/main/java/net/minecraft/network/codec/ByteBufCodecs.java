// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.ByteBufCodecs: the basic stream codecs.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
    };

    StreamCodec<FriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
    };
}
