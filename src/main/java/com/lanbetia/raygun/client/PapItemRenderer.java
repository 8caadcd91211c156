/*
 * Draws the machine as an item by applying the same fit transform as the block renderer, then
 * rendering the shared model with the block texture.
 */
package com.lanbetia.raygun.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class PapItemRenderer extends BlockEntityWithoutLevelRenderer {

    public PapItemRenderer(BlockEntityRenderDispatcher renderDispatcher, EntityModelSet modelSet) {
        super(renderDispatcher, modelSet);
    }

    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        PapGeometry.applyFit(poseStack);
        VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutout(PackAPunchRenderer.TEXTURE));

        // The four-argument render gives no piston lift or roller spin. displayContext is not
        // read, so any per-context placement comes only from the incoming pose.
        PapGeometry.render(poseStack, consumer, packedLight, packedOverlay);
    }
}
