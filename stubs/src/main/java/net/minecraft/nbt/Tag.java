// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.Tag: one node of saved (NBT) data.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_STRING = 8;
    byte TAG_COMPOUND = 10;
    /** Matches any numeric tag in {@link CompoundTag#contains(String, int)}. */
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    String getAsString();
}
