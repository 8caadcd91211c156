package com.lanbetia.raygun.client;

import com.lanbetia.raygun.ModItems;
import com.lanbetia.raygun.item.RayGunItem;
import com.mojang.logging.LogUtils;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

/**
 * The ammo readout — current clip dominant, reserve secondary; while reloading it swaps to a
 * translated label with a progress bar. One line in the vanilla look (shadowed), no glyph font
 * needed.
 */
public final class AmmoHud {

    /** Anchor margin: distance from the screen's right edge. */
    private static final int MARGIN_RIGHT = 12;

    /** Anchor height: comfortably above the hotbar/hp/xp band. */
    private static final int MARGIN_BOTTOM = 48;

    private static final int WHITE = 0xFFFFFFFF;
    private static final int GREEN = 0xFF4CE05A;
    private static final int LOW = 0xFFE04A32;
    private static final int DIM = 0xFF9A9A9A;

    private static final Logger LOG = LogUtils.getLogger();
    /**
     * Starts null, so the first render always logs.
     */
    private static String lastReported;

    private AmmoHud() {}

    /** Log only on state transitions — this runs every frame. */
    private static void reportOnce(final String state) {
        if (!state.equals(lastReported)) {
            lastReported = state;
            LOG.info("[raygun] ammo hud: {}", state);
        }
    }

    public static void render(final GuiGraphics g, final float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) {
            reportOnce("no player");
            return;
        }
        // F1 hides the HUD — honour it.
        if (mc.options.hideGui) {
            reportOnce("hud hidden (F1)");
            return;
        }
        ItemStack gun = player.getMainHandItem();
        if (!(gun.getItem() instanceof RayGunItem)) {
            reportOnce("main hand is " + gun.getItem());
            return;
        }
        reportOnce("drawing");

        Font font = mc.font;
        int right = mc.getWindow().getGuiScaledWidth() - MARGIN_RIGHT;
        int bottom = mc.getWindow().getGuiScaledHeight() - MARGIN_BOTTOM;
        RayGunAnim anim = ClientHooks.anim(player.getId());

        if (anim.isReloading()) {
            String label = Component.translatable("hud.raygun.reloading").getString();
            int w = font.width(label);
            g.drawString(font, label, right - w, bottom, GREEN, true);
            // A progress bar under the label.
            int barWidth = 60;
            int barX = right - barWidth;
            int barY = bottom + 12;
            // The dark backdrop extends one pixel past the bar on each side.
            g.fill(barX - 1, barY - 1, barX + barWidth + 1, barY + 4, 0xAA000000);
            // Fills the 60px bar in proportion to progress. For example, 0.5 rounds to 30px.
            int filled = Math.round(barWidth * anim.reloadProgress(partialTick));
            g.fill(barX, barY, barX + filled, barY + 3, GREEN);
            return;
        }

        int rounds = RayGunItem.getAmmo(gun);
        // Each spare ammo item counts as 20 rounds. For example, 6 items in the inventory show "/
        // 120".
        int spare = countSpare(player) * 20;

        // Draw right-to-left: "/ reserve" in dim, then the live count in white (or red when low).
        String reserve = " / " + spare;
        int reserveW = font.width(reserve);
        String current = String.valueOf(rounds);
        int currentW = font.width(current);
        g.drawString(font, reserve, right - reserveW, bottom, DIM, true);
        // Drawn just left of the reserve text, so both widths are subtracted. Turns red at 5 or
        // fewer rounds.
        g.drawString(font, current, right - reserveW - currentW, bottom, rounds <= 5 ? LOW : WHITE, true);

        // A prompt row when the clip is low — teaching the key without an obnoxious popup.
        if (rounds <= 5) {
            String key = KeyBinds.RELOAD.getTranslatedKeyMessage().getString().toUpperCase(Locale.ROOT);
            String prompt = Component.translatable("hud.raygun.press_reload", key).getString();
            // The prompt sits one row below the count. It is red at an empty clip and dim for 1–5
            // rounds.
            g.drawString(font, prompt, right - font.width(prompt), bottom + 12, rounds <= 0 ? LOW : DIM, true);
        }
    }

    private static int countSpare(final LocalPlayer player) {
        int total = 0;
        // Only the main inventory and offhand are counted; armor slots are not.
        for (ItemStack s : player.getInventory().items) {
            if (s.is(ModItems.RAY_GUN_AMMO.get())) {
                total += s.getCount();
            }
        }
        for (ItemStack s : player.getInventory().offhand) {
            if (s.is(ModItems.RAY_GUN_AMMO.get())) {
                total += s.getCount();
            }
        }
        return total;
    }
}
