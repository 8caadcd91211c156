// Stand-in for Forge's IForgeRegistry: a Forge view of one of the game's registries.
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    /** The ids, in registration order. */
    Set<ResourceLocation> getKeys();

    V getValue(ResourceLocation key);
}
