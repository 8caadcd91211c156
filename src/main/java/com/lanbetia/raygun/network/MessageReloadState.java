/*
 * Server-to-client message carrying an entity id and a reload tick count, written and read as two
 * ints. Handler passes both values straight to the proxy's onReloadStateReceived and sends no
 * reply.
 */
package com.lanbetia.raygun.network;

import com.lanbetia.raygun.RayGunMod;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Server → client: reload state of an entity. ticks == 0 means no reload is in progress. */
public class MessageReloadState implements IMessage {

    private int entityId;
    private int ticks;

    public MessageReloadState() {}

    public MessageReloadState(int entityId, int ticks) {
        this.entityId = entityId;
        this.ticks = ticks;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads mirror toBytes: the entity id first, then ticks.
        this.entityId = buf.readInt();
        this.ticks = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeInt(ticks);
    }

    public static class Handler implements IMessageHandler<MessageReloadState, IMessage> {
        @Override
        public IMessage onMessage(MessageReloadState message, MessageContext ctx) {
            RayGunMod.proxy.onReloadStateReceived(message.entityId, message.ticks);
            return null;
        }
    }
}
