package com.lanbetia.raygun.network;

import com.lanbetia.raygun.item.RayGunItem;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Client → server: the player asked to reload their Ray Gun. */
public class MessageReloadRequest implements IMessage {

    /**
     * No payload; the gun is taken from the server's view of the main hand, not from the client.
     */
    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<MessageReloadRequest, IMessage> {
        @Override
        public IMessage onMessage(MessageReloadRequest message, MessageContext ctx) {
            // The player is the sender of the packet, so a client can only ask to reload its own
            // gun.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Server-authoritative: re-check the held item before doing anything.
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    ItemStack held = player.func_184586_b(EnumHand.MAIN_HAND);
                    // Without a Ray Gun in the main hand nothing is sent back, not even a cleared
                    // state.
                    if (!held.func_190926_b() && held.func_77973_b() instanceof RayGunItem) {
                        if (!RayGunItem.beginReload(player.field_70170_p, player, held)) {
                            // Reload refused: tell the client its reload state is cleared.
                            RayGunNetwork.CHANNEL.sendTo(
                                    new MessageReloadState(player.func_145782_y(), 0), player);
                        }
                    }
                }
            });
            return null;
        }
    }
}
