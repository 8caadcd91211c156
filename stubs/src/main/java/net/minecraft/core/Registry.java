// Stand-in for Minecraft 1.21.1's net.minecraft.core.Registry: ids to values, in registration order.
package net.minecraft.core;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** Adds a value under an id; an id or value already present is an error. */
    T register(ResourceLocation id, T value);

    @Nullable
    T get(@Nullable ResourceLocation id);

    @Nullable
    ResourceLocation getKey(T value);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();
}
