// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRendererProvider: makes an entity renderer from the client's context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final ItemRenderer itemRenderer;

        /**
         * The model set and font are dropped here; Minecraft's context keeps them for renderers to
         * use.
         */
        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer,
                       EntityModelSet modelSet, Font font) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemRenderer = itemRenderer;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return entityRenderDispatcher;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }
    }
}
