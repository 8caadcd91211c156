// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.LocalPlayer: the client's own player, mirroring its server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, Player mirrorOf) {
        super(level, mirrorOf);
    }
}
