package com.lanbetia.raygun.client;

import com.lanbetia.raygun.item.RayGunItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Tracks aiming (holding right-click) and how far the viewmodel has slid into the ADS position. A
 * local, client-only controller: no packet, no server state — aiming is purely cosmetic here.
 */
public final class AimState {

    /** Viewmodel offset at full ADS, per main arm. */
    private static final float ADS_X_RIGHT = -0.6341f;
    private static final float ADS_Y_RIGHT = 0.2190f;
    private static final float ADS_X_LEFT = 0.4691f;
    private static final float ADS_Y_LEFT = 0.2198f;
    private static final float ADS_Z = 0.05f;

    /** Per-tick slide speed: 0→1 in ~6 ticks. */
    private static final float RATE = 0.17f;

    private static float aim;
    private static float previous;

    private AimState() {}

    public static void tick() {
        // Saved before the update so amount() can interpolate between the last tick and this one.
        previous = aim;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        boolean wanted = player != null
                && mc.screen == null
                && mc.options.keyUse.isDown()
                && player.getMainHandItem().getItem() instanceof RayGunItem
                // Don't let the ADS viewmodel slide in over a reload — the two poses compete.
                && !ClientHooks.anim(player.getId()).isReloading();
        // At 0.17 per tick, 0→1 takes 6 ticks (6 × 0.17 = 1.02, clamped to 1). Releasing the key
        // slides back out at the same rate.
        aim = Mth.clamp(aim + (wanted ? RATE : -RATE), 0f, 1f);
    }

    /** Smoothstep-eased ADS amount (0 = hip, 1 = fully aimed) for the current frame. */
    public static float amount(final float partialTick) {
        float raw = Mth.lerp(partialTick, previous, aim);
        // Smoothstep eases both ends. For example, raw 0.25 gives 0.0625 × 2.5 ≈ 0.156, and raw
        // 0.5 stays 0.5.
        return raw * raw * (3f - 2f * raw);
    }

    public static boolean isAiming() {
        // True as soon as aim leaves 0, which includes the slide back out.
        return aim > 0f;
    }

    /** Per-arm X slide into the ADS position (scaled by the eased {@code amount()}). */
    public static float offsetX(final float a, final HumanoidArm arm) {
        return (arm == HumanoidArm.LEFT ? ADS_X_LEFT : ADS_X_RIGHT) * a;
    }

    /** Per-arm Y slide into the ADS position (scaled by the eased {@code amount()}). */
    public static float offsetY(final float a, final HumanoidArm arm) {
        return (arm == HumanoidArm.LEFT ? ADS_Y_LEFT : ADS_Y_RIGHT) * a;
    }

    public static float offsetZ(final float a) {
        return ADS_Z * a;
    }

    /** Drops the ADS pose. */
    public static void clear() {
        // Both are zeroed so the next frame doesn't interpolate back from the old aim.
        aim = 0f;
        previous = 0f;
    }
}
