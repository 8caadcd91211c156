/*
 * Renders the machine block entity each frame. The whole scene is turned to the block's facing,
 * and the PapGeometry model is drawn under its fit transform, animating faster while the block
 * entity reports working. A held item is then drawn sliding out of the machine and back. The fit
 * transform sits in its own nested pose, so the item gets the facing rotation but not the model
 * scale. The item's motion loops over a 260-tick cycle driven by the block entity's hover time.
 */
package com.lanbetia.raygun.client;

import com.lanbetia.raygun.block.PackAPunchBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

public class PackAPunchRenderer implements BlockEntityRenderer<PackAPunchBlockEntity> {

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("raygun", "textures/block/pack_a_punch.png");

    private static final float TRAY_X = 0.58f;
    private static final float TRAY_Y = 0.70f;

    private static final float IN_Z = 0.40f;
    private static final float OUT_Z = -0.06f;

    private static final float SIDEWAYS_YAW = 90f;
    private static final float GUN_SCALE = 0.32f;

    /**
     * Item cycle: 40 ticks easing out, 180 held fully out, 40 easing back in, 260 in total.
     */
    private static final int OUT_TICKS = 40;
    private static final int HOLD_TICKS = 180;
    private static final int IN_TICKS = 40;
    private static final int CYCLE_TICKS = OUT_TICKS + HOLD_TICKS + IN_TICKS;
    private final BlockEntityRendererProvider.Context context;

    public PackAPunchRenderer(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }

    @Override
    public void render(PackAPunchBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // Block states without a FACING property render as north.
        Direction facing = blockEntity.getBlockState().hasProperty(HorizontalDirectionalBlock.FACING) ? blockEntity.getBlockState().getValue(HorizontalDirectionalBlock.FACING) : Direction.NORTH;

        poseStack.pushPose();
        poseStack.translate(0.5f, 0.0f, 0.5f);
        // Rotates about the block centre. toYRot gives 180 for north and 0 for south, so north
        // renders unrotated and south turns 180 degrees.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0f - facing.toYRot()));
        poseStack.translate(-0.5f, 0.0f, -0.5f);

        poseStack.pushPose();
        PapGeometry.applyFit(poseStack);

        VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutout(TEXTURE));
        // Without a level the clock stays at 0, which freezes the animation.
        long now = blockEntity.getLevel() == null ? 0L : blockEntity.getLevel().getGameTime();
        boolean busy = blockEntity.isWorking();
        float speed = busy ? 0.09f : 0.02f;
        float intensity = busy ? 2.2f : 1.0f;
        // Pistons complete one wave per 1.0 of phase, so a wave takes about 11 ticks while working
        // and 50 ticks idle. Rollers turn 14 or 4 degrees per tick.
        float phase = (now + partialTick) * speed;

        float spinDeg = (now + partialTick) * (busy ? 14.0f : 4.0f);

        PapGeometry.render(poseStack, consumer, packedLight, packedOverlay, phase, intensity, spinDeg);
        poseStack.popPose();

        if (!blockEntity.isEmpty()) {
            this.renderGun(blockEntity, partialTick, poseStack, buffers, packedLight, packedOverlay);
        }
        poseStack.popPose();
    }

    private void renderGun(PackAPunchBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        ItemStack gun = blockEntity.getHeld();
        float out = 0.0f;

        // Only a ready block entity slides the item out; otherwise out stays 0 and the early
        // return below skips drawing it.
        if (blockEntity.isReady()) {
            float t = blockEntity.hoverTime(partialTick) % CYCLE_TICKS;

            if (t < OUT_TICKS) {
                // At t = 20, ease(0.5) = 0.5 places the item halfway between IN_Z and OUT_Z.
                out = ease(t / OUT_TICKS);
            } else if (t < OUT_TICKS + HOLD_TICKS) {
                out = 1.0f;
            } else {
                out = 1.0f - ease((t - OUT_TICKS - HOLD_TICKS) / IN_TICKS);
            }
        }

        if (out <= 0.001f) return;

        float z = Mth.lerp(out, IN_Z, OUT_Z);
        float time = (blockEntity.getLevel() == null ? 0L : blockEntity.getLevel().getGameTime()) + partialTick;
        float lift = out * 0.08f;
        // Bob is scaled by out so it fades as the item retracts; its period is 2π/0.15, about 42
        // ticks.
        float bob = Mth.sin(time * 0.15f) * 0.05f * out;

        poseStack.pushPose();
        poseStack.translate(TRAY_X, TRAY_Y + lift + bob, z);
        poseStack.mulPose(Axis.YP.rotationDegrees(SIDEWAYS_YAW));
        poseStack.scale(GUN_SCALE, GUN_SCALE, GUN_SCALE);

        Minecraft.getInstance().getItemRenderer().renderStatic(gun, ItemDisplayContext.GROUND, packedLight, packedOverlay, poseStack, buffers, blockEntity.getLevel(), 0);
        poseStack.popPose();
    }

    /**
     * Smoothstep on the clamped input: 0 maps to 0, 0.5 to 0.5 and 1 to 1, with zero slope at both
     * ends so motion starts and stops gently.
     */
    private static float ease(float t) {
        float c = Mth.clamp(t, 0.0f, 1.0f);

        return c * c * (3.0f - 2.0f * c);
    }
}
