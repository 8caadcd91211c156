// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher: finds an entity's renderer and holds the camera's orientation.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final ItemRenderer itemRenderer;
    private final EntityModelSet entityModels;
    private final Font font;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<PlayerSkin.Model, PlayerRenderer> playerRenderers = new HashMap<>();
    private Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(ItemRenderer itemRenderer, EntityModelSet entityModels, Font font) {
        this.itemRenderer = itemRenderer;
        this.entityModels = entityModels;
        this.font = font;
    }

    /** Players get the player renderer for their skin's model; others the registered one, made on first use. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            PlayerSkin.Model model = player.getSkin().model();
            return (EntityRenderer<? super T>) (Object) playerRenderers.computeIfAbsent(model,
                    m -> new PlayerRenderer(context(), m == PlayerSkin.Model.SLIM));
        }
        EntityType<?> type = entity.getType();
        EntityRenderer<?> renderer = renderers.get(type);
        // Here a renderer is made on its first request, and a type with no provider throws;
        // Minecraft builds every renderer on resource reload and returns the stored one.
        if (renderer == null) {
            EntityRendererProvider<?> provider = EntityRenderers.provider(type);
            if (provider == null) {
                throw new IllegalStateException("No entity renderer registered for " + type);
            }
            renderer = provider.create(context());
            renderers.put(type, renderer);
        }
        return (EntityRenderer<? super T>) renderer;
    }

    private EntityRendererProvider.Context context() {
        return new EntityRendererProvider.Context(this, itemRenderer, entityModels, font);
    }

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }

    public void overrideCameraOrientation(Quaternionf orientation) {
        this.cameraOrientation = orientation;
    }
}
