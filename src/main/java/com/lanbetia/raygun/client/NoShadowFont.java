package com.lanbetia.raygun.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * A {@link FontRenderer} whose shadowed string drawing draws the text without the shadow.
 * It uses the standard ascii.png glyph sheet.
 */
public final class NoShadowFont extends FontRenderer {

    private static NoShadowFont instance;

    private NoShadowFont(Minecraft mc) {
        super(mc.field_71474_y, new ResourceLocation("textures/font/ascii.png"), mc.func_110434_K(), false);
    }

    /**
     * The shared no-shadow font, kept in sync with the client's unicode and bidi settings on each
     * call. Returns null if the game settings or texture manager aren't available yet.
     */
    public static FontRenderer get() {
        Minecraft mc = Minecraft.func_71410_x();
        // Calls this early return null, so callers must handle null.
        if (mc.field_71474_y == null || mc.func_110434_K() == null) {
            return null;
        }
        if (instance == null) {
            instance = new NoShadowFont(mc);
            // Registering as a reload listener lets a resource reload refresh this font's glyph
            // data.
            if (mc.func_110442_L() instanceof IReloadableResourceManager) {
                ((IReloadableResourceManager) mc.func_110442_L()).func_110542_a(instance);
            }
            // The current resources are loaded now as well, not only on a later reload.
            instance.func_110549_a(mc.func_110442_L());
        }
        // These are re-applied on every call, so setting changes reach the shared instance without
        // rebuilding it.
        instance.func_78264_a(mc.func_152349_b());
        instance.func_78275_b(mc.func_135016_M().func_135044_b());
        return instance;
    }

    @Override
    public int func_175063_a(String text, float x, float y, int color) {
        // Draw without the shadow pass.
        return this.func_175065_a(text, x, y, color, false);
    }
}
