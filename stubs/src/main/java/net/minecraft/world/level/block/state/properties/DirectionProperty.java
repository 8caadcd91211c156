// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.DirectionProperty: a property over some directions.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;

public final class DirectionProperty extends Property<Direction> {
    private DirectionProperty(String name, List<Direction> values) {
        super(name, values);
    }

    /**
     * No empty or duplicate check is made here; the game's DirectionProperty, like its
     * EnumProperty parent, rejects an empty list.
     */
    public static DirectionProperty create(String name, Iterable<Direction> values) {
        List<Direction> list = new ArrayList<>();
        values.forEach(list::add);
        return new DirectionProperty(name, list);
    }
}
