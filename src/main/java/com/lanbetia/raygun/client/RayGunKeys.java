package com.lanbetia.raygun.client;

import com.lanbetia.raygun.RayGunReloads;
import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.network.MessageReloadRequest;
import com.lanbetia.raygun.network.RayGunNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;

/** Client input: the manual reload key (default R). */
@Mod.EventBusSubscriber(modid = "raygun", value = Side.CLIENT)
public final class RayGunKeys {

    public static final KeyBinding RELOAD = new KeyBinding("key.raygun.reload", Keyboard.KEY_R, "key.categories.raygun");

    private RayGunKeys() {
    }

    public static void register() {
        ClientRegistry.registerKeyBinding(RELOAD);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Called after the phase check, so sway and aim update once per client tick, even with no
        // player.
        RayGunSway.tick(); // player aim yaw/pitch -> weapon lag
        RayGunAim.tick();  // runs on the END phase only
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        if (player == null) {
            return;
        }
        RayGunAnimation.tick();
        ItemStack held = player.func_184614_ca();
        if (!RayGunAnimation.isRayGun(held)) {
            // Clears the animation state whenever the main hand holds no ray gun.
            RayGunAnimation.reset();
            return;
        }
        while (RELOAD.func_151468_f()) { // drain all queued presses
            requestReload(player, held);
        }
    }

    private static void requestReload(EntityPlayerSP player, ItemStack held) {
        if (RayGunReloads.isReloading(player)) {
            return;
        }
        // No reload when the gun already holds 20 or more.
        if (RayGunItem.getAmmo(held) >= 20) {
            return;
        }
        // Outside creative, a reload needs an ammo cell in the inventory.
        if (!player.field_71075_bZ.field_75098_d && RayGunItem.findAmmoSlot(player) < 0) {
            return;
        }
        // The reload starts locally before the request is sent, so the animation doesn't wait for
        // the server.
        RayGunReloads.begin(player, 40);
        RayGunNetwork.CHANNEL.sendToServer(new MessageReloadRequest());
    }
}
