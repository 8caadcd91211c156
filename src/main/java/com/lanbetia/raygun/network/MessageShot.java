package com.lanbetia.raygun.network;

import com.lanbetia.raygun.RayGunMod;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Server → client: an entity shot its Ray Gun. */
public class MessageShot implements IMessage {

    private int entityId;

    public MessageShot() {}

    /**
     * The id of the entity that fired, as seen by the server.
     */
    public MessageShot(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // One 4-byte int, matching toBytes.
        this.entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
    }

    public static class Handler implements IMessageHandler<MessageShot, IMessage> {
        @Override
        public IMessage onMessage(MessageShot message, MessageContext ctx) {
            // Passed to the proxy as received, without queuing onto another thread here.
            RayGunMod.proxy.onShotSeen(message.entityId);
            return null;
        }
    }
}
