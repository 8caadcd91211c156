// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.geom.ModelPart: one posed box of an entity model.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    /** Pivot, in model pixels. */
    public float x;
    public float y;
    public float z;
    /** Rotation about the pivot, in radians. */
    public float xRot;
    public float yRot;
    public float zRot;
    // The box, in model pixels relative to the pivot.
    private final float[] min;
    private final float[] max;

    public ModelPart(float minX, float minY, float minZ, float sizeX, float sizeY, float sizeZ) {
        this.min = new float[]{minX, minY, minZ};
        this.max = new float[]{minX + sizeX, minY + sizeY, minZ + sizeZ};
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Takes another part's pivot and rotation. */
    public void copyFrom(ModelPart other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.xRot = other.xRot;
        this.yRot = other.yRot;
        this.zRot = other.zRot;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16f, y / 16f, z / 16f);
        if (xRot != 0f || yRot != 0f || zRot != 0f) {
            poseStack.last().pose().rotateZYX(zRot, yRot, xRot);
            poseStack.last().normal().rotateZYX(zRot, yRot, xRot);
        }
    }

    /** Emits the box's six faces, white, with uvs spanning each face. */
    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        // There is no visibility flag and there are no child parts here; Minecraft's part skips
        // itself when it is hidden and draws its children after its own cubes.
        poseStack.pushPose();
        translateAndRotate(poseStack);
        PoseStack.Pose pose = poseStack.last();
        float x1 = min[0] / 16f, y1 = min[1] / 16f, z1 = min[2] / 16f;
        float x2 = max[0] / 16f, y2 = max[1] / 16f, z2 = max[2] / 16f;
        float[][][] faces = {
                {{x1, y1, z2}, {x1, y1, z1}, {x2, y1, z1}, {x2, y1, z2}, {0, -1, 0}},
                {{x1, y2, z1}, {x1, y2, z2}, {x2, y2, z2}, {x2, y2, z1}, {0, 1, 0}},
                {{x2, y2, z1}, {x2, y1, z1}, {x1, y1, z1}, {x1, y2, z1}, {0, 0, -1}},
                {{x1, y2, z2}, {x1, y1, z2}, {x2, y1, z2}, {x2, y2, z2}, {0, 0, 1}},
                {{x1, y2, z1}, {x1, y1, z1}, {x1, y1, z2}, {x1, y2, z2}, {-1, 0, 0}},
                {{x2, y2, z2}, {x2, y1, z2}, {x2, y1, z1}, {x2, y2, z1}, {1, 0, 0}},
        };
        // Every face spans the whole texture from 0 to 1 here; Minecraft maps each face to its own
        // region of the skin, set by the cube's texture offset.
        float[][] uvs = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (float[][] face : faces) {
            float[] n = face[4];
            for (int i = 0; i < 4; i++) {
                consumer.addVertex(pose.pose(), face[i][0], face[i][1], face[i][2])
                        .setColor(255, 255, 255, 255)
                        .setUv(uvs[i][0], uvs[i][1])
                        .setOverlay(packedOverlay)
                        .setLight(packedLight)
                        .setNormal(pose, n[0], n[1], n[2]);
            }
        }
        poseStack.popPose();
    }
}
