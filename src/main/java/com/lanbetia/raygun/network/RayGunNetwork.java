/*
 * Creates the one "raygun" channel and gives each of five message types a discriminator and the
 * side whose handler receives it.
 */
package com.lanbetia.raygun.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Mod network channel. Sides: reload, fire and bench-craft requests go client → server; reload
 * state and shots go server → client.
 */
public final class RayGunNetwork {

    private RayGunNetwork() {}

    public static final SimpleNetworkWrapper CHANNEL =
            NetworkRegistry.INSTANCE.newSimpleChannel("raygun");

    public static void register() {
        // Discriminators follow the call order from 0, so MessageReloadRequest is 0 and
        // MessageBenchCraft is 4; client and server must register in the same order or a packet is
        // decoded as the wrong class.
        int id = 0;
        CHANNEL.registerMessage(MessageReloadRequest.Handler.class, MessageReloadRequest.class, id++, Side.SERVER);
        CHANNEL.registerMessage(MessageReloadState.Handler.class, MessageReloadState.class, id++, Side.CLIENT);
        CHANNEL.registerMessage(MessageFire.Handler.class, MessageFire.class, id++, Side.SERVER);
        CHANNEL.registerMessage(MessageShot.Handler.class, MessageShot.class, id++, Side.CLIENT);
        CHANNEL.registerMessage(MessageBenchCraft.Handler.class, MessageBenchCraft.class, id++, Side.SERVER);
    }
}
