// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer: a player on the server.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
