/*
 * Draws a textured box in first person using the holding player's own skin texture. render picks
 * the skin's right- or left-arm region from the display context and sets the strip width by skin
 * model. It then emits six faces through quad, which turns a skin pixel rectangle into 0–1 UVs and
 * pairs it with a fixed box face from corners and normal. The box size is the same for every skin;
 * only the texture rectangles change between wide and slim skins.
 */
package com.lanbetia.raygun.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public final class FirstPersonGlove {

    // Arm box corners, in 1/16 block units.
    private static final float X1 = 5.25f, Y1 = 2.5f, Z1 = 17f;
    private static final float X2 = 11.5f, Y2 = 8.25f, Z2 = 32f;
    /**
     * Top-left pixel of the right-arm region on the standard 64x64 skin; render lays out each face
     * rectangle relative to this point.
     */
    private static final int RIGHT_U = 40, RIGHT_V = 16;
    // Left glove: the 64x64 skin's native left-arm region.
    private static final int LEFT_U = 32, LEFT_V = 48;
    /**
     * Divisor that turns skin pixel coordinates into 0–1 texture coordinates, so pixel 44 gives
     * 0.6875.
     */
    private static final float SHEET = 64f;

    /**
     * Arm strip height and depth in skin pixels; together with the width chosen in render they
     * size every face rectangle.
     */
    private static final int ARM_H = 12, ARM_D = 4;

    private FirstPersonGlove() {
    }

    /**
     * True only for the two first-person contexts; every other display context returns false.
     */
    public static boolean isFirstPerson(ItemDisplayContext displayContext) {
        return displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
    }

    public static void render(
            ItemDisplayContext displayContext,
            AbstractClientPlayer player,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight
    ) {
        boolean leftHand = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;

        PlayerSkin skin = player.getSkin();
        ResourceLocation texture = skin.texture();
        // Slim skins have 3-pixel-wide arms and others 4, which shifts the later strips: the south
        // face starts at u+11 for slim and u+12 for wide.
        int armW = skin.model() == PlayerSkin.Model.SLIM ? 3 : 4;

        int u = leftHand ? LEFT_U : RIGHT_U;
        int v = leftHand ? LEFT_V : RIGHT_V;

        // The no-cull type draws each face whichever way its corner order winds.
        VertexConsumer vc = bufferSource.getBuffer(RenderType.entityCutoutNoCull(texture));

        // Side strips share the row starting at v+4, with the top and bottom caps above them at v.
        // For the wide right arm, north covers pixels 44–48 by 20–32, which is UV 0.6875–0.75 by
        // 0.3125–0.5.
        quad(vc, poseStack, packedLight, "east", u, v + 4, ARM_D, ARM_H);
        quad(vc, poseStack, packedLight, "north", u + 4, v + 4, armW, ARM_H);
        quad(vc, poseStack, packedLight, "west", u + 4 + armW, v + 4, ARM_D, ARM_H);
        quad(vc, poseStack, packedLight, "south", u + 4 + armW + 4, v + 4, armW, ARM_H);
        quad(vc, poseStack, packedLight, "up", u + 4, v, armW, ARM_D);
        quad(vc, poseStack, packedLight, "down", u + 4 + armW, v, armW, ARM_D);
    }

    private static void quad(VertexConsumer vc, PoseStack poseStack, int packedLight,
                             String face, int pu, int pv, int pw, int ph) {
        float u0 = pu / SHEET, v0 = pv / SHEET, u1 = (pu + pw) / SHEET, v1 = (pv + ph) / SHEET;
        float[][] c = corners(face);
        // UV corners follow the same order as corners(), so the first vertex gets (u0,v0), then
        // (u1,v0), (u1,v1) and (u0,v1).
        float[][] uv = {{u0, v0}, {u1, v0}, {u1, v1}, {u0, v1}};
        float[] n = normal(face);
        for (int i = 0; i < 4; i++) {
            // Box corners are in 1/16 block units, so dividing by 16 puts them in the pose's block
            // units.
            vc.addVertex(poseStack.last().pose(), c[i][0] / 16f, c[i][1] / 16f, c[i][2] / 16f)
                    .setColor(255, 255, 255, 255)
                    .setUv(uv[i][0], uv[i][1])
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight)
                    .setNormal(poseStack.last(), n[0], n[1], n[2]);
        }
    }

    /**
     * Any face name other than the five listed, including "down", falls to the bottom face at Y1;
     * the same fallback applies in normal.
     */
    private static float[][] corners(String face) {
        return switch (face) {
            case "north" -> new float[][]{{X2, Y2, Z1}, {X1, Y2, Z1}, {X1, Y1, Z1}, {X2, Y1, Z1}};
            case "south" -> new float[][]{{X1, Y2, Z2}, {X2, Y2, Z2}, {X2, Y1, Z2}, {X1, Y1, Z2}};
            case "west" -> new float[][]{{X1, Y2, Z1}, {X1, Y2, Z2}, {X1, Y1, Z2}, {X1, Y1, Z1}};
            case "east" -> new float[][]{{X2, Y2, Z2}, {X2, Y2, Z1}, {X2, Y1, Z1}, {X2, Y1, Z2}};
            case "up" -> new float[][]{{X1, Y2, Z1}, {X2, Y2, Z1}, {X2, Y2, Z2}, {X1, Y2, Z2}};
            default -> new float[][]{{X1, Y1, Z2}, {X2, Y1, Z2}, {X2, Y1, Z1}, {X1, Y1, Z1}};
        };
    }

    private static float[] normal(String face) {
        return switch (face) {
            case "north" -> new float[]{0, 0, -1};
            case "south" -> new float[]{0, 0, 1};
            case "west" -> new float[]{-1, 0, 0};
            case "east" -> new float[]{1, 0, 0};
            case "up" -> new float[]{0, 1, 0};
            default -> new float[]{0, -1, 0};
        };
    }
}
