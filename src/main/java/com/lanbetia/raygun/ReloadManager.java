/*
 * Runs a reload countdown for each player, kept in the static ACTIVE map and keyed by UUID. start
 * checks the held gun, the magazine and the ammo supply, stores 40 ticks left and tells tracking
 * clients and the player that a reload began with a ReloadS2C. tick must be called once per server
 * tick for each player to advance the countdown, play the stage sounds and finish the reload.
 * cancel removes the entry and sends the stop message.
 */
package com.lanbetia.raygun;

import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.network.ModNetwork;
import com.lanbetia.raygun.network.ReloadS2C;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Timed reload of the ray gun held in the main hand.
 *
 * A reload takes 40 server ticks and plays staged sounds along the way.
 * When it finishes, one ammo item is consumed (none in creative) and the
 * magazine is filled to 20 rounds.
 */
public final class ReloadManager {
    /**
     * Maps each reloading player to the ticks left, from 40 down to 1; an entry is removed when
     * the reload finishes or is cancelled.
     */
    private static final Map<UUID, Integer> ACTIVE = new HashMap<>();

    private ReloadManager() {}

    public static boolean isReloading(ServerPlayer player) {
        return ACTIVE.containsKey(player.getUUID());
    }

    public static boolean start(ServerPlayer player) {
        if (isReloading(player)) return false;
        ItemStack gun = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (!(gun.getItem() instanceof RayGunItem)) return false;
        // A magazine at 20 or more counts as full, so no reload starts.
        if (RayGunItem.getAmmo(gun) >= 20) return false;
        // Creative players skip the supply check; anyone else with no ammo item hears a low lever
        // click sent only to them, and nothing is stored.
        if (!player.isCreative() && countAmmoItems(player) <= 0) {
            player.playNotifySound(SoundEvents.LEVER_CLICK, SoundSource.PLAYERS, 0.5f, 0.7f);
            return false;
        }
        ACTIVE.put(player.getUUID(), 40);
        ModNetwork.sendToTrackingAndSelf(player, new ReloadS2C(player.getId(), true));
        return true;
    }

    public static void cancel(ServerPlayer player) {
        // Sends the stop message only when an entry was actually removed, so a repeated cancel is
        // silent.
        if (ACTIVE.remove(player.getUUID()) != null) {
            ModNetwork.sendToTrackingAndSelf(player, new ReloadS2C(player.getId(), false));
        }
    }

    public static void tick(ServerPlayer player) {
        Integer remaining = ACTIVE.get(player.getUUID());
        if (remaining == null) return;
        ItemStack gun = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Switching the main hand away from a ray gun mid-reload cancels it and consumes nothing.
        if (!(gun.getItem() instanceof RayGunItem)) {
            cancel(player);
            return;
        }
        // Worked out before the decrement, so the first call sees 40 ticks left and elapsed 0, and
        // the fortieth sees 1 and elapsed 39; every stage sound therefore plays exactly once.
        int elapsed = 40 - remaining;
        playStageSound(player, elapsed);
        remaining--;
        if (remaining > 0) {
            ACTIVE.put(player.getUUID(), remaining);
            return;
        }
        // Reached on the fortieth call, once remaining drops to 0.
        ACTIVE.remove(player.getUUID());
        // The magazine is set to 20 whatever it held, so one item tops up any partial magazine; if
        // the ammo items are gone by now, the magazine stays as it was.
        if (player.isCreative() || consumeOneAmmoItem(player)) {
            RayGunItem.setAmmo(gun, 20);
        }
    }

    /**
     * Only elapsed ticks 0, 10, 22, 26 and 34 have a sound; the source player passed is null, so
     * everyone nearby hears it, the reloader included.
     */
    private static void playStageSound(ServerPlayer player, int elapsed) {
        SoundEvent sound = null;
        float pitch = 1.0f;
        float volume = 0.7f;
        switch (elapsed) {
            case 0 -> { sound = SoundEvents.IRON_TRAPDOOR_OPEN; pitch = 1.4f; }
            case 10 -> { sound = SoundEvents.ARMOR_EQUIP_IRON.value(); pitch = 0.8f; volume = 0.5f; }
            case 22 -> { sound = SoundEvents.ARMOR_EQUIP_IRON.value(); pitch = 1.6f; }
            case 26 -> { sound = SoundEvents.IRON_TRAPDOOR_CLOSE; pitch = 1.2f; }
            case 34 -> { sound = SoundEvents.BEACON_POWER_SELECT; pitch = 1.9f; volume = 0.5f; }
            default -> {}
        }
        if (sound != null) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
        }
    }

    /**
     * Adds up every ray gun ammo stack in the main inventory and the offhand.
     */
    public static int countAmmoItems(ServerPlayer player) {
        int n = 0;
        for (ItemStack s : player.getInventory().items) {
            if (s.is(ModItems.RAY_GUN_AMMO.get())) n += s.getCount();
        }
        for (ItemStack s : player.getInventory().offhand) {
            if (s.is(ModItems.RAY_GUN_AMMO.get())) n += s.getCount();
        }
        return n;
    }

    /**
     * Takes a single item from the first matching stack, checking the main inventory before the
     * offhand, and reports false if none is found.
     */
    private static boolean consumeOneAmmoItem(ServerPlayer player) {
        for (ItemStack s : player.getInventory().items) {
            if (s.is(ModItems.RAY_GUN_AMMO.get())) {
                s.shrink(1);
                return true;
            }
        }
        for (ItemStack s : player.getInventory().offhand) {
            if (s.is(ModItems.RAY_GUN_AMMO.get())) {
                s.shrink(1);
                return true;
            }
        }
        return false;
    }
}
