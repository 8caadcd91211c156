// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.player.PlayerRenderer: draws client players and their bare first-person arms.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(slim));
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractClientPlayer player) {
        return player.getSkin().texture();
    }

    public void renderRightHand(PoseStack poseStack, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player) {
        renderHand(poseStack, buffers, packedLight, player, model.rightArm, model.rightSleeve);
    }

    public void renderLeftHand(PoseStack poseStack, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player) {
        renderHand(poseStack, buffers, packedLight, player, model.leftArm, model.leftSleeve);
    }

    /** The arm at rest, then its sleeve over it, in the player's skin. */
    private void renderHand(PoseStack poseStack, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player,
                            ModelPart arm, ModelPart sleeve) {
        // Only the arm's rotation is reset here; Minecraft first reruns the model's pose for the
        // player and sets which skin layers are visible from the player's skin options.
        arm.xRot = 0f;
        arm.yRot = 0f;
        arm.zRot = 0f;
        sleeve.copyFrom(arm);
        ResourceLocation skin = player.getSkin().texture();
        VertexConsumer solid = buffers.getBuffer(RenderType.entitySolid(skin));
        arm.render(poseStack, solid, packedLight, OverlayTexture.NO_OVERLAY);
        VertexConsumer layer = buffers.getBuffer(RenderType.entityCutoutNoCull(skin));
        sleeve.render(poseStack, layer, packedLight, OverlayTexture.NO_OVERLAY);
    }
}
