package com.lanbetia.raygun.network;

import com.lanbetia.raygun.client.ClientHooks;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

/** Server → client: an entity shot its Ray Gun. */
public class ShotS2C {

    private final int entityId;

    /**
     * The id of the entity that fired, as seen by the server.
     */
    public ShotS2C(int entityId) {
        this.entityId = entityId;
    }

    public static ShotS2C decode(FriendlyByteBuf buf) {
        // One 4-byte int, matching encode.
        return new ShotS2C(buf.readInt());
    }

    public static void encode(ShotS2C message, FriendlyByteBuf buf) {
        buf.writeInt(message.entityId);
    }

    public static void handle(ShotS2C message, CustomPayloadEvent.Context ctx) {
        // Passed to ClientHooks as received, without queuing onto another thread here.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.onRemoteFire(message.entityId));
        ctx.setPacketHandled(true);
    }
}
