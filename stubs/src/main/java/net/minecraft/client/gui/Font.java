// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Font: a fixed-width font, 6 px per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
