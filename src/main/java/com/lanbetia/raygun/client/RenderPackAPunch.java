package com.lanbetia.raygun.client;

import com.lanbetia.raygun.pap.BlockPackAPunch;
import com.lanbetia.raygun.pap.TileEntityPackAPunch;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;

/**
 * Renders the Pack-a-Punch: the machine geometry from {@link PapGeometry},
 * spinning slowly while idle and faster while working.
 *
 * While a gun is held and ready it runs through a tray cycle: it slides
 * out, is held out for a while, then slides back in.
 */
public class RenderPackAPunch extends TileEntitySpecialRenderer<TileEntityPackAPunch> {

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("raygun", "textures/blocks/pack_a_punch.png");

    // Gun placement (machine-local). TRAY_X/Y locate the gun on the tray;
    // the tray cycle slides it between IN_Z and OUT_Z, turned by
    // SIDEWAYS_YAW.
    private static final float TRAY_X = 0.58f;
    private static final float TRAY_Y = 0.70f;
    private static final float IN_Z = 0.40f;      // fully inserted
    private static final float OUT_Z = -0.06f;    // fully out
    private static final float SIDEWAYS_YAW = 90f; // 90 = barrel along +X
    private static final float GUN_SCALE = 0.32f;

    // Tray cycle timing, in ticks. Each pass is a slide-out, a held
    // dwell, then a slide-back in.
    private static final int OUT_TICKS = 40;       // ~2 s slide out
    private static final int HOLD_TICKS = 180;     // ~9 s dwell with the gun out
    private static final int IN_TICKS = 40;        // ~2 s slide back in
    private static final int CYCLE_TICKS = OUT_TICKS + HOLD_TICKS + IN_TICKS;

    @Override
    public void func_192841_a(TileEntityPackAPunch te, double x, double y, double z,
                              float partialTicks, int destroyStage, float alpha) {
        // Reconstruct the placement facing from the rendered block.
        EnumFacing facing = EnumFacing.NORTH;
        if (te.func_145830_o()) {
            IBlockState state = te.func_145831_w().func_180495_p(te.func_174877_v());
            if (state.func_177230_c() instanceof BlockPackAPunch) {
                facing = state.func_177229_b(BlockPackAPunch.FACING);
            }
        }

        // This outer push is matched by the pop at the end, so every transform below is relative
        // to the block's corner.
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y, z);

        // Standard item lighting, then orient about the block's centre.
        RenderHelper.func_74519_b();
        // Rescaled normals keep lighting right once the gun is shrunk by GUN_SCALE; this is undone
        // after the gun is drawn.
        GlStateManager.func_179091_B();
        // Translating to the centre, rotating, then translating back turns the machine in place
        // instead of swinging it about the corner.
        GlStateManager.func_179109_b(0.5f, 0.0f, 0.5f);
        // NORTH (angle 180) gives no rotation and SOUTH (angle 0) gives 180, so the model's
        // unrotated front is its north side.
        GlStateManager.func_179114_b(180f - facing.func_185119_l(), 0f, 1f, 0f);
        GlStateManager.func_179109_b(-0.5f, 0.0f, -0.5f);

        // --- The machine geometry. PapGeometry applies the block-fit transform.
        GlStateManager.func_179094_E();
        PapGeometry.applyFit();
        this.func_147499_a(TEXTURE);
        boolean working = te.isWorking();
        // Adding partialTicks smooths motion between ticks; with no world only 0..1 is left, so
        // the machine barely moves.
        float time = te.func_145830_o() ? te.func_145831_w().func_82737_E() + partialTicks : partialTicks;
        // Slow spin while idle, brisk while working.
        float spin = time * (working ? 14f : 4f);
        PapGeometry.render(time * (working ? 0.09f : 0.02f), working ? 2.2f : 1.0f, spin);
        GlStateManager.func_179121_F();

        // --- The gun, if one is held.
        if (!te.isEmpty()) {
            renderGun(te, partialTicks);
        }

        GlStateManager.func_179101_C();
        RenderHelper.func_74518_a();
        GlStateManager.func_179121_F();
    }

    /** Draws the gun on the tray, following the out -> hold -> in cycle. */
    private void renderGun(TileEntityPackAPunch te, float partialTicks) {
        ItemStack stack = te.getHeld();

        // Extend factor: 0 = inside the box, 1 = fully out.
        float ext;
        if (!te.isReady()) {
            ext = 0f; // not ready: stays inside and is not drawn
        } else {
            // The cycle is 260 ticks. Phase 30 gives ease(0.75) = 0.84; phase 240 is halfway back
            // in, so ext = 0.5. A negative phase is clamped by ease to 0, which hides the gun.
            float phase = te.presentTime(partialTicks) % CYCLE_TICKS;
            if (phase < OUT_TICKS) {
                ext = ease(phase / OUT_TICKS);
            } else if (phase < OUT_TICKS + HOLD_TICKS) {
                ext = 1f;
            } else {
                ext = 1f - ease((phase - OUT_TICKS - HOLD_TICKS) / IN_TICKS);
            }
        }
        // The gun is skipped when it is effectively inside, at the start and end of every pass.
        if (ext <= 0.001f) {
            return;
        }

        // This interpolates linearly between IN_Z and OUT_Z; ext 0.5 gives z = 0.17.
        float z = IN_Z + (OUT_Z - IN_Z) * ext;
        float time = te.presentTime(partialTicks);
        // Gentle lift and bob, scaled by how far the gun is out.
        float hover = 0.08f * ext;
        // The bob has a period of about 42 ticks (2π / 0.15) and an amplitude of up to 0.05
        // blocks.
        float bob = (float) Math.sin(time * 0.15f) * 0.05f * ext;

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(TRAY_X, TRAY_Y + hover + bob, z);
        GlStateManager.func_179114_b(SIDEWAYS_YAW, 0f, 1f, 0f);
        // Scaling comes last so that the tray offsets above stay in block units.
        GlStateManager.func_179152_a(GUN_SCALE, GUN_SCALE, GUN_SCALE);
        Minecraft.func_71410_x().func_175599_af().func_181564_a(
                stack, ItemCameraTransforms.TransformType.GROUND);
        GlStateManager.func_179121_F();
    }

    /** Smoothstep 0..1 ease in/out, for sliding the gun. */
    private static float ease(float t) {
        // The input is clamped so out-of-range phases give exactly 0 or 1. For example, t = 0.25
        // gives 0.156 and t = 0.5 gives 0.5.
        float c = t < 0f ? 0f : (t > 1f ? 1f : t);
        return c * c * (3f - 2f * c);
    }
}
