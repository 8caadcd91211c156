// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientGamePacketListener: the client's packet handler.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
