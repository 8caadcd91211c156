/*
 * Holds client-side animation state for a gun, advanced once per tick. kick sets recoil to 1, and
 * tick decays it by 0.78 and drops it to 0 below 0.001, which takes 28 ticks. startReload runs a
 * 40-tick counter that ends itself. Ticks with neither count as idle, and isStale reports more
 * than 200 of them in a row.
 */
package com.lanbetia.raygun.client;

import net.minecraft.util.Mth;

public class RayGunAnim {

    private float recoil;
    private float prevRecoil;

    private int reloadTick = -1;
    private int idleTicks;

    private static final float RECOIL_DECAY = 0.78f;
    private static final float RECOIL_EPSILON = 0.001f;
    private static final int RELOAD_TICKS = 40;
    private static final int STALE_AFTER = RELOAD_TICKS + 160;

    public void kick() {
        // Setting prevRecoil as well makes the interpolated recoil jump straight to 1 instead of
        // ramping up from the old value.
        this.prevRecoil = 1f;
        this.recoil = 1f;
        this.idleTicks = 0;
    }

    public void startReload() {
        this.reloadTick = 0;
        this.idleTicks = 0;
    }

    public void stopReload() {
        this.reloadTick = -1;
    }

    public boolean isReloading() {
        return this.reloadTick >= 0;
    }

    public void tick() {
        this.prevRecoil = this.recoil;

        this.recoil *= RECOIL_DECAY;

        if (this.recoil < RECOIL_EPSILON) {
            this.recoil = 0f;
        }

        if (this.reloadTick >= 0) {
            this.reloadTick++;

            if (this.reloadTick >= RELOAD_TICKS) {
                this.reloadTick = -1;
            }
        }

        this.idleTicks = (this.recoil > 0f || this.reloadTick >= 0) ? 0 : this.idleTicks + 1;
    }

    public boolean isStale() {
        return this.idleTicks > STALE_AFTER;
    }

    public float recoil(float partialTick) {
        return Mth.lerp(partialTick, this.prevRecoil, this.recoil);
    }

    public float reloadElapsed(float partialTick) {
        // -1 signals that no reload is in progress; reloadProgress maps it to 0.
        return this.reloadTick < 0 ? -1f : this.reloadTick + partialTick;
    }

    public float reloadProgress(float partialTick) {
        float t = this.reloadElapsed(partialTick);

        return t < 0f ? 0f : Mth.clamp(t / RELOAD_TICKS, 0f, 1f);
    }
}
