package com.lanbetia.raygun.client;

import com.lanbetia.raygun.ModItems;
import com.lanbetia.raygun.item.RayGunItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/**
 * Draws the ray gun from its separate body and slide models. The slide kicks back with each
 * shot; while reloading it hinges open, the spent cell falls out and a fresh one drops in.
 */
public class RayGunBEWLR extends BlockEntityWithoutLevelRenderer {

    private static final float CELL_Y = 4f;
    private static final float CELL_Z = -7f;

    /**
     * Built on first need in renderCells and reused for every later frame.
     */
    private ItemStack ammoStack;

    public RayGunBEWLR(BlockEntityRenderDispatcher dispatcher, EntityModelSet models) {
        super(dispatcher, models);
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                             MultiBufferSource buffer, int light, int overlay) {
        Minecraft mc = Minecraft.getInstance();
        ModelManager models = mc.getModelManager();
        boolean upgraded = RayGunItem.isUpgraded(stack);
        BakedModel body = models.getModel(upgraded ? RayGunRenderers.X2_BODY_MODEL : RayGunRenderers.BODY_MODEL);
        BakedModel slide = models.getModel(upgraded ? RayGunRenderers.X2_SLIDE_MODEL : RayGunRenderers.SLIDE_MODEL);

        float kick = 0;
        // -1 means no reload: hinge() gives 0 and both cell progresses give -1, so no cells are
        // drawn.
        float reloadT = -1;
        LivingEntity holder = RayGunRenderers.activeHolder;
        // With no holder set, only the first-person contexts fall back to the local player.
        if (holder == null && (context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND)) {
            holder = mc.player; // held in first person is always the local player
        }
        // Without a holder (e.g. a GUI slot) kick stays 0 and reloadT stays -1, so the gun draws
        // at rest.
        if (holder != null) {
            float pt = mc.getTimer().getGameTimeDeltaPartialTick(false);
            RayGunAnim anim = ClientHooks.animFor(holder);
            kick = anim.recoil(pt);
            reloadT = anim.reloadElapsed(pt);
        }

        // Body and slide share one cutout consumer on the block atlas, with foil when the stack has it.
        VertexConsumer vc = ItemRenderer.getFoilBufferDirect(buffer,
                RenderType.entityCutout(InventoryMenu.BLOCK_ATLAS), true, stack.hasFoil());
        // The push/pop keeps the hinge and kick on the slide only; the body below uses the
        // untouched pose.
        pose.pushPose();
        float hinge = RayGunPose.hinge(reloadT);
        if (hinge != 0) {
            // 0.5 is the 8 px of PIVOT_X/PIVOT_Y in block units; PIVOT_Z/16 gives 3.6/16 = 0.225.
            pose.translate(0.5f, 0.5f, RayGunPose.PIVOT_Z / 16f);
            pose.mulPose(Axis.XP.rotationDegrees(hinge));
            pose.translate(-0.5f, -0.5f, -RayGunPose.PIVOT_Z / 16f);
        }
        // Applied after the hinge, so the kick runs along the hinged slide's axis. Recoil 1 gives
        // 1.2 px = 0.075 blocks.
        pose.translate(0, 0, RayGunPose.slideKick(kick) / 16f);
        mc.getItemRenderer().renderModelLists(slide, stack, light, overlay, pose, vc);
        pose.popPose();
        mc.getItemRenderer().renderModelLists(body, stack, light, overlay, pose, vc);

        // Drawn after the pop, so the cells sit in the gun's frame and do not swing with the
        // hinge.
        renderCells(mc, pose, buffer, light, overlay, reloadT);

        // First-person views also draw the glove.
        if (FirstPersonGlove.isFirstPerson(context) && mc.player != null) {
            FirstPersonGlove.render(context, mc.player, pose, buffer, light);
        }
    }

    /** Tilted axis so the spent cell tumbles as it falls. */
    private static final Axis TUMBLE_AXIS = Axis.of(new Vector3f(1f, 0.3f, 0f).normalize());

    /** Spent cell falling out and fresh cell dropping in, during the reload. */
    private void renderCells(Minecraft mc, PoseStack pose, MultiBufferSource buffer,
                             int light, int overlay, float reloadT) {
        float spent = RayGunPose.spentCell(reloadT);
        float fresh = RayGunPose.freshCell(reloadT);
        // Returning here skips building the ammo stack and model lookup when no cell is visible.
        if (spent < 0 && fresh < 0) return;
        if (ammoStack == null) ammoStack = new ItemStack(ModItems.RAY_GUN_AMMO.get());
        BakedModel cellModel = mc.getItemRenderer().getModel(ammoStack, mc.level, null, 0);
        // No foil on the cells.
        VertexConsumer vc = ItemRenderer.getFoilBufferDirect(buffer,
                RenderType.entityCutout(InventoryMenu.BLOCK_ATLAS), true, false);

        if (spent >= 0) { // falls while tumbling
            pose.pushPose();
            // Gravity-like drop: spent 0.5 gives y = 0.25 - 0.35 = -0.1; z -0.4375 is -7 px.
            pose.translate(0, 0.25f - 1.4f * spent * spent, -0.4375f);
            // Rotates about (0.5, 0.4375, 0.5) rather than the model corner; 720 degrees per unit
            // of spent means two turns every 6 ticks.
            pose.translate(0.5f, 0.4375f, 0.5f);
            pose.mulPose(TUMBLE_AXIS.rotationDegrees(720f * spent));
            pose.translate(-0.5f, -0.4375f, -0.5f);
            mc.getItemRenderer().renderModelLists(cellModel, ammoStack, light, overlay, pose, vc);
            pose.popPose();
        }
        if (fresh >= 0) {
            pose.pushPose();
            float ease = 1 - (1 - fresh) * (1 - fresh); // eases into place
            // Starts 1.1 below rest (y -0.85) and reaches y 0.25 as fresh nears 1; fresh 0.5 gives
            // ease 0.75, y -0.025.
            pose.translate(0, 0.25f - 1.1f * (1 - ease), -0.4375f);
            mc.getItemRenderer().renderModelLists(cellModel, ammoStack, light, overlay, pose, vc);
            pose.popPose();
        }
    }
}
