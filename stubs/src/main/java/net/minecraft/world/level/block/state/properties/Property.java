// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.Property: a named block-state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    /** The values in order; the first is the default state's value. */
    public List<T> getPossibleValues() {
        return values;
    }

    /** The value as written in block-state files. */
    public String getName(T value) {
        return value.toString();
    }

    @Override
    public String toString() {
        return "Property{" + name + "=" + values + "}";
    }
}
