package com.lanbetia.raygun.client;

import net.minecraft.util.Mth;

/**
 * Pure animation math for the blaster: reload hinge, ammo-cell keyframes, and the easing curves
 * and recoil scales. Depends only on {@link Mth}; {@link RayGunBEWLR} asks here for the numbers.
 */
public final class RayGunPose {

    /** Hinge opening angle in degrees. */
    public static final float HINGE_OPEN = 45f;

    /** Hinge axis: {@code -1} flips the open direction. */
    public static final float HINGE_DIR = -1f;

    /** Hinge pivot in model pixels. */
    public static final float PIVOT_X = 8f;
    /**
     * 8 px is 0.5 blocks; the BEWLR writes 0.5 directly for X and Y and reads only PIVOT_Z.
     */
    public static final float PIVOT_Y = 8f;
    public static final float PIVOT_Z = 3.6f;

    /** Recoil decay factor. */
    public static final float RECOIL_DECAY = 0.78f;

    private RayGunPose() {}

    /** Cubic ease-out: fast start, soft landing. */
    public static float easeOutCubic(float t) {
        // The clamp pins inputs outside 0..1 to the end values; the same holds for the other
        // curves.
        float f = 1 - Mth.clamp(t, 0, 1);
        return 1 - f * f * f;
    }

    /** Cubic ease-in: slow start, fast finish. */
    public static float easeInCubic(float t) {
        float f = Mth.clamp(t, 0, 1);
        return f * f * f;
    }

    /** Smoothstep at both ends (Hermite). */
    public static float easeInOut(float t) {
        float f = Mth.clamp(t, 0, 1);
        return f * f * (3 - 2 * f);
    }

    /**
     * Slide hinge angle (degrees about X) at {@code reloadT} ticks into the reload; a negative
     * {@code reloadT} means no reload and gives 0. The slide swings open, holds, then snaps shut.
     */
    public static float hinge(float reloadT) {
        // With HINGE_DIR -1, fully open is -45 degrees.
        return HINGE_DIR * hingeMagnitude(reloadT);
    }

    /** {@link #hinge} as a 0..1 open fraction. */
    public static float openFraction(float reloadT) {
        // max(0) drops the negative bounce, so the fraction stays within 0..1.
        return Math.max(0, hingeMagnitude(reloadT)) / HINGE_OPEN;
    }

    /**
     * Timeline in ticks: 0-9 open, 9-25 hold, 25-34 close, 34 on 0. At 4.5 ticks easeOutCubic(0.5)
     * = 0.875, so 39.4 degrees.
     */
    private static float hingeMagnitude(float reloadT) {
        float angle = 0;
        if (reloadT >= 0) {
            if (reloadT < 9) {
                angle = HINGE_OPEN * easeOutCubic(reloadT / 9);        // throw open, settles
            } else if (reloadT < 25) {
                angle = HINGE_OPEN;
            } else if (reloadT < 34) {
                float u = (reloadT - 25) / 9;
                // u > 0.86 is past tick 32.74; the bounce peaks at -6 degrees when u is 0.93.
                if (u > 0.86f) { // snap home with a small bounce past shut
                    float b = (u - 0.86f) / 0.14f;
                    angle = -6 * Mth.sin(b * Mth.PI);
                } else {
                    float p = u / 0.86f;
                    // u = 0.43 gives p = 0.5 and 45 * 0.75 = 33.75 degrees.
                    angle = HINGE_OPEN * (1 - p * p);                 // shut, accelerating
                }
            }
        }
        return angle;
    }

    /** Reload pose weight 0..1: eases in over 8 ticks, holds, eases out from tick 34 to 40. */
    public static float reloadBlend(float reloadT) {
        // Tick 4 gives 0.5 on the way in; tick 37 gives 0.5 on the way out.
        if (reloadT < 0 || reloadT >= 40) return 0;
        if (reloadT < 8) return easeInOut(reloadT / 8);
        if (reloadT < 34) return 1;
        return 1 - easeInOut((reloadT - 34) / 6);
    }

    /** Spent-cell progress during the reload (ticks 9 to 25), or {@code -1} outside it. */
    public static float spentCell(float reloadT) {
        // Divides by 6 over a 16-tick window, so progress passes 1 at tick 15 and nears 2.67
        // before 25; the fall keeps going past 1.
        return reloadT < 9 || reloadT >= 25 ? -1 : (reloadT - 9) / 6;
    }

    /** Fresh-cell progress during the reload (ticks 15 to 25), or {@code -1} outside it. */
    public static float freshCell(float reloadT) {
        // Runs 0 up to just under 1 across its 10 ticks.
        return reloadT < 15 || reloadT >= 25 ? -1 : (reloadT - 15) / 10;
    }

    /** Recoil offsets and angles, scaled by the recoil value. */
    public static float recoilPush(float recoil) {
        return 0.09f * recoil;
    }

    public static float recoilRise(float recoil) {
        return 0.025f * recoil;
    }

    public static float recoilPitch(float recoil) {
        return 9f * recoil;
    }

    public static float recoilRoll(float recoil) {
        return 2.5f * recoil;
    }

    public static float slideKick(float recoil) {
        // In model pixels; the BEWLR divides by 16.
        return 1.2f * recoil;
    }

}
