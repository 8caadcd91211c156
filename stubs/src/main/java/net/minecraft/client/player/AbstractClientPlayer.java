// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.AbstractClientPlayer: a player as the client sees it, mirroring a server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(
            ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE);

    /** Takes the mirrored player's id, UUID, name, position and look, and shares its inventory and abilities. */
    protected AbstractClientPlayer(ClientLevel level, Player mirrorOf) {
        super(level, mirrorOf.getUUID(), mirrorOf.getScoreboardName(), mirrorOf.getInventory(), mirrorOf.getAbilities());
        setId(mirrorOf.getId());
        setPos(mirrorOf.getX(), mirrorOf.getY(), mirrorOf.getZ());
        setXRot(mirrorOf.getXRot());
        setYRot(mirrorOf.getYRot());
        setMainArm(mirrorOf.getMainArm());
    }

    public PlayerSkin getSkin() {
        return DEFAULT_SKIN;
    }
}
