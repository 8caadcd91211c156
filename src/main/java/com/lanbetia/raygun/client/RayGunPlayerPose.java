package com.lanbetia.raygun.client;

import com.lanbetia.raygun.item.RayGunItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Aims the third-person player arm with the ray gun, adding recoil and reload motion, and leans
 * the torso with the recoil.
 *
 * <p>For the local player in first person the gun arm is left neutral instead.</p>
 */
public final class RayGunPlayerPose {
    /** Arm aim (rad, negative raises the hand). */
    private static final float AIM_PITCH = -1.48f;
    /** Inward yaw of the gun arm (rad). */
    private static final float AIM_YAW_IN = -0.17f;
    /** Arm kick (rad) per unit of recoil. */
    private static final float RECOIL_ARM = 0.38f;
    /** Arm drop (rad) at full reload blend. */
    private static final float RELOAD_DROP = 0.62f;

    private RayGunPlayerPose() {
    }

    /**
     * Reads model.head rotations, so the head must already be posed for this frame.
     */
    public static void pose(PlayerModel<?> model, AbstractClientPlayer player) {
        // Only the main hand is checked; a gun in the off hand leaves the model untouched.
        if (!(player.getMainHandItem().getItem() instanceof RayGunItem)) return;
        boolean left = player.getMainArm() == HumanoidArm.LEFT;
        if (player == Minecraft.getInstance().player
                && Minecraft.getInstance().options.getCameraType().isFirstPerson()) {
            // In first person the gun is drawn by the BEWLR, so keep the gun arm neutral.
            ModelPart arm = left ? model.leftArm : model.rightArm;
            arm.xRot = 0;
            arm.yRot = 0;
            arm.zRot = 0;
            // Keep the sleeve in step with the reset arm.
            (left ? model.leftSleeve : model.rightSleeve).copyFrom(arm);
            return;
        }

        ModelPart main = left ? model.leftArm : model.rightArm;
        // Mirrors the inward yaw for a left-handed player.
        float side = left ? -1f : 1f;
        RayGunAnim anim = ClientHooks.anim(player.getId());
        float recoil = anim.recoil(Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false));
        float reloadT = anim.reloadElapsed(Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false));
        // Positive values lower the arm, as negative pitch raises it; full blend adds 0.62 rad.
        float lift = RayGunPose.reloadBlend(reloadT) * RELOAD_DROP; // 0 at rest
        // The arm follows the head's pitch and yaw.
        float headPitch = model.head.xRot;
        float headYaw = model.head.yRot;
        // Head level, no recoil or reload: -1.48 rad; recoil 1 gives -1.10.
        main.xRot = AIM_PITCH + headPitch + RECOIL_ARM * recoil + lift;
        main.yRot = headYaw + AIM_YAW_IN * side;
        main.zRot = 0f;
        // The torso leans back a little with the recoil.
        model.body.xRot = -0.08f * recoil;
        // Keep sleeves and jacket in step with the posed arms and body.
        model.leftSleeve.copyFrom(model.leftArm);
        model.rightSleeve.copyFrom(model.rightArm);
        model.jacket.copyFrom(model.body);
    }
}
