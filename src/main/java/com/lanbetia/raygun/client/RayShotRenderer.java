/*
 * Renders each ray shot entity as a camera-facing square sprite whose size pulses with its age,
 * drawn fully lit in a fixed green through a translucent emissive render type. render scales and
 * orients the pose, then quad writes the four corners into one buffer.
 */
package com.lanbetia.raygun.client;

import com.lanbetia.raygun.entity.RayShotEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Draws the ray bolt as a pulsing green sprite facing the camera. */
public class RayShotRenderer extends EntityRenderer<RayShotEntity> {
	private static final ResourceLocation TEXTURE =
			ResourceLocation.fromNamespaceAndPath("raygun", "textures/entity/ray_shot.png");
	private static final RenderType TYPE = RenderType.entityTranslucentEmissive(TEXTURE);

	/** Sprite scale. */
	private static final float BASE_SIZE = 0.45f;

	/**
	 * Packed light with block and sky levels both at maximum, so the bolt ignores world lighting.
	 */
	private static final int FULLBRIGHT = 0x00F000F0;
	private static final int BOLT_R = 70, BOLT_G = 190, BOLT_B = 95; // jade green

	public RayShotRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation getTextureLocation(RayShotEntity e) {
		return TEXTURE;
	}

	@Override
	public void render(RayShotEntity e, float yaw, float partialTicks, PoseStack pose,
					   MultiBufferSource buffers, int packedLight) {
		pose.pushPose();
		float age = e.tickCount + partialTicks;
		// Size swings 12% either way around BASE_SIZE; at sine 1 it is 0.45 × 1.12 = 0.504.
		float size = BASE_SIZE * (1 + 0.12f * Mth.sin(age * 0.9f)); // the shot pulses in flight
		pose.scale(size, size, size);
		pose.mulPose(this.entityRenderDispatcher.cameraOrientation());
		pose.mulPose(Axis.YP.rotationDegrees(180));

		PoseStack.Pose last = pose.last();
		VertexConsumer vc = buffers.getBuffer(TYPE);
		// Corners walk around a square spanning -1 to 1, so the sprite is 2 × size wide; v is 1 at
		// y = -1, putting the texture top at +y.
		quad(vc, last, -1, -1, 0, 1);
		quad(vc, last, 1, -1, 1, 1);
		quad(vc, last, 1, 1, 1, 0);
		quad(vc, last, -1, 1, 0, 0);

		pose.popPose();
		// Popping first hands super the pose stack unchanged from how it arrived.
		super.render(e, yaw, partialTicks, pose, buffers, packedLight);
	}

	private static void quad(VertexConsumer vc, PoseStack.Pose last,
							 float x, float y, float u, float v) {
		vc.addVertex(last.pose(), x, y, 0)
				.setColor(BOLT_R, BOLT_G, BOLT_B, 255)
				.setUv(u, v)
				.setOverlay(OverlayTexture.NO_OVERLAY)
				.setLight(FULLBRIGHT)
				.setNormal(last, 0, 1, 0);
	}
}
