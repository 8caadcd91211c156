// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist: which physical side this is.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
