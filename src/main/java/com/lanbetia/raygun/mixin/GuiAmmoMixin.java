/*
 * Mixin into the vanilla HUD class: each time Gui.render returns, it passes the graphics context
 * and the frame's partial tick to AmmoHud.render.
 */
package com.lanbetia.raygun.mixin;

import com.lanbetia.raygun.client.AmmoHud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the ammo counter onto the HUD after the vanilla HUD has rendered. */
@Mixin(Gui.class)
public class GuiAmmoMixin {
    /**
     * Injecting at RETURN draws the counter over everything vanilla drew this frame.
     */
    @Inject(method = "render", at = @At("RETURN"))
    private void raygun$renderAmmo(GuiGraphics graphics, DeltaTracker delta, CallbackInfo callback) {
        AmmoHud.render(graphics, delta.getGameTimeDeltaPartialTick(false));
    }
}
