/*
 * Opens a crafting panel for the bench at a given block position, sized and centred from the
 * number of entries in BenchRecipes.ALL. init builds one button per entry and render walks the
 * same list in the same order, so button i always belongs to row i. Every frame render recomputes
 * affordability from the local player's inventory, switches each button on or off, paints the
 * card, rows and cost chips, and only then lets the superclass draw the buttons. The tooltip for
 * whichever icon is under the mouse is drawn last, so it sits above everything.
 */
package com.lanbetia.raygun.client;

import com.lanbetia.raygun.BenchRecipes;
import com.lanbetia.raygun.network.BenchCraftC2S;
import com.lanbetia.raygun.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The bench: one row per {@link BenchRecipes.Entry} — result stack + translated name, a strip of
 * cost chips (item icon + xN, red when you're short), and a CRAFT button that only arms when
 * affordable. CRAFT doesn't do the work here: it sends one {@link BenchCraftC2S}. Layout is
 * hand-painted on an opaque card.
 */
public class BenchScreen extends Screen {

    private static final int PANEL_W = 236;
    private static final int ROW_H = 58;
    private static final int PANEL_BG = 0xF0101418;
    private static final int PANEL_EDGE = 0xFF3CE05A;
    private static final int ROW_BG = 0x40FFFFFF;
    private static final int WHITE = 0xFFFFFF;
    private static final int DIM = 0xA0A0A0;
    private static final int RED = 0xFF5545;

    /**
     * Sent with every craft request so the server knows which bench the request is for.
     */
    private final BlockPos pos;
    /** One CRAFT button per recipe row, kept to toggle activity as the inventory changes. */
    private final List<Button> craftButtons = new ArrayList<>();

    public BenchScreen(final BlockPos pos) {
        super(Component.translatable("gui.raygun.bench"));
        this.pos = pos;
    }

    /**
     * 26 px of title band before the first row, plus padding at the bottom; with two recipes that
     * is 30 + 58 * 2 + 8 = 154 px.
     */
    private int panelHeight() {
        return 30 + ROW_H * BenchRecipes.ALL.size() + 8;
    }

    /**
     * Integer division centres the card; on a screen narrower than the card the offset goes
     * negative and the card spills off both edges.
     */
    private int panelX() {
        return (width - PANEL_W) / 2;
    }

    private int panelY() {
        return (height - panelHeight()) / 2;
    }

    @Override
    protected void init() {
        // init can run again, for example on a resize, and a fresh set of buttons is added each
        // time; without this clear the list would grow and craftButtons.get(i) would point at an
        // old button.
        craftButtons.clear();
        for (int i = 0; i < BenchRecipes.ALL.size(); i++) {
            BenchRecipes.Entry entry = BenchRecipes.ALL.get(i);
            // Same row formula as render (py + 26 + i * ROW_H), so each button lines up with its
            // row; it sits 17 px below the row top.
            int ry = panelY() + 26 + i * ROW_H;
            // The lambda captures this row's entry, so each button sends its own recipe id.
            Button craft = Button.builder(Component.translatable("gui.raygun.craft"),
                            b -> ModNetwork.sendToServer(new BenchCraftC2S(pos, entry.id())))
                    .bounds(panelX() + PANEL_W - 62, ry + 17, 52, 20)
                    .build();
            addRenderableWidget(craft);
            craftButtons.add(craft);
        }
    }

    /**
     * Left empty, so the card is painted over an unblurred world.
     */
    @Override
    protected void renderBlurredBackground(final float partialTick) {}

    @Override
    public void render(final GuiGraphics g, final int mouseX, final int mouseY, final float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        int px = panelX();
        int py = panelY();
        int h = panelHeight();
        g.fill(px, py, px + PANEL_W, py + h, PANEL_BG);
        // One-pixel green lines along the top and bottom edges of the card.
        g.fill(px, py, px + PANEL_W, py + 1, PANEL_EDGE);
        g.fill(px, py + h - 1, px + PANEL_W, py + h, PANEL_EDGE);
        g.drawString(font, title, px + PANEL_W / 2 - font.width(title) / 2, py + 9, WHITE, false);

        // Stays EMPTY unless an icon is under the mouse; when several match, the last one checked
        // wins.
        ItemStack hovered = ItemStack.EMPTY;
        for (int i = 0; i < BenchRecipes.ALL.size(); i++) {
            BenchRecipes.Entry entry = BenchRecipes.ALL.get(i);
            int ry = py + 26 + i * ROW_H;
            // The row fill is 6 px shorter than ROW_H, which leaves a gap between rows.
            g.fill(px + 6, ry, px + PANEL_W - 6, ry + ROW_H - 6, ROW_BG);

            // Rechecked every frame, so a button switches on or off as soon as the inventory
            // changes; with no player it stays off.
            boolean afford = minecraft.player != null && BenchRecipes.canAfford(minecraft.player, entry);
            craftButtons.get(i).active = afford;

            // Result: icon + translated name.
            ItemStack out = entry.resultStack();
            g.renderItem(out, px + 12, ry + 6);
            g.renderItemDecorations(font, out, px + 12, ry + 6);
            g.drawString(font, out.getHoverName(), px + 34, ry + 10, afford ? WHITE : DIM, false);
            if (isOver(mouseX, mouseY, px + 12, ry + 6)) {
                hovered = out;
            }

            // Cost chips: icon + "xN", red when the reserve is short.
            for (int c = 0; c < entry.costs().size(); c++) {
                BenchRecipes.Cost cost = entry.costs().get(c);
                // Chips are 42 px apart, so the fourth chip starts at px + 138.
                int cx = px + 12 + c * 42;
                int cy = ry + 30;
                // A single-item stack, used only for the icon and the tooltip; the required amount
                // is drawn as text next to it.
                ItemStack costStack = new ItemStack(cost.item().get());
                g.renderItem(costStack, cx, cy);
                // Creative players are never shown as short.
                int have = minecraft.player == null ? 0 : BenchRecipes.countOf(minecraft.player, cost.item().get());
                boolean enough = minecraft.player != null
                        && (minecraft.player.isCreative() || have >= cost.count());
                g.drawString(font, "x" + cost.count(), cx + 17, cy + 5, enough ? WHITE : RED, false);
                if (isOver(mouseX, mouseY, cx, cy)) {
                    hovered = costStack;
                }
            }
        }

        // Drawn after the hand-painted card so the buttons appear on top of it.
        super.render(g, mouseX, mouseY, partialTick);
        if (!hovered.isEmpty()) {
            g.renderTooltip(font, hovered, mouseX, mouseY);
        }
    }

    /**
     * A 16 by 16 item-slot hit box, inclusive at the top-left corner and exclusive at the
     * bottom-right.
     */
    private static boolean isOver(final int mouseX, final int mouseY, final int x, final int y) {
        return mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the bench screen is open.
        return false;
    }
}
