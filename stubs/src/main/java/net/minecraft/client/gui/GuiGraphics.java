// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: records each 2D draw call so it can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Records each call as a Drawn entry and draws nothing, whereas Minecraft's GuiGraphics renders to
 * buffers and keeps no such list.
 */
public class GuiGraphics {
    /** Every draw call, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    public sealed interface Drawn permits Text, Fill, ItemIcon, ItemDecorations, Tooltip {
    }

    public record Text(String text, int x, int y, int color, boolean shadow) implements Drawn {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) implements Drawn {
    }

    public record ItemIcon(ItemStack stack, int x, int y) implements Drawn {
    }

    public record ItemDecorations(ItemStack stack, int x, int y) implements Drawn {
    }

    public record Tooltip(ItemStack stack, int x, int y) implements Drawn {
    }

    /** Returns the x just past the text, as the real call does. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Text(text, x, y, color, dropShadow));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Fill(x1, y1, x2, y2, color));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add(new ItemIcon(stack, x, y));
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        drawn.add(new ItemDecorations(stack, x, y));
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        drawn.add(new Tooltip(stack, mouseX, mouseY));
    }
}
