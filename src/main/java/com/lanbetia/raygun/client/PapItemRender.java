/*
 * Renders the item by applying PapGeometry's fit transform, binding RenderPackAPunch's texture and
 * drawing the geometry at the origin.
 */
package com.lanbetia.raygun.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.item.ItemStack;

public class PapItemRender extends TileEntityItemStackRenderer
{

    @Override
    public void func_179022_a(ItemStack stack)
    {
        GlStateManager.func_179094_E();
        PapGeometry.applyFit();
        Minecraft.func_71410_x().func_110434_K()
                .func_110577_a(RenderPackAPunch.TEXTURE);
        PapGeometry.render(0.0F, 0.0F, 0.0F);
        // Restores the matrix saved on entry, so the fit transform does not carry into later
        // rendering.
        GlStateManager.func_179121_F();
    }
}
