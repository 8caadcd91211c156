// Stand-in for Minecraft 1.21.1's com.mojang.math.Axis: a rotation axis that makes JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    /**
     * Minecraft also has XN, YN and ZN; only the positive axes are here.
     */
    Axis XP = radians -> new Quaternionf().rotationX(radians);
    Axis YP = radians -> new Quaternionf().rotationY(radians);
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }

    static Axis of(Vector3f axis) {
        Vector3f unit = new Vector3f(axis).normalize();
        return radians -> new Quaternionf().rotationAxis(radians, unit);
    }
}
