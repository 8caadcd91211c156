// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.ItemRenderer: draws item models (recording each one) or hands items to their custom renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexMultiConsumer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;

public class ItemRenderer {
    /** One model drawn by renderModelLists, with the pose matrix it was drawn at. */
    public record Drawn(BakedModel model, ItemStack stack, Matrix4f pose, int light, int overlay) {
    }

    /** Every model drawn, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    private final ModelManager modelManager;
    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(ModelManager modelManager, BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.modelManager = modelManager;
        this.blockEntityRenderer = blockEntityRenderer;
    }

    public void renderModelLists(BakedModel model, ItemStack stack, int light, int overlay, PoseStack poseStack, VertexConsumer consumer) {
        PoseStack.Pose pose = poseStack.last();
        // Each call is recorded here, which Minecraft does not do; quads are also fixed white,
        // where Minecraft tints them through the item's colour handler.
        drawn.add(new Drawn(model, stack, new Matrix4f(pose.pose()), light, overlay));
        for (BakedModel.Quad quad : model.quads()) {
            for (int i = 0; i < 4; i++) {
                consumer.addVertex(pose.pose(), quad.pos()[i][0], quad.pos()[i][1], quad.pos()[i][2])
                        .setColor(255, 255, 255, 255)
                        .setUv(quad.uv()[i][0], quad.uv()[i][1])
                        .setOverlay(overlay)
                        .setLight(light)
                        .setNormal(pose, quad.normal()[0], quad.normal()[1], quad.normal()[2]);
            }
        }
    }

    /** Custom-rendered models (parent builtin/entity) go to the item's client extension renderer. */
    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int light, int overlay,
                             PoseStack poseStack, MultiBufferSource buffers, @Nullable Level level, int seed) {
        if (stack.isEmpty()) {
            return;
        }
        BakedModel model = getModel(stack, level, null, seed);
        poseStack.pushPose();
        // Only this centring shift happens here; Minecraft first applies the model's transform for
        // the display context, which this stub skips.
        poseStack.translate(-0.5f, -0.5f, -0.5f);
        if (model.isCustomRenderer()) {
            BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(stack).getCustomRenderer();
            (renderer != null ? renderer : blockEntityRenderer)
                    .renderByItem(stack, displayContext, poseStack, buffers, light, overlay);
        } else {
            // The render type is always cutout on the block atlas here; Minecraft takes the render
            // type from the model.
            VertexConsumer consumer = getFoilBufferDirect(buffers, RenderType.entityCutout(InventoryMenu.BLOCK_ATLAS),
                    true, stack.hasFoil());
            renderModelLists(model, stack, light, overlay, poseStack, consumer);
        }
        poseStack.popPose();
    }

    /** The item's inventory model. */
    public BakedModel getModel(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        // Level, entity and seed are ignored here; Minecraft resolves the model's item overrides
        // with them.
        return modelManager.getModel(ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(stack.getItem())));
    }

    /** With foil, the vertices also go to the glint buffer. */
    public static VertexConsumer getFoilBufferDirect(MultiBufferSource buffers, RenderType renderType,
                                                     boolean noEntity, boolean withGlint) {
        VertexConsumer base = buffers.getBuffer(renderType);
        return withGlint ? VertexMultiConsumer.create(buffers.getBuffer(RenderType.entityGlintDirect()), base) : base;
    }
}
