/*
 * Server-to-client notice that carries a player's entity id and a started flag as a varint and a
 * boolean; on the client it is passed to ClientHooks.onReload.
 */
package com.lanbetia.raygun.network;

import com.lanbetia.raygun.client.ClientHooks;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class ReloadS2C {
    private final int playerId;
    private final boolean started;

    public ReloadS2C(int playerId, boolean started) {
        this.playerId = playerId;
        this.started = started;
    }

    public static void encode(ReloadS2C message, FriendlyByteBuf buf) {
        buf.writeVarInt(message.playerId);
        buf.writeBoolean(message.started);
    }

    public static ReloadS2C decode(FriendlyByteBuf buf) {
        return new ReloadS2C(buf.readVarInt(), buf.readBoolean());
    }

    public static void handle(ReloadS2C message, CustomPayloadEvent.Context ctx) {
        // DistExecutor keeps the client-only ClientHooks call from running on a dedicated server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.onReload(message.playerId, message.started)));
        ctx.setPacketHandled(true);
    }
}
