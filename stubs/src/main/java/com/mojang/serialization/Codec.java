// Stand-in for Mojang DFU's com.mojang.serialization.Codec: turns a value into saved (NBT) data and back.
package com.mojang.serialization;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

/**
 * The stand-in's codecs work on NBT directly: encode gives the Tag to store (e.g. under a key of a
 * CompoundTag) and decode reads that Tag back.
 */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override
        public Tag encode(Integer value) {
            return IntTag.valueOf(value);
        }

        @Override
        public Integer decode(Tag saved) {
            return ((NumericTag) saved).getAsInt();
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public Tag encode(Boolean value) {
            return ByteTag.valueOf(value);
        }

        @Override
        public Boolean decode(Tag saved) {
            return ((NumericTag) saved).getAsByte() != 0;
        }
    };

    Tag encode(A value);

    A decode(Tag saved);
}
