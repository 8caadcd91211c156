package com.lanbetia.raygun.network;

import com.lanbetia.raygun.item.RayGunItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

/** Client → server: the player pulled the trigger. The server decides if a shot is real. */
public class FireC2S {

    /**
     * The message carries no payload; its arrival is the trigger pull.
     */
    public static FireC2S decode(FriendlyByteBuf buf) {
        return new FireC2S();
    }

    public static void encode(FireC2S message, FriendlyByteBuf buf) {}

    public static void handle(FireC2S message, CustomPayloadEvent.Context ctx) {
        // As with the other requests, the world is only read inside the scheduled task, not on
        // the network thread.
        ServerPlayer player = ctx.getSender();
        // Server-authoritative: the held item is checked here before any shot is fired.
        ctx.enqueueWork(() -> {
            if (player == null) {
                return;
            }
            // Only the main hand is checked; an empty hand or any other item drops the
            // request with no reply.
            ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
            if (!held.isEmpty() && held.getItem() instanceof RayGunItem) {
                RayGunItem.tryFire(player.level(), player, held);
            }
        });
        // No reply here; whether a shot happened is left to RayGunItem.tryFire.
        ctx.setPacketHandled(true);
    }
}
