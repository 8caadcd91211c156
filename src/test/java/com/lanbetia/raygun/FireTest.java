/*
 * Drives firing through Host's left click and through FireC2S directly. It checks that the server
 * spawns one RayShotEntity owned by the shooter along its look, spends one round and sends ShotS2C
 * to those tracking the shooter, while the recoil in ClientHooks shows the kick. The second test
 * covers the refusals: an empty magazine in survival, a click within the fire cooldown even in
 * creative, and a click during a reload.
 */
package com.lanbetia.raygun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.raygun.client.ClientHooks;
import com.lanbetia.raygun.client.KeyBinds;
import com.lanbetia.raygun.entity.RayShotEntity;
import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.network.FireC2S;
import com.lanbetia.raygun.network.ShotS2C;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

/** A left click with the gun fires a shot on the server and kicks the gun on the clients. */
class FireTest {

    private static ItemStack gun(int rounds) {
        ItemStack stack = new ItemStack(ModItems.RAY_GUN.get());
        RayGunItem.setAmmo(stack, rounds);
        return stack;
    }

    private static List<RayShotEntity> shots() {
        return Host.serverLevel().getAllEntities().stream()
                .filter(RayShotEntity.class::isInstance).map(RayShotEntity.class::cast).toList();
    }

    /**
     * Recoil of this client's own player, read with argument 0; it is 1 right after a shot.
     */
    private static float localRecoil() {
        return ClientHooks.anim(Minecraft.getInstance().player.getId()).recoil(0f);
    }

    @Test
    void leftClickFiresAndOtherPlayersShotKicksItsGunHere() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        ServerPlayer other = Host.addPlayer("Other");
        other.setPos(20, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, gun(20));
        other.setItemInHand(InteractionHand.MAIN_HAND, gun(20));
        player.setXRot(-30f);
        player.setYRot(45f);

        // A handled left click is reported as cancelled.
        assertTrue(Host.leftClick().isCanceled());

        List<RayShotEntity> shots = shots();
        assertEquals(1, shots.size());
        RayShotEntity shot = shots.get(0);
        assertSame(player, shot.getOwner());
        // Only directions are compared, as the speed is 3 blocks per tick; tryFire shoots with
        // zero inaccuracy, so the match is exact up to rounding.
        Vec3 look = Vec3.directionFromRotation(-30f, 45f);
        assertTrue(shot.getDeltaMovement().normalize().distanceToSqr(look) < 1e-12);
        assertEquals(19, RayGunItem.getAmmo(player.getMainHandItem()));
        // ShotS2C skips the shooter, so this local kick of 1 must come from the client when the
        // click is made.
        assertEquals(1f, localRecoil());
        assertTrue(Host.sentMessages().stream().anyMatch(m -> m.message() instanceof ShotS2C
                && m.target().equals("TRACKING_ENTITY #" + player.getId())));

        // The other player's kick starts at 0 and reaches 1 only once the ShotS2C from its handled
        // FireC2S arrives here.
        assertEquals(0f, ClientHooks.anim(other.getId()).recoil(0f));
        FireC2S.handle(new FireC2S(), new CustomPayloadEvent.Context(other));
        assertEquals(2, shots().size());
        assertEquals(19, RayGunItem.getAmmo(other.getMainHandItem()));
        assertEquals(1f, ClientHooks.anim(other.getId()).recoil(0f));
    }

    @Test
    void refusesEmptyInSurvivalDuringReloadAndWithinCooldown() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        player.setItemInHand(InteractionHand.MAIN_HAND, gun(0));

        Host.leftClick();
        assertEquals(0, shots().size());
        assertEquals(0f, localRecoil());

        // Six ticks pass first, so no cooldown is still running when the creative shot is fired.
        Host.tick(6);
        player.getAbilities().instabuild = true;
        Host.leftClick();
        assertEquals(1, shots().size());
        // Creative fires from an empty magazine without taking a round, so ammo stays at 0.
        assertEquals(0, RayGunItem.getAmmo(player.getMainHandItem()));
        assertEquals(1f, localRecoil());

        // A click within the cooldown is still cancelled but fires nothing: after 5 ticks it is
        // refused, and one more tick, 6 in all, lets the next shot through.
        assertTrue(Host.leftClick().isCanceled());
        Host.tick(5);
        Host.leftClick();
        assertEquals(1, shots().size());
        Host.tick();
        Host.leftClick();
        assertEquals(2, shots().size());

        player.getAbilities().instabuild = false;
        // Back in survival with 5 rounds and one ammo item, so the reload key starts a reload that
        // is still running 6 ticks later.
        RayGunItem.setAmmo(player.getMainHandItem(), 5);
        player.getInventory().add(new ItemStack(ModItems.RAY_GUN_AMMO.get()));
        Host.pressKey(KeyBinds.RELOAD);
        Host.tick(6);
        assertTrue(ReloadManager.isReloading(player));
        int before = shots().size();
        Host.leftClick();
        assertEquals(before, shots().size());
        // The refused click spends no round, and the recoil from the earlier shots has faded below
        // 1.
        assertEquals(5, RayGunItem.getAmmo(player.getMainHandItem()));
        assertTrue(localRecoil() < 1f);
    }
}
