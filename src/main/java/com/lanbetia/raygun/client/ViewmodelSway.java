package com.lanbetia.raygun.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

/**
 * Sway for the first-person model: the gun trails the camera as it turns and settles back,
 * while a walk bob and a slow idle breathing loop keep it moving. The turn sway decays to zero
 * at rest.
 *
 * <p>{@link #apply} is additive onto the given pose stack.</p>
 */
public final class ViewmodelSway {
    /**
     * Steady 10°/tick turning settles at (s + 3) * 0.86 = s, so s ≈ 18.4; at rest sway halves in
     * about 4.6 ticks.
     */
    private static final float SWAY_TAKE = 0.30f, SWAY_DECAY = 0.86f, SWAY_CLAMP = 10f;
    /**
     * At 18.4 degrees of sway: 0.138 block of shift and 11 degrees of tilt.
     */
    private static final float SWAY_SHIFT = 0.0075f, SWAY_TILT = 0.6f;
    private static final float BREATH_SPEED = 0.045f;
    private static final float BREATH_Y = 0.009f, BREATH_X = 0.0055f;
    private static final float WALK_X = 0.026f, WALK_Y = 0.020f;

    /**
     * Static, so one sway state serves the single local player.
     */
    private static float swayYaw, swayPitch, lastYaw, lastPitch;
    private static boolean primed;

    private ViewmodelSway() {}

    /** Per tick, adds the clamped turn delta into the sway and lets it decay. */
    public static void tick() {
        LocalPlayer p = Minecraft.getInstance().player;
        // Unpriming means a new player's first tick is not read as a sudden turn.
        if (p == null) { primed = false; swayPitch = 0; swayYaw = 0; return; }
        // The first tick only records angles; a stale lastYaw never counts as a turn.
        if (!primed) { lastYaw = p.getYRot(); lastPitch = p.getXRot(); primed = true; return; }
        // Wrapping makes 179 to -179 a 2-degree step, not -358. Pitch is left unwrapped.
        float dYaw = Mth.clamp(Mth.wrapDegrees(p.getYRot() - lastYaw), -SWAY_CLAMP, SWAY_CLAMP);
        float dPitch = Mth.clamp(p.getXRot() - lastPitch, -SWAY_CLAMP, SWAY_CLAMP);
        lastYaw = p.getYRot(); lastPitch = p.getXRot();
        swayYaw = (swayYaw + dYaw * SWAY_TAKE) * SWAY_DECAY;
        swayPitch = (swayPitch + dPitch * SWAY_TAKE) * SWAY_DECAY;
    }

    /** Resets the sway state. */
    public static void clear() { swayYaw = swayPitch = 0; primed = false; }

    /**
     * Applies the sway and walk/breathe motion onto the viewmodel pose stack. {@code strength}
     * scales the motion; nothing is applied when it is 0 or less.
     */
    public static void apply(PoseStack poseStack, LocalPlayer player, float partialTick,
                             float direction, float strength) {
        if (strength <= 0) return;
        // Offset and tilt against the turn so the gun trails the view.
        poseStack.translate(-swayYaw * SWAY_SHIFT * strength, swayPitch * SWAY_SHIFT * strength, 0);
        poseStack.mulPose(Axis.YP.rotationDegrees(-swayYaw * SWAY_TILT * strength));
        poseStack.mulPose(Axis.XP.rotationDegrees(swayPitch * SWAY_TILT * strength));
        // direction flips the roll; 0 removes it.
        poseStack.mulPose(Axis.ZP.rotationDegrees(-swayYaw * SWAY_TILT * 0.6f * direction * strength));

        // A walk bob scaled by walk speed, plus a slow breathing drift.
        float time = player.tickCount + partialTick;
        float speed = player.walkAnimation.speed(partialTick);
        // Below 0.001 the bob is skipped.
        if (speed > 0.001f) {
            float phase = player.walkAnimation.position(partialTick);
            // abs(cos) keeps the bob dipping downward, twice per cycle of the sine.
            poseStack.translate(Mth.sin(phase * 0.6f) * WALK_X * speed * strength,
                    -Math.abs(Mth.cos(phase * 0.6f)) * WALK_Y * speed * strength, 0);
        }
        // X runs at 0.7 of the Y speed; Y repeats every 2π/0.045 ≈ 140 ticks, X every ≈ 200.
        poseStack.translate(Mth.cos(time * BREATH_SPEED * 0.7f) * BREATH_X * strength,
                Mth.sin(time * BREATH_SPEED) * BREATH_Y * strength, 0);
    }
}
