package com.lanbetia.raygun.network;

import com.lanbetia.raygun.item.RayGunItem;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Client → server: the player pulled the trigger. The server decides if a shot is real. */
public class MessageFire implements IMessage {

    /**
     * The message carries no payload; its arrival is the trigger pull.
     */
    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<MessageFire, IMessage> {
        @Override
        public IMessage onMessage(MessageFire message, MessageContext ctx) {
            // As with the other requests, the world is only read inside the scheduled task, not on
            // the network thread.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Server-authoritative: the held item is checked here before any shot is fired.
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    // Only the main hand is checked; an empty hand or any other item drops the
                    // request with no reply.
                    ItemStack held = player.func_184586_b(EnumHand.MAIN_HAND);
                    if (!held.func_190926_b() && held.func_77973_b() instanceof RayGunItem) {
                        RayGunItem.tryFire(player.field_70170_p, player, held);
                    }
                }
            });
            // No reply here; whether a shot happened is left to RayGunItem.tryFire.
            return null;
        }
    }
}
