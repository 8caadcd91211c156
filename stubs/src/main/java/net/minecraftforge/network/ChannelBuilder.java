// Stand-in for Forge's ChannelBuilder: names a channel and builds its SimpleChannel.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

public final class ChannelBuilder {
    private final ResourceLocation name;

    private ChannelBuilder(ResourceLocation name) {
        this.name = name;
    }

    public static ChannelBuilder named(ResourceLocation name) {
        return new ChannelBuilder(name);
    }

    /** The stand-in's client and server are one build, so their versions always match. */
    public ChannelBuilder networkProtocolVersion(int version) {
        return this;
    }

    public SimpleChannel simpleChannel() {
        return new SimpleChannel(name);
    }
}
