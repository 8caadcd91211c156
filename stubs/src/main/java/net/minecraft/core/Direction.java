// Stand-in for Minecraft 1.21.1's net.minecraft.core.Direction: the six block faces.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN("down", 0, -1, 0, -1),
    UP("up", 0, 1, 0, -1),
    NORTH("north", 0, 0, -1, 2),
    SOUTH("south", 0, 0, 1, 0),
    WEST("west", -1, 0, 0, 1),
    EAST("east", 1, 0, 0, 3);

    private final String name;
    private final int stepX;
    private final int stepY;
    private final int stepZ;
    /** Index among the horizontal faces, counted clockwise from south; -1 for up and down. */
    private final int horizontalIndex;

    Direction(String name, int stepX, int stepY, int stepZ, int horizontalIndex) {
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.horizontalIndex = horizontalIndex;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Yaw in degrees this face looks along: south 0, west 90, north 180, east 270. */
    public float toYRot() {
        return (horizontalIndex & 3) * 90f;
    }

    public static Direction from2DDataValue(int index) {
        // A negative index wraps with floorMod here, so -1 gives east, while Minecraft takes the
        // absolute remainder, so -1 gives west; fromYRot is unaffected.
        int i = Math.floorMod(index, 4);
        for (Direction d : Plane.HORIZONTAL) {
            if (d.horizontalIndex == i) {
                return d;
            }
        }
        throw new IllegalStateException();
    }

    /** The horizontal face nearest a yaw in degrees. */
    public static Direction fromYRot(double yRot) {
        return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5));
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);

        private final List<Direction> faces;

        Plane(Direction... faces) {
            this.faces = Arrays.asList(faces);
        }

        @Override
        public Iterator<Direction> iterator() {
            return faces.iterator();
        }
    }
}
