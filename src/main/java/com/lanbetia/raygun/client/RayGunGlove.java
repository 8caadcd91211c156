/*
 * Draws a plain box textured with the local player's own skin arm, sized in sixteenths and shifted
 * by half a block. render picks the skin region for the main hand side and the arm width, then
 * emits six faces through quad, which looks up each face's corners and normal by name and writes
 * one textured quad into a single batch. Culling is off during the batch.
 */
package com.lanbetia.raygun.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.EnumHandSide;

import org.lwjgl.opengl.GL11;

public final class RayGunGlove
{
    /**
     * Box corners in sixteenths; quad divides by 16 and subtracts 0.5, so X1 5.25 becomes
     * -0.171875 and Z2 32 becomes 1.5.
     */
    private static final float X1 = 5.25F;
    private static final float Y1 = 2.5F;
    private static final float Z1 = 17.0F;

    private static final float X2 = 11.5F;
    private static final float Y2 = 8.25F;
    private static final float Z2 = 32.0F;

    /**
     * Top-left pixel of each arm's region on the 64-pixel skin sheet.
     */
    private static final int RIGHT_U = 40;
    private static final int RIGHT_V = 16;
    private static final int LEFT_U = 32;
    private static final int LEFT_V = 48;

    private static final float SHEET = 64.0F;
    private static final int ARM_H = 12;
    private static final int ARM_D = 4;

    private RayGunGlove() {}

    public static void render(Minecraft mc, EntityPlayerSP player)
    {
        boolean leftHand = player.func_184591_cq() == EnumHandSide.LEFT;
        // Slim skins get 3-pixel-wide arms; any other model value is treated as 4.
        int armW = "slim".equals(player.func_175154_l()) ? 3 : 4;
        int u = leftHand ? LEFT_U : RIGHT_U;
        int v = leftHand ? LEFT_V : RIGHT_V;

        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        mc.func_110434_K().func_110577_a(player.func_110306_p());
        // Culling is disabled only around the batch and is switched on again afterwards, whatever
        // its earlier state was.
        GlStateManager.func_179129_p();

        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
        // Faces follow the usual skin box layout: for a classic right arm the sides sit at u 40,
        // 44, 48 and 52 with v 20, the top at u 44 and the bottom at u 48 with v 16.
        quad(buf, "east", u, v + ARM_D, ARM_D, ARM_H);
        quad(buf, "north", u + ARM_D, v + ARM_D, armW, ARM_H);

        quad(buf, "west", u + ARM_D + armW, v + ARM_D, ARM_D, ARM_H);

        quad(buf, "south", u + ARM_D + armW + ARM_D, v + ARM_D, armW, ARM_H);

        quad(buf, "up", u + ARM_D, v, armW, ARM_D);

        quad(buf, "down", u + ARM_D + armW, v, armW, ARM_D);
        tess.func_78381_a();
        GlStateManager.func_179089_o();
    }

    private static void quad(BufferBuilder buf, String face,
            int u, int v, int w, int h)
    {
        // Example: u 44 and width 4 give u0 0.6875 and u1 0.75.
        float u0 = u / SHEET;
        float v0 = v / SHEET;
        float u1 = (u + w) / SHEET;
        float v1 = (v + h) / SHEET;

        float[][] pos = corners(face);
        // uv entries pair with corners by index, so each corners array must list its points
        // top-left, top-right, bottom-right, bottom-left to match the texture.
        float[][] uv = {{u0, v0}, {u1, v0}, {u1, v1}, {u0, v1}};
        float[] norm = normal(face);

        // Corners are emitted in reverse order to flip the winding
        for (int i = 3; i >= 0; i--)
        {
            buf.func_181662_b(pos[i][0] / 16.0F - 0.5F,
                            pos[i][1] / 16.0F - 0.5F,
                            pos[i][2] / 16.0F - 0.5F)
                    .func_187315_a(uv[i][0], uv[i][1])
                    .func_181663_c(norm[0], norm[1], norm[2])
                    .func_181675_d();
        }
    }

    private static float[][] corners(String face)
    {
        if ("north".equals(face))
        {
            return new float[][]{
                {X2, Y2, Z1}, {X1, Y2, Z1}, {X1, Y1, Z1}, {X2, Y1, Z1}};
        }
        if ("south".equals(face))
        {
            return new float[][]{
                {X1, Y2, Z2}, {X2, Y2, Z2}, {X2, Y1, Z2}, {X1, Y1, Z2}};
        }
        if ("west".equals(face))
        {
            return new float[][]{
                {X1, Y2, Z1}, {X1, Y2, Z2}, {X1, Y1, Z2}, {X1, Y1, Z1}};
        }
        if ("east".equals(face))
        {
            return new float[][]{
                {X2, Y2, Z2}, {X2, Y2, Z1}, {X2, Y1, Z1}, {X2, Y1, Z2}};
        }
        if ("up".equals(face))
        {
            return new float[][]{
                {X1, Y2, Z1}, {X2, Y2, Z1}, {X2, Y2, Z2}, {X1, Y2, Z2}};
        }

        // Any face name other than the five above, including "down", gets the bottom face.
        return new float[][]{
            {X1, Y1, Z2}, {X2, Y1, Z2}, {X2, Y1, Z1}, {X1, Y1, Z1}};
    }

    private static float[] normal(String face)
    {
        if ("north".equals(face))
        {
            return new float[]{0.0F, 0.0F, -1.0F};
        }
        if ("south".equals(face))
        {
            return new float[]{0.0F, 0.0F, 1.0F};
        }
        if ("west".equals(face))
        {
            return new float[]{-1.0F, 0.0F, 0.0F};
        }
        if ("east".equals(face))
        {
            return new float[]{1.0F, 0.0F, 0.0F};
        }
        if ("up".equals(face))
        {
            return new float[]{0.0F, 1.0F, 0.0F};
        }
        // Falls back to straight down, matching the corners fallback.
        return new float[]{0.0F, -1.0F, 0.0F};
    }
}
