package com.lanbetia.raygun.item;

import com.lanbetia.raygun.ModComponents;
import com.lanbetia.raygun.ReloadManager;
import com.lanbetia.raygun.client.RayGunRenderers;
import com.lanbetia.raygun.entity.RayShotEntity;
import com.lanbetia.raygun.network.ModNetwork;
import com.lanbetia.raygun.network.ShotS2C;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * The ray gun. Its magazine is kept on the stack; firing happens on the server when FireC2S
 * arrives.
 */
public class RayGunItem extends Item {
    /** Shot speed in blocks per tick. */
    private static final float SHOT_SPEED = 3.0f;
    /** An upgraded gun's shot power; above 1 widens the splash. */
    private static final float UPGRADED_POWER = 2.0f;

    public RayGunItem(Item.Properties properties) {
        super(properties);
    }

    public static int getAmmo(ItemStack stack) {
        return stack.getOrDefault(ModComponents.AMMO.get(), 0);
    }

    public static void setAmmo(ItemStack stack, int ammo) {
        stack.set(ModComponents.AMMO.get(), ammo);
    }

    public static boolean isUpgraded(ItemStack stack) {
        return stack.getOrDefault(ModComponents.UPGRADED.get(), false);
    }

    /**
     * Server side: fires one shot along the player's look, unless a reload is running or the
     * magazine is empty outside creative.
     */
    public static void tryFire(Level level, ServerPlayer player, ItemStack stack) {
        if (ReloadManager.isReloading(player)) {
            return;
        }
        int ammo = getAmmo(stack);
        if (ammo <= 0 && !player.isCreative()) {
            return;
        }
        RayShotEntity shot = new RayShotEntity(level, player);
        if (isUpgraded(stack)) {
            shot.setPower(UPGRADED_POWER);
        }
        shot.shootFromRotation(player, player.getXRot(), player.getYRot(), 0f, SHOT_SPEED, 0f);
        level.addFreshEntity(shot);
        if (!player.isCreative()) {
            setAmmo(stack, ammo - 1);
        }
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FIREWORK_ROCKET_BLAST,
                SoundSource.PLAYERS, 1.0f, 1.6f);
        // The shooter's kick was predicted on its own client, so only the others are told.
        ModNetwork.sendToTracking(player, new ShotS2C(player.getId()));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return RayGunRenderers.gunRenderer();
            }
        });
    }
}
