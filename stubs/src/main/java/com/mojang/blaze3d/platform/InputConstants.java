// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.platform.InputConstants: the kinds of input a key mapping binds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        KEYSYM,
        MOUSE
    }
}
