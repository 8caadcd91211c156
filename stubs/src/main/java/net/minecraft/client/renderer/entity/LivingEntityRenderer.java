// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.LivingEntityRenderer: poses the model and draws the held item, between Forge's RenderLivingEvent Pre and Post.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;
    private final ItemRenderer itemRenderer;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.model = model;
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffers, packedLight))) {
            return;
        }
        // The body faces where the head looks, so the head turns only in pitch.
        model.setupAnim(entity, 0f, 0f, entity.tickCount + partialTick, 0f, entity.getXRot());
        // The main-hand item, held in the main arm.
        ItemStack held = entity.getMainHandItem();
        // Only the main-hand item is drawn here, straight into the buffers with no pose moved onto
        // the arm, and the model is posed but never rendered; Minecraft renders the model and
        // draws both hands' items through its layers.
        if (!held.isEmpty()) {
            ItemDisplayContext context = entity.getMainArm() == HumanoidArm.LEFT
                    ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
            itemRenderer.renderStatic(held, context, packedLight, OverlayTexture.NO_OVERLAY, poseStack, buffers,
                    entity.level(), entity.getId());
        }
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffers, packedLight));
        super.render(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }
}
