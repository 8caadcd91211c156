/*
 * Takes over the attack button while a ray gun is in the main hand. Presses of that mouse button
 * are cancelled so vanilla attack handling never sees them, and at the end of each client tick,
 * while the button is held, the gun fires locally through RayGunItem.tryFire and a MessageFire
 * goes to the server. Both paths do nothing while a screen is open.
 */
package com.lanbetia.raygun.client;

import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.network.MessageFire;
import com.lanbetia.raygun.network.RayGunNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Mouse;

@Mod.EventBusSubscriber(modid = "raygun", value = Side.CLIENT)
public final class RayGunFireControl
{
    private RayGunFireControl() {}

    /**
     * Highest priority so the press is cancelled before other handlers act on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMouse(MouseEvent event)
    {
        if (!event.isButtonstate())
        {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r != null || !holdingRayGun(mc))
        {
            return;
        }
        int attack = attackMouseButton(mc);
        if (attack >= 0 && event.getButton() == attack)
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r != null || !mc.field_71415_G)
        {
            return;
        }
        EntityPlayerSP player = mc.field_71439_g;
        // Nothing here limits rate: a fire attempt and a message go out on every qualifying tick.
        if (player == null || player.func_175149_v() || !holdingRayGun(mc))
        {
            return;
        }
        if (!attackHeld(mc))
        {
            return;
        }

        ItemStack held = player.func_184614_ca();
        RayGunItem.tryFire(player.field_70170_p, player, held);
        RayGunNetwork.CHANNEL.sendToServer(new MessageFire());
    }

    // Mouse buttons are stored as negative key codes offset by 100
    private static int attackMouseButton(Minecraft mc)
    {
        // Example: the default left-click binding of -100 gives button 0, while a keyboard key
        // code is positive and gives -1.
        int code = mc.field_71474_y.field_74312_F.func_151463_i();
        return code < 0 ? code + 100 : -1;
    }

    private static boolean attackHeld(Minecraft mc)
    {
        int button = attackMouseButton(mc);
        if (button < 0)
        {
            return mc.field_71474_y.field_74312_F.func_151470_d();
        }
        // Because onMouse cancels the attack press, the mouse button is polled directly rather
        // than through the binding.
        return Mouse.isButtonDown(button);
    }

    private static boolean holdingRayGun(Minecraft mc)
    {
        if (mc.field_71439_g == null)
        {
            return false;
        }
        ItemStack held = mc.field_71439_g.func_184614_ca();
        return !held.func_190926_b() && held.func_77973_b() instanceof RayGunItem;
    }
}
