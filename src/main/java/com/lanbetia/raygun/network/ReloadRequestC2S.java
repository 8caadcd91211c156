package com.lanbetia.raygun.network;

import com.lanbetia.raygun.ReloadManager;
import com.lanbetia.raygun.item.RayGunItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client → server: the player asked to reload their Ray Gun. */
public class ReloadRequestC2S {

    /**
     * No payload; the gun is taken from the server's view of the main hand, not from the client.
     */
    public static ReloadRequestC2S decode(FriendlyByteBuf buf) {
        return new ReloadRequestC2S();
    }

    public static void encode(ReloadRequestC2S message, FriendlyByteBuf buf) {}

    public static void handle(ReloadRequestC2S message, CustomPayloadEvent.Context ctx) {
        // The player is the sender of the packet, so a client can only ask to reload its own
        // gun.
        ServerPlayer player = ctx.getSender();
        // Server-authoritative: re-check the held item before doing anything.
        ctx.enqueueWork(() -> {
            if (player == null) {
                return;
            }
            ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
            // Without a Ray Gun in the main hand nothing is sent back, not even a cleared
            // state.
            if (!held.isEmpty() && held.getItem() instanceof RayGunItem) {
                // A request during a running reload is not a refusal; the client keeps its state.
                if (!ReloadManager.start(player) && !ReloadManager.isReloading(player)) {
                    // Reload refused: tell the client its reload state is cleared.
                    ModNetwork.CHANNEL.send(
                            new ReloadS2C(player.getId(), false), PacketDistributor.PLAYER.with(player));
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
