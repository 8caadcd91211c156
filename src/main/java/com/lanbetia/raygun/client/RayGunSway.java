package com.lanbetia.raygun.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.math.MathHelper;

/**
 * Weapon sway + breathing: the viewmodel lags the look, drifting the opposite way
 * like weight, bobs with the walk, and idles with a slow two-axis breathing motion.
 *
 * <p>Every player yaw/pitch delta kicks the weapon and the kick bleeds off each tick.
 * The whole offset is scaled by a strength factor.
 */
public final class RayGunSway {

    private RayGunSway() {
    }

    private static final float SWAY_TAKE = 0.30f;   // kick strength per degree moved
    private static final float SWAY_DECAY = 0.86f;  // settle each client tick
    private static final float SWAY_CLAMP = 10.0f;  // max look change counted per tick
    private static final float SWAY_SHIFT = 0.0075f;  // kick -> translation
    private static final float SWAY_TILT = 0.6f;    // kick -> degrees

    private static final float BREATH_SPEED = 0.045f; // breathing rate per tick
    private static final float BREATH_Y = 0.009f;     // idle vertical amplitude
    private static final float BREATH_X = 0.0055f;    // idle sideways amplitude
    private static final float WALK_X = 0.026f;       // walk bob sideways amplitude
    private static final float WALK_Y = 0.020f;       // walk bob vertical amplitude

    private static float swayYaw;
    private static float swayPitch;
    private static float lastYaw;
    private static float lastPitch;
    /**
     * False until a pose has been recorded. The first tick only stores it, so the jump from a
     * stale pose is never counted as a turn.
     */
    private static boolean primed;

    public static void tick() {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) {
            // Without a player the kick is zeroed and priming starts over for the next world.
            primed = false;
            swayYaw = swayPitch = 0.0f;
            return;
        }
        if (!primed) { // first tick with a player: just record the pose
            lastYaw = player.field_70177_z;
            lastPitch = player.field_70125_A;
            primed = true;
            return;
        }
        // Each delta is limited to ±10°, so a snap turn kicks no harder than a 10° turn would.
        float dYaw = MathHelper.func_76131_a(
                MathHelper.func_76142_g(player.field_70177_z - lastYaw), -SWAY_CLAMP, SWAY_CLAMP);
        float dPitch = MathHelper.func_76131_a(player.field_70125_A - lastPitch, -SWAY_CLAMP, SWAY_CLAMP);
        lastYaw = player.field_70177_z;
        lastPitch = player.field_70125_A;
        // The kick builds, then decays. A single 5° turn adds 1.5, which leaves 1.29 after this
        // call and shrinks ×0.86 each call after. Turning 10° on every call settles near 18.4 (3 ×
        // 0.86 / 0.14).
        swayYaw = (swayYaw + dYaw * SWAY_TAKE) * SWAY_DECAY;
        swayPitch = (swayPitch + dPitch * SWAY_TAKE) * SWAY_DECAY;
    }

    public static void clear() {
        swayYaw = swayPitch = 0.0f;
        // Unprimed, so the next tick records a fresh pose instead of kicking from the old one.
        primed = false;
    }

    /**
     * Applies sway + breathing to the current matrix (call before the gun transform).
     * {@code strength} 0..1 scales the whole thing; nothing is applied at 0 or below.
     *
     * @param side +1 right-hand / -1 left-hand roll mirror
     */
    public static void apply(EntityPlayerSP player, float partialTicks, float side, float strength) {
        if (strength <= 0.0f) {
            return;
        }
        // The offset is opposite the look change, so the barrel trails the turn.
        GlStateManager.func_179109_b(-swayYaw * SWAY_SHIFT * strength, swayPitch * SWAY_SHIFT * strength, 0.0f);
        GlStateManager.func_179114_b(-swayYaw * SWAY_TILT * strength, 0.0f, 1.0f, 0.0f);
        GlStateManager.func_179114_b(swayPitch * SWAY_TILT * strength, 1.0f, 0.0f, 0.0f);
        // The roll uses 0.6 of the yaw tilt and is mirrored by side.
        GlStateManager.func_179114_b(-swayYaw * SWAY_TILT * 0.6f * side * strength, 0.0f, 0.0f, 1.0f);

        // Walk bob from the vanilla limb swing, so the gun rides along with the stride.
        float amount = player.field_184618_aE
                + (player.field_70721_aZ - player.field_184618_aE) * partialTicks;
        // Bob is skipped when the interpolated limb swing is near zero. The -|cos| term makes the
        // gun only dip, never rise.
        if (amount > 0.001f) {
            float pos = player.field_184619_aG - player.field_70721_aZ * (1.0f - partialTicks);
            GlStateManager.func_179109_b(
                    MathHelper.func_76126_a(pos * 0.6f) * WALK_X * amount * strength,
                    -Math.abs(MathHelper.func_76134_b(pos * 0.6f)) * WALK_Y * amount * strength,
                    0.0f);
        }

        // Idle breathing, partialTicks-smoothed.
        float time = player.field_70173_aa + partialTicks;
        // The X term runs at 0.7 of the Y rate, so the sideways and vertical motion don't line up.
        GlStateManager.func_179109_b(
                MathHelper.func_76134_b(time * BREATH_SPEED * 0.7f) * BREATH_X * strength,
                MathHelper.func_76126_a(time * BREATH_SPEED) * BREATH_Y * strength,
                0.0f);
    }
}
