// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.PoseStack: a stack of JOML pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        Pose top = last();
        poses.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void popPose() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poses.removeLast();
    }

    public Pose last() {
        return poses.getLast();
    }

    public void translate(float x, float y, float z) {
        last().pose.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        Pose top = last();
        top.pose.scale(x, y, z);
        if (x == y && y == z) {
            // A uniform scale keeps normals' directions; only a negative one flips them.
            if (x < 0) {
                top.normal.scale(-1f);
            }
        } else {
            // Minecraft also multiplies these reciprocals by the inverse cube root of their
            // product; this stub does not, so normals come out at other lengths.
            top.normal.scale(1f / x, 1f / y, 1f / z);
        }
    }

    public void mulPose(Quaternionf rotation) {
        Pose top = last();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }
    }
}
