package com.lanbetia.raygun.client;

import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * First-person gun rendering. The ray gun is drawn as a two-part model: a FIXED body plus
 * a SLIDE that swings on the reload hinge and moves on every shot. The ammo cell swap plays
 * during reload, layered over the sway, the aim offset and the recoil kick.
 */
@Mod.EventBusSubscriber(modid = "raygun", value = Side.CLIENT)
public final class RayGunHandRenderer {

    // ---- hand anchor ----
    /** Sideways offset of the gun, mirrored for the left hand. */
    public static final float GUN_X = 0.56f;
    /** Height of the gun's pivot point. */
    public static final float GUN_Y = -0.52f;
    /** Depth of the gun (toward the screen). */
    public static final float GUN_Z = -0.72f;
    /** Overall placement scale. */
    public static final float PLACE_SCALE = 1.0f;

    // ---- sizing ----
    // Direct model scale inside the pivot transform.
    private static final float DISPLAY_TRANSLATE_X = 0.09375f;
    private static final float DISPLAY_TRANSLATE_Y = 0.0f;
    private static final float DISPLAY_TRANSLATE_Z = -0.74375f;
    private static final float DISPLAY_SCALE_X = 0.89f;
    private static final float DISPLAY_SCALE_Y = 0.56f;
    private static final float DISPLAY_SCALE_Z = 0.59f;

    // ---- tilt ----
    public static final float GUN_YAW = 2.0f;    // turn of the barrel, mirrored per hand
    public static final float GUN_PITCH = 4.0f;    // tilt barrel up
    public static final float GUN_ROLL = 0.0f;    // flat vs vertical

    // ---- arm placement ----
    public static final float GRIP_ARM_X = -0.08f;
    public static final float GRIP_ARM_Y = 0.10f;
    public static final float GRIP_ARM_Z = -0.30f;
    public static final float GRIP_ARM_YAW = 20.0f;
    public static final float ARM_SCALE = 0.85f;

    /** Slide hinge point within the model's 16px units. */
    private static final float HINGE_X = 8;
    private static final float HINGE_Y = 8;
    private static final float HINGE_Z = 3.6f;
    /** Pivot the slide swings about during reload. */
    private static final float PIVOT_X = 0.0f;
    private static final float PIVOT_Y = 0.0f;
    private static final float PIVOT_Z = -0.275f;

    /**
     * Model pixels to block units: RECOIL_SLIDE_Z of 1.2 px times 1/16 gives 0.075 units of slide
     * travel at full recoil.
     */
    private static final float UNIT = 1.0f / 16.0f;

    /** Fired-kick travel/roll per shot, scaled by the recoil amount. */
    private static final float RECOIL_PUSH_Z = 0.09f;   // back toward the face
    private static final float RECOIL_RISE_Y = 0.025f;  // muzzle kicks up
    private static final float RECOIL_PITCH = 9.0f;     // barrel kicks up
    private static final float RECOIL_ROLL = 2.5f;      // roll, mirrored per hand
    private static final float RECOIL_SLIDE_Z = 1.2f;   // slide travel, in model px

    /** Reload loose-grip drop, pixels down the barrel (model Z). */
    private static final float CELL_LOOSE_Z = -7.0f;
    /** Reload grip swivel, degrees, scaled with the tilt. */
    private static final float RELOAD_YAW = 25.0f;
    private static final float RELOAD_ROLL = -12.0f;

    /**
     * Built on first use, then reused for every cell drawn.
     */
    private static ItemStack cellStack;

    private RayGunHandRenderer() {
    }

    @SubscribeEvent
    public static void onRenderHand(RenderSpecificHandEvent event) {
        // Returns before cancelling when the main hand holds no ray gun, so both hands then render
        // as usual.
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        if (player == null) {
            return;
        }
        ItemStack main = player.func_184614_ca();
        if (!RayGunAnimation.isRayGun(main)) {
            return;
        }

        // Both hands are cancelled; the gun draws once, on the main-hand pass.
        event.setCanceled(true);
        // The off-hand pass was already cancelled above and draws nothing, so an off-hand item is
        // hidden while the gun is held.
        if (event.getHand() != EnumHand.MAIN_HAND) {
            return;
        }

        render(mc, player, main, event.getPartialTicks(), event.getEquipProgress());
    }

    private static void render(Minecraft mc, EntityPlayerSP player, ItemStack stack,
                               float partialTicks, float equipProgress) {
        // Recoil and reload time are sampled once per frame and passed down, so body, slide and
        // cells move in step.
        float recoil = RayGunAnimation.recoil(player, partialTicks);
        float t = RayGunAnimation.reloadElapsed(player, partialTicks);
        // +1 for a right-handed player, -1 for left. Every sideways offset, yaw and roll is
        // multiplied by it to mirror the gun.
        float side = (player.func_184591_cq() == EnumHandSide.LEFT) ? -1.0f : 1.0f;

        // These three calls are undone in reverse order by the three at the end of this method, so
        // nothing in between may return early.
        GlStateManager.func_179094_E();
        GlStateManager.func_179091_B();
        RenderHelper.func_74519_b();

        // Weapon sway + breathing, before the gun transform.
        // Fades out as aim-down-sights comes in.
        float aim = RayGunAim.amount(partialTicks);
        // Sway falls as aim rises: aim 0.25 leaves 75% of the sway, and full aim leaves none.
        RayGunSway.apply(player, partialTicks, side, 1.0f - aim);

        // Aim-down-sights: slide the whole viewmodel by the aim offset.
        if (aim > 0.0f) {
            // Applied after sway but before the gun transform, so the aim offset carries the gun
            // along with its recoil and reload motion.
            EnumHandSide hand = player.func_184591_cq();
            GlStateManager.func_179109_b(RayGunAim.offsetX(aim, hand),
                                     RayGunAim.offsetY(aim, hand),
                                     RayGunAim.offsetZ(aim));
        }

        renderGun(mc, stack, equipProgress, recoil, t, side);

        RenderHelper.func_74518_a();
        GlStateManager.func_179101_C();
        GlStateManager.func_179121_F();
    }

    private static void renderGun(Minecraft mc, ItemStack stack, float equipProgress,
                                  float recoil, float t, float side) {
        // Closed by the last call of this method. The equip drop lowers the base Y from -0.52 to
        // -1.12 at equipProgress 1.
        GlStateManager.func_179094_E();

        // Base position, mirrored for the left hand; drops with the equip progress.
        GlStateManager.func_179109_b(GUN_X * side, GUN_Y + equipProgress * -0.6f, GUN_Z);
        // Fired kick: travel back toward the face, and the muzzle rises.
        GlStateManager.func_179109_b(0.0f, RECOIL_RISE_Y * recoil, RECOIL_PUSH_Z * recoil);
        // Base aim.
        GlStateManager.func_179114_b(GUN_YAW * side, 0.0f, 1.0f, 0.0f);
        GlStateManager.func_179114_b(GUN_PITCH, 1.0f, 0.0f, 0.0f);
        GlStateManager.func_179114_b(GUN_ROLL * side, 0.0f, 0.0f, 1.0f);

        // Reload: swivel and roll the gun with the reload tilt.
        float tilt = RayGunAnimation.tilt(t);
        // A tilt of 0 means no reload. Both rotations scale with the tilt, so the swivel grows and
        // returns with it.
        if (tilt > 0) {
            GlStateManager.func_179114_b(RELOAD_YAW * tilt * side, 0.0f, 1.0f, 0.0f);
            GlStateManager.func_179114_b(RELOAD_ROLL * tilt * side, 0.0f, 0.0f, 1.0f);
        }

        // Shot kick: pitch up and roll.
        GlStateManager.func_179114_b(RECOIL_PITCH * recoil, 1.0f, 0.0f, 0.0f);
        // Comes after the reload swivel, so the kick pitches and rolls about the already-swivelled
        // axes.
        GlStateManager.func_179114_b(RECOIL_ROLL * recoil * side, 0.0f, 0.0f, 1.0f);

        // Direct scale + translate in one model matrix.
        GlStateManager.func_179152_a(PLACE_SCALE, PLACE_SCALE, PLACE_SCALE);
        // The translate runs before the scale on the next line, so DISPLAY_TRANSLATE_* is not
        // shrunk by DISPLAY_SCALE_*. Swapping the two lines moves the model.
        GlStateManager.func_179109_b(DISPLAY_TRANSLATE_X, DISPLAY_TRANSLATE_Y, DISPLAY_TRANSLATE_Z);
        GlStateManager.func_179152_a(DISPLAY_SCALE_X, DISPLAY_SCALE_Y, DISPLAY_SCALE_Z);

        // ---- two-part body: fixed body, moving slide ----
        mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
        // Body and slide both key off isUpgraded, so the two parts always come from the same
        // variant.
        draw(mc, stack, RayGunModels.body(RayGunItem.isUpgraded(stack)));

        // Nested so the hinge swing and slide recoil reach only the slide, not the cells and glove
        // drawn afterwards.
        GlStateManager.func_179094_E(); // the slide: hinge swing + recoil travel
        // Move to the pivot, rotate, then move back, so the hinge turns about that point rather
        // than the origin. Only Z matters while PIVOT_X and PIVOT_Y are 0.
        GlStateManager.func_179109_b(0.0f, 0.0f, PIVOT_Z);
        // Reload: the hinge swings the slide open and shut.
        GlStateManager.func_179114_b(RayGunAnimation.hinge(t), 1.0f, 0.0f, 0.0f);
        GlStateManager.func_179109_b(-PIVOT_X, -PIVOT_Y, -PIVOT_Z);
        // Comes after the hinge, so the slide recoils along its own swung axis.
        GlStateManager.func_179109_b(0.0f, 0.0f, RECOIL_SLIDE_Z * UNIT * recoil);
        draw(mc, stack, RayGunModels.slide(RayGunItem.isUpgraded(stack)));
        GlStateManager.func_179121_F();

        // Ammo cells ejected and inserted during reload.
        renderCells(mc, t, side);

        // Glove overlay.
        EntityPlayerSP holder = mc.field_71439_g;
        if (holder != null) {
            RayGunGlove.render(mc, holder);
        }

        GlStateManager.func_179121_F();
    }

    // ==================== reload cell model ====================

    /**
     * The old cell drops out of the gun and the new one slides in, each drawn as the ammo
     * item model in the gun's model space.
     */
    private static void renderCells(Minecraft mc, float t, float side) {
        float spent = RayGunAnimation.spentCell(t);
        float fresh = RayGunAnimation.freshCell(t);
        // A negative phase means that cell is not on screen. When both are negative, nothing is
        // built or drawn.
        if (spent < 0.0f && fresh < 0.0f) {
            return;
        }
        ItemStack cell = cellStack();
        IBakedModel model = RayGunModels.ammo();

        if (spent >= 0.0f) {
            // Eject: the cell falls away with an accelerating drop while spinning.
            GlStateManager.func_179094_E();
            // Both cells start from this same offset before their own motion.
            GlStateManager.func_179109_b(0.0f, 0.0f, -0.4375f);
            // Quadratic drop: -0.35 at spent 0.5 and -1.4 at spent 1. The spin reaches 720°, two
            // full turns, about an axis whose tilt is mirrored per hand.
            GlStateManager.func_179109_b(0.0f, -1.4f * spent * spent, 0.0f);
            GlStateManager.func_179114_b(720.0f * spent, 1.0f, 0.3f * side, 0.0f);
            draw(mc, cell, model);
            GlStateManager.func_179121_F();
        }
        if (fresh >= 0.0f) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(0.0f, 0.0f, -0.4375f);
            // Ease out so the cell arrives quickly and settles in place.
            float ease = 1.0f - (1.0f - fresh) * (1.0f - fresh);
            // The offset is -1.1 at fresh 0, -0.275 at fresh 0.5 (ease 0.75) and 0 at fresh 1, so
            // the cell ends seated.
            GlStateManager.func_179109_b(0.0f, -1.1f * (1.0f - ease), 0.0f);
            draw(mc, cell, model);
            GlStateManager.func_179121_F();
        }
    }

    private static void draw(Minecraft mc, ItemStack stack, IBakedModel model) {
        mc.func_175599_af().func_180454_a(stack, model);
    }

    /**
     * Created lazily rather than in a static initializer, so the ammo item is first read when a
     * cell is drawn.
     */
    private static ItemStack cellStack() {
        if (cellStack == null) {
            cellStack = new ItemStack(ModItems.RAY_GUN_AMMO);
        }
        return cellStack;
    }

    // ==================== arm + sleeve ====================

    private static void renderArms(Minecraft mc, EntityPlayerSP player,
                                   float equipProgress, float recoil, float t, float side) {
        renderArm(mc, player, player.func_184591_cq(), equipProgress,
                GRIP_ARM_X * side, GRIP_ARM_Y + RECOIL_RISE_Y * recoil,
                GRIP_ARM_Z + RECOIL_PUSH_Z * recoil);
    }

    private static void renderArm(Minecraft mc, EntityPlayerSP player, EnumHandSide side,
                                  float equipProgress, float offsetX, float offsetY, float offsetZ) {
        boolean right = side != EnumHandSide.LEFT;
        float sign = right ? 1.0F : -1.0F;
        GlStateManager.func_179094_E();

        GlStateManager.func_179109_b(sign * 0.64f + offsetX, -0.6f + equipProgress * -0.6f + offsetY, -0.72f + offsetZ);
        GlStateManager.func_179114_b(sign * 45.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.func_179114_b(sign * GRIP_ARM_YAW, 0.0f, 1.0f, 0.0f);
        GlStateManager.func_179152_a(ARM_SCALE, ARM_SCALE, ARM_SCALE);

        mc.func_110434_K().func_110577_a(player.func_110306_p());
        GlStateManager.func_179109_b(sign * -1.0f, 3.6f, 3.5f);
        GlStateManager.func_179114_b(sign * 120.0f, 0.0f, 0.0f, 1.0f);
        GlStateManager.func_179114_b(200.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.func_179114_b(sign * -135.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.func_179109_b(sign * 5.6f, 0.0f, 0.0f);
        // Falls back to the "default" skin renderer when the player's skin type has none. With
        // neither, the arm is skipped but the matrix scope is still closed.
        RenderPlayer renderer = mc.func_175598_ae().getSkinMap().get(player.func_175154_l());
        if (renderer == null) {
            renderer = mc.func_175598_ae().getSkinMap().get("default");
        }
        if (renderer != null) {
            GlStateManager.func_179129_p();
            // The flag is true only while the arm draws, and finally clears it even if the draw
            // throws.
            RayGunPlayerPose.drawingFirstPersonArm = true;
            try {
                if (right) {
                    renderer.func_177138_b(player);
                } else {
                    renderer.func_177139_c(player);
                }
            } finally {
                RayGunPlayerPose.drawingFirstPersonArm = false;
            }
            GlStateManager.func_179089_o();
        }

        GlStateManager.func_179121_F();
    }
}
