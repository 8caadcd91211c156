/*
 * Draws the player's bare main-hand arm in first person, through whatever renderer the dispatcher
 * returns for that player. It does so only when that renderer is a PlayerRenderer. A chain of
 * translations and rotations is mirrored by a ±1 side factor, equipProgress lowers the arm, and
 * the whole chain is bracketed by a push and pop.
 */
package com.lanbetia.raygun.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.HumanoidArm;

/**
 * A first-person main-hand arm drawn around the ray gun, using the player's own renderer so the
 * skin and arm model match the player.
 */
public final class FirstPersonArm {

    private static final float ARM_SCALE = 1.0f;
    private static final float OFFSET_X = -0.08f;
    private static final float OFFSET_Y = 0.1f;
    private static final float OFFSET_Z = -0.3f;
    private static final float YAW = 20.0f;
    private static final float PITCH = -5.0f;

    private FirstPersonArm() {}

    /** Renders the main-hand arm, mirrored for left-handed players. */
    public static void render(
            final PoseStack localPoseStack,
            final MultiBufferSource multiBufferSource,
            final int packedLight,
            final AbstractClientPlayer player,
            final float equipProgress) {
        // This is the renderer for this player, so the arm drawn is the player's own model and
        // skin.
        EntityRenderer<?> rawRenderer =
                Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);

        // Only a player renderer can draw a bare arm.
        if (rawRenderer instanceof PlayerRenderer playerRenderer) {

            boolean isLeft = (player.getMainArm() == HumanoidArm.LEFT);
            // Multiplies every X translation and every Y and Z rotation, so a left-handed player
            // gets a mirror image of the right-arm pose.
            float side = isLeft ? -1.0f : 1.0f;

            // Paired with popPose below, so none of these transforms carry over into whatever is
            // drawn afterwards.
            localPoseStack.pushPose();

            // equipProgress moves the arm down: at 0 the Y offset is -0.5, and at 1 it is -0.5 -
            // 0.6 = -1.1.
            localPoseStack.translate(side * 0.56f, -0.5f + equipProgress * (-0.6f), -1.02f);
            localPoseStack.mulPose(Axis.YP.rotationDegrees(side * 65.0f));
            localPoseStack.mulPose(Axis.XP.rotationDegrees(PITCH));

            // Applies to every translation after it; with a value of 1.0 it changes nothing.
            localPoseStack.scale(ARM_SCALE, ARM_SCALE, ARM_SCALE);

            // Each later rotation turns within the frame left by the one before, so swapping the
            // Z, X and Y order puts the arm somewhere else.
            localPoseStack.translate(side * -1.0f, 3.6f, 3.5f);
            localPoseStack.mulPose(Axis.ZP.rotationDegrees(side * 120.0F));
            localPoseStack.mulPose(Axis.XP.rotationDegrees(200.0f));
            localPoseStack.mulPose(Axis.YP.rotationDegrees(side * -135.0f));

            localPoseStack.translate(side * 5.6f, 0.0f, 0.0f);

            // The arm drawn matches the main arm chosen above.
            if (isLeft) {
                playerRenderer.renderLeftHand(localPoseStack, multiBufferSource, packedLight, player);
            } else {
                playerRenderer.renderRightHand(localPoseStack, multiBufferSource, packedLight, player);
            }

            localPoseStack.popPose();
        }
    }
}
