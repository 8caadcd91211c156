// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider: makes a block entity renderer from the client's context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        /**
         * Every argument is dropped here; Minecraft's context keeps them and hands them out
         * through getters.
         */
        public Context(BlockEntityRenderDispatcher blockEntityRenderDispatcher, ItemRenderer itemRenderer,
                       EntityRenderDispatcher entityRenderer, EntityModelSet modelSet, Font font) {
        }
    }
}
