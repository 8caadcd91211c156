// Stand-in for Minecraft 1.21.1's net.minecraft.ChatFormatting: text colours and styles.
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    GREEN,
    RED,
    LIGHT_PURPLE
}
