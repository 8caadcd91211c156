/*
 * Drives the ray gun's shot through a Host-run server world and checks what it does. fire loads a
 * gun with 20 ammo and the chosen upgrade flag, sets the shooter's pitch, left-clicks and returns
 * the RayShotEntity found in the level. One test follows a level shot into a target 5 blocks
 * ahead: a 12-point direct hit, then splash damage, death, knockback, one explosion sound and
 * particles. The other checks splash falloff, the shooter's halved share and the wider upgraded
 * radius, then that a shot hitting nothing is removed on its 61st tick.
 */
package com.lanbetia.raygun.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.raygun.ModComponents;
import com.lanbetia.raygun.ModItems;
import com.lanbetia.raygun.item.RayGunItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

/** A fired ray shot flies, hits, splashes and knocks back, or expires. */
class RayShotTest {

    /** Gives the player a loaded gun, aims it, left-clicks and returns the shot the server fired. */
    private static RayShotEntity fire(ServerPlayer player, float xRot, boolean upgraded) {
        ItemStack gun = new ItemStack(ModItems.RAY_GUN.get());
        RayGunItem.setAmmo(gun, 20);
        gun.set(ModComponents.UPGRADED.get(), upgraded);
        player.setItemInHand(InteractionHand.MAIN_HAND, gun);
        // xRot is pitch: 0 fires level along the player's facing, 90 fires straight down at the
        // block underfoot.
        player.setXRot(xRot);
        // The left click goes through Host's attack input, and the shot is then looked up among
        // all server-level entities; orElseThrow fails the test if no shot was spawned.
        Host.leftClick();
        return Host.serverLevel().getAllEntities().stream()
                .filter(RayShotEntity.class::isInstance).map(RayShotEntity.class::cast).findFirst().orElseThrow();
    }

    private static ServerPlayer standAt(ServerPlayer player, double x, double y, double z) {
        player.setPos(x, y, z);
        return player;
    }

    /**
     * Counts recorded sounds that are the generic explosion event, compared by identity; the tests
     * use this count as the sign that a shot exploded.
     */
    private static long explosions() {
        return Host.serverLevel().sounds.stream().filter(s -> s.sound() == SoundEvents.GENERIC_EXPLODE.value()).count();
    }

    @Test
    void shotFliesHitsSplashesAndPushesTarget() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        List<DamageSource> sources = new ArrayList<>();
        List<Float> amounts = new ArrayList<>();
        // The anonymous subclass logs every hurt call's source and amount in call order before
        // normal handling, so index 0 is the direct hit and index 1 the splash.
        ServerPlayer target = new ServerPlayer(Host.serverLevel(), UUID.randomUUID(), "Target") {
            @Override
            public boolean hurt(DamageSource source, float amount) {
                sources.add(source);
                amounts.add(amount);
                return super.hurt(source, amount);
            }
        };
        // Five blocks ahead along +z: the shot is still flying with nobody hurt after one tick,
        // and has hit within two more.
        target.setPos(0, 0, 5);
        Host.serverLevel().addFreshEntity(target);

        RayShotEntity shot = fire(player, 0f, false);
        Host.tick();
        assertFalse(shot.isRemoved());
        assertTrue(sources.isEmpty());
        Host.tick(2);

        assertTrue(shot.isRemoved());
        assertFalse(Host.serverLevel().getAllEntities().contains(shot));
        // The direct hit is a "thrown" source with the shot as direct entity, the shooter as owner
        // and exactly 12 damage; the splash follows as an "explosion" source.
        assertEquals(2, sources.size());
        assertEquals("thrown", sources.get(0).getMsgId());
        assertSame(shot, sources.get(0).getDirectEntity());
        assertSame(player, sources.get(0).getEntity());
        assertEquals(12f, amounts.get(0));
        assertEquals("explosion", sources.get(1).getMsgId());
        assertTrue(amounts.get(1) > 7f && amounts.get(1) < 14f, "splash " + amounts.get(1));
        assertEquals(0f, target.getHealth());
        // The target is pushed away from the blast along +z, and hurtMarked is set so that
        // velocity reaches the client.
        assertTrue(target.getDeltaMovement().z > 0.5);
        assertTrue(target.hurtMarked);
        assertEquals(1, explosions());
        assertFalse(Host.serverLevel().sentParticles.isEmpty());
    }

    @Test
    void splashFallsOffHalvesForShooterWidensWithPowerAndShotExpires() {
        Host.loadMod();
        // Splash is max × (1 − distance / radius), halved for the shooter: 14 within 3.5 plain, 28
        // within 5.25 upgraded. Near plain: 14 × (1 − 1.5/3.5) = 8, leaving 12; upgraded 28 × (1 −
        // 1.5/5.25) = 20, leaving 0. Far at 4.34 is untouched plain, and upgraded takes about 4.9,
        // leaving about 15.1.
        float[][] expected = {
                // shooter (0.9 away), near (1.5 away), far (4.34 away, outside 3.5 but inside 5.25)
                {20f - 14f * (1f - 0.9f / 3.5f) * 0.5f, 20f - 8f, 20f},
                {20f - 28f * (1f - 0.9f / 5.25f) * 0.5f, 0f, 20f - 28f * (float) (1 - Math.sqrt(18.81) / 5.25)},
        };
        // Pass 0 fires a plain gun and pass 1 an upgraded one, each in a new world with the same
        // layout.
        for (int upgraded = 0; upgraded < 2; upgraded++) {
            ServerPlayer shooter = standAt(Host.newWorld(), 0, 1, 0);
            // Stone under the shooter makes the downward shot hit on its first tick, as asserted
            // below.
            Host.serverLevel().setBlock(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            // Each player is measured 0.9 off the blast centre vertically: near at 1.2 across
            // gives √(1.44 + 0.81) = 1.5, and far at 3,3 gives √18.81 ≈ 4.34.
            ServerPlayer near = standAt(Host.addPlayer("Near"), 1.2, 1, 0);
            ServerPlayer far = standAt(Host.addPlayer("Far"), 3, 1, 3);

            RayShotEntity shot = fire(shooter, 90f, upgraded == 1);
            Host.tick();

            assertTrue(shot.isRemoved());
            assertEquals(expected[upgraded][0], shooter.getHealth(), 1e-3);
            assertEquals(expected[upgraded][1], near.getHealth(), 1e-3);
            assertEquals(expected[upgraded][2], far.getHealth(), 1e-3);
            // The shooter is pushed up and near is pushed out along +x, while far only moves when
            // inside the upgraded radius.
            assertTrue(shooter.getDeltaMovement().y > 0);
            assertTrue(near.getDeltaMovement().x > 0);
            assertEquals(upgraded == 1, far.getDeltaMovement().x > 0);
        }

        // A level shot in an empty world hits nothing: it survives 60 ticks, is gone on the 61st,
        // and no explosion sound plays until that point. One has been counted five ticks later.
        ServerPlayer player = Host.newWorld();
        RayShotEntity shot = fire(player, 0f, false);
        Host.tick(60);
        assertFalse(shot.isRemoved());
        assertEquals(0, explosions());
        Host.tick();
        assertTrue(shot.isRemoved());
        Host.tick(5);
        assertEquals(1, explosions());
    }
}
