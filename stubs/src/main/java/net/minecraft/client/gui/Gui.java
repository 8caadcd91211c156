// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Gui: the in-game HUD (GuiAmmoMixin's target; mixins are not woven here).
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class Gui {
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
    }
}
