// Stand-in for Minecraft 1.21.1's net.minecraft.core.HolderLookup: access to registries while (de)serialising.
package net.minecraft.core;

public interface HolderLookup {
    /** The registries a save or load may look things up in; the stand-in's registries are global. */
    interface Provider {
    }
}
