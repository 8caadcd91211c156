/*
 * Checks the reload flow: a reload key press starts a reload, and once 40 ticks have run the
 * magazine holds 20 rounds and one ammo item has been spent. It also covers a full magazine and
 * missing ammo, which are both refused, creative mode, which reloads with no ammo items, and
 * switching the selected slot, which cancels the reload on server and client alike. Server state
 * is read from ReloadManager and client animation state from ClientHooks.
 */
package com.lanbetia.raygun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.raygun.client.ClientHooks;
import com.lanbetia.raygun.client.KeyBinds;
import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.network.ReloadS2C;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

/** The R key reloads the held ray gun from one ammo item, over 40 server ticks. */
class ReloadTest {

    /**
     * Puts a gun with the given rounds in the main hand and, when ammoItems is above zero, adds
     * that many ammo items; the tests then read that stack from inventory slot 1, beside the gun
     * in slot 0.
     */
    private static ItemStack arm(ServerPlayer player, int rounds, int ammoItems) {
        ItemStack gun = new ItemStack(ModItems.RAY_GUN.get());
        RayGunItem.setAmmo(gun, rounds);
        player.setItemInHand(InteractionHand.MAIN_HAND, gun);
        if (ammoItems > 0) {
            player.getInventory().add(new ItemStack(ModItems.RAY_GUN_AMMO.get(), ammoItems));
        }
        return gun;
    }

    /**
     * Reads the reload flag of the client-side animation that is kept per entity id.
     */
    private static boolean clientReloading(ServerPlayer player) {
        return ClientHooks.anim(player.getId()).isReloading();
    }

    /**
     * Ticks once so the key press has been handled before the test reads any state.
     */
    private static void pressReload() {
        Host.pressKey(KeyBinds.RELOAD);
        Host.tick();
    }

    @Test
    void reloadKeyFillsMagazineFromOneAmmoItem() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        ItemStack gun = arm(player, 5, 2);

        pressReload();
        assertTrue(clientReloading(player));
        // Ammo is still 5 after the press tick plus 39 more, and the next tick completes the
        // reload, so it ends on the 40th tick after the one in which it started.
        Host.tick(39);
        assertEquals(5, RayGunItem.getAmmo(gun));
        Host.tick();

        // A full magazine is 20, the ammo stack drops from 2 to 1, and five sounds were played in
        // the server level over the reload.
        assertEquals(20, RayGunItem.getAmmo(gun));
        assertEquals(1, player.getInventory().items.get(1).getCount());
        assertEquals(5, Host.serverLevel().sounds.size());
        assertFalse(ReloadManager.isReloading(player));
    }

    @Test
    void refusalsCreativeAndCancelOnSwitch() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        // A full gun is refused on both sides, yet a ReloadS2C is still the last message sent; no
        // sound reaches the player and nothing changes over 40 ticks.
        ItemStack full = arm(player, 20, 2);
        pressReload();
        assertFalse(ReloadManager.isReloading(player));
        assertFalse(clientReloading(player));
        assertInstanceOf(ReloadS2C.class, Host.sentMessages().get(Host.sentMessages().size() - 1).message());
        assertTrue(player.notifySounds.isEmpty());
        Host.tick(40);
        assertEquals(2, player.getInventory().items.get(1).getCount());
        assertEquals(20, RayGunItem.getAmmo(full));

        player = Host.newWorld();
        // With no ammo items the reload is refused and the player hears only a lever click.
        ItemStack empty = arm(player, 5, 0);
        pressReload();
        assertFalse(ReloadManager.isReloading(player));
        assertEquals(List.of(SoundEvents.LEVER_CLICK),
                player.notifySounds.stream().map(s -> s.sound()).toList());
        Host.tick(40);
        assertEquals(5, RayGunItem.getAmmo(empty));

        player = Host.newWorld();
        // In creative the reload runs and fills the gun to 20 even with no ammo items.
        player.getAbilities().instabuild = true;
        ItemStack creative = arm(player, 5, 0);
        pressReload();
        assertTrue(clientReloading(player));
        Host.tick(40);
        assertEquals(20, RayGunItem.getAmmo(creative));

        player = Host.newWorld();
        ItemStack switched = arm(player, 5, 2);
        pressReload();
        assertTrue(clientReloading(player));
        // Selecting slot 1 cancels the reload at the next tick on both sides; reselecting the gun
        // does not resume it, and no ammo is spent.
        player.getInventory().selected = 1;
        Host.tick();
        assertFalse(ReloadManager.isReloading(player));
        assertFalse(clientReloading(player));
        player.getInventory().selected = 0;
        Host.tick(40);
        assertEquals(5, RayGunItem.getAmmo(switched));
        assertEquals(2, player.getInventory().items.get(1).getCount());
    }
}
