/*
 * Sets up the mod's one network channel, named raygun:main at protocol version 1, and the helpers
 * that send on it. The channel is built when the class loads. register adds the five message types
 * with their encode, decode and handle methods, and must run before any message is sent. The send
 * helpers route a message to the server, to clients tracking an entity, or to those clients plus
 * the entity itself.
 */
package com.lanbetia.raygun.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class ModNetwork {
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("raygun", "main"))
            .networkProtocolVersion(1)
            .simpleChannel();

    private ModNetwork() {
    }

    /**
     * Messages get their indices in registration order, so client and server must register the
     * same types in the same order.
     */
    public static void register() {
        CHANNEL.messageBuilder(ReloadRequestC2S.class)
                .encoder(ReloadRequestC2S::encode)
                .decoder(ReloadRequestC2S::decode)
                .consumerMainThread(ReloadRequestC2S::handle)
                .add();
        CHANNEL.messageBuilder(ReloadS2C.class)
                .encoder(ReloadS2C::encode)
                .decoder(ReloadS2C::decode)
                .consumerMainThread(ReloadS2C::handle)
                .add();
        CHANNEL.messageBuilder(ShotS2C.class)
                .encoder(ShotS2C::encode)
                .decoder(ShotS2C::decode)
                .consumerMainThread(ShotS2C::handle)
                .add();
        CHANNEL.messageBuilder(FireC2S.class)
                .encoder(FireC2S::encode)
                .decoder(FireC2S::decode)
                .consumerMainThread(FireC2S::handle)
                .add();
        CHANNEL.messageBuilder(BenchCraftC2S.class)
                .encoder(BenchCraftC2S::encode)
                .decoder(BenchCraftC2S::decode)
                .consumerMainThread(BenchCraftC2S::handle)
                .add();
    }

    public static void sendToServer(Object message) {
        CHANNEL.send(message, PacketDistributor.SERVER.noArg());
    }

    public static void sendToTracking(Entity entity, Object message) {
        CHANNEL.send(message, PacketDistributor.TRACKING_ENTITY.with(entity));
    }

    /**
     * Unlike sendToTracking, this also reaches the entity's own client when the entity is a
     * player.
     */
    public static void sendToTrackingAndSelf(Entity entity, Object message) {
        CHANNEL.send(message, PacketDistributor.TRACKING_ENTITY_AND_SELF.with(entity));
    }
}
