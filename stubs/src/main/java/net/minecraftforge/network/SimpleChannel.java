// Stand-in for Forge's SimpleChannel: keeps the registered messages and delivers each send through the host.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.standin.Host;

public class SimpleChannel {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, CustomPayloadEvent.Context> handler) {
        /** Sends the message through a buffer, as the wire would, and handles the copy that comes out. */
        void deliver(Object message, ServerPlayer sender) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            encoder.accept(type.cast(message), buf);
            handler.accept(decoder.apply(buf), new CustomPayloadEvent.Context(sender));
        }
    }

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();

    SimpleChannel(ResourceLocation name) {
        this.name = name;
        CHANNELS.add(this);
    }

    /** Every channel built so far, in creation order. */
    public static List<SimpleChannel> channels() {
        return List.copyOf(CHANNELS);
    }

    public ResourceLocation getName() {
        return name;
    }

    /** The registered message classes; a message's id is its index here. */
    public List<Class<?>> messageTypes() {
        List<Class<?>> types = new ArrayList<>();
        for (Message<?> message : messages) {
            types.add(message.type());
        }
        return types;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type) {
        return new MessageBuilder<>(this, type);
    }

    /**
     * To the server: handled there with the local client's server player as sender. To players: handled
     * on the local client (sender null) when its server player is among the recipients.
     */
    public void send(Object message, PacketDistributor.PacketTarget target) {
        Message<?> registered = null;
        for (Message<?> candidate : messages) {
            if (candidate.type() == message.getClass()) {
                registered = candidate;
            }
        }
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        Host.recordSent(message, target.toString());
        ServerPlayer local = Host.localServerPlayer();
        if (local == null) {
            return;
        }
        if (target.isToServer()) {
            registered.deliver(message, local);
        } else if (target.recipients().contains(local)) {
            registered.deliver(message, null);
        }
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, CustomPayloadEvent.Context> handler;

        private MessageBuilder(SimpleChannel channel, Class<M> type) {
            this.channel = channel;
            this.type = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> handler) {
            this.handler = handler;
            return this;
        }

        public SimpleChannel add() {
            if (encoder == null || decoder == null || handler == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, decoder and handler");
            }
            channel.messages.add(new Message<>(type, encoder, decoder, handler));
            return channel;
        }
    }
}
