// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Abilities: a player's game-mode abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: builds for free. */
    public boolean instabuild;
}
