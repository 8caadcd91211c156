// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.ByteBufCodecs: the basic stream codecs.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(FriendlyByteBuf buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(FriendlyByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };

    StreamCodec<FriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(FriendlyByteBuf buffer) {
            return buffer.readVarInt();
        }

        @Override
        public void encode(FriendlyByteBuf buffer, Integer value) {
            buffer.writeVarInt(value);
        }
    };
}
