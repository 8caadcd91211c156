package com.lanbetia.raygun.client;

import com.lanbetia.raygun.item.RayGunItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Per-entity ray gun animation state. The local fire punch is predicted (shown at the keypress,
 * before the server confirms); other players' shots and all reloads come from the server.
 *
 * <p>View kick: a small upward snap on fire, recovered over a few ticks — the feel half of
 * recoil (the visual half is {@link RayGunAnim#recoil}).
 */
public final class ClientHooks {

    /**
     * Upward view kick in degrees per shot; VIEW_RECOVER of it is recovered, spread over
     * RECOVER_TICKS ticks.
     */
    private static final float VIEW_KICK = 2.8f;
    private static final float VIEW_RECOVER = 0.7f;
    private static final int RECOVER_TICKS = 4;

    private static final Vector3f RAY_GREEN = new Vector3f(0.25f, 1f, 0.35f);

    /**
     * Keyed by entity id. Entries are created lazily by anim() and removed when stale, when the
     * entity leaves the level, or on logout.
     */
    private static final Map<Integer, RayGunAnim> STATES = new HashMap<>();
    private static float pendingRecovery;

    private ClientHooks() {}

    public static RayGunAnim anim(final int entityId) {
        // Never returns null; an unknown id gets a fresh state.
        return STATES.computeIfAbsent(entityId, id -> new RayGunAnim());
    }

    /**
     * Predicted on press, for the local player only: no kick while reloading or with an empty
     * clip (unless in creative).
     */
    public static void onLocalFire() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) {
            return;
        }
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof RayGunItem)) {
            return;
        }
        RayGunAnim anim = anim(player.getId());
        // Only the local effects are skipped here; ClientEvents still sends the fire packet.
        if (anim.isReloading() || (RayGunItem.getAmmo(stack) <= 0 && !player.isCreative())) {
            // Dry fire: no kick, no view punch, no flash.
            return;
        }
        anim.kick();
        punchView(player);
        muzzleFlash(player);
    }

    /** From the server: someone else's shot. */
    public static void onRemoteFire(final int entityId) {
        anim(entityId).kick();
    }

    /** From the server's reload broadcast. */
    public static void onReload(final int entityId, final boolean started) {
        RayGunAnim anim = anim(entityId);
        if (started) {
            anim.startReload();
        } else {
            anim.stopReload();
        }
    }

    public static void tick() {
        Iterator<Map.Entry<Integer, RayGunAnim>> it = STATES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, RayGunAnim> entry = it.next();
            entry.getValue().tick();
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            if (entry.getValue().isStale()) {
                it.remove();
            }
        }
        recoverView();
        // Sprint bob/dip is advanced per tick here rather than from the render hook.
        ViewmodelSway.tick();
    }

    public static void clear() {
        STATES.clear();
        // Resetting this stops a pending recovery from nudging the view in the next world.
        pendingRecovery = 0f;
        ViewmodelSway.clear();
    }

    /** Drops an entity's state when it leaves the client level. */
    public static void forget(final int entityId) {
        STATES.remove(entityId);
    }

    private static void punchView(final LocalPlayer player) {
        // Up-and-slightly-sideways: a recoil, not a set.
        float side = (player.getRandom().nextFloat() - 0.5f) * 1.2f;
        player.setXRot(player.getXRot() - VIEW_KICK);
        player.setYRot(player.getYRot() + side);
        // Each shot queues 2.8 × 0.7 = 1.96 degrees of recovery, so 0.84 degrees of upward kick
        // remains per shot.
        pendingRecovery += VIEW_KICK * VIEW_RECOVER;
    }

    private static void recoverView() {
        if (pendingRecovery <= 0f) {
            return;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            // With no player there is nothing to rotate, so the pending recovery is dropped.
            pendingRecovery = 0f;
            return;
        }
        // At most 1.96 / 4 = 0.49 degrees per tick. Rapid shots stack, so two shots (3.92 degrees)
        // take 8 ticks to recover.
        float step = Math.min(pendingRecovery, VIEW_KICK * VIEW_RECOVER / RECOVER_TICKS);
        player.setXRot(player.getXRot() + step);
        pendingRecovery -= step;
    }

    private static void muzzleFlash(final LocalPlayer player) {
        // A small green puff just ahead of the eye along the look direction.
        Vec3 eye = player.getEyePosition().add(player.getLookAngle().scale(1.1));
        // 8 dust particles, each jittered up to ±0.1 block per axis, with zero velocity.
        for (int i = 0; i < 8; i++) {
            player.level().addParticle(
                    new DustParticleOptions(RAY_GREEN, 1.6f),
                    eye.x + (player.getRandom().nextDouble() - 0.5) * 0.2,
                    eye.y + (player.getRandom().nextDouble() - 0.5) * 0.2,
                    eye.z + (player.getRandom().nextDouble() - 0.5) * 0.2,
                    0, 0, 0);
        }
    }

    /** Animation state for the given entity. */
    public static RayGunAnim animFor(final Entity entity) {
        return anim(entity.getId());
    }

    public static void openBench(final BlockPos pos) {
        Minecraft.getInstance().setScreen(new BenchScreen(pos));
    }
}
