// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft: the one client, its player, level, screen and renderers.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;

public class Minecraft {
    /**
     * Created when the class loads, so getInstance never returns null here; Minecraft's own
     * instance is only set once the game constructs its client.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    /** Set by the host when it creates a world; null when none is loaded. */
    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();

    // 854x480 at gui scale 2: a 427x240 gui.
    private final Window window = new Window(854, 480, 2);
    private final DeltaTracker.Timer timer = new DeltaTracker.Timer();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ModelManager modelManager = new ModelManager();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final ItemRenderer itemRenderer;
    private final EntityRenderDispatcher entityRenderDispatcher;

    private Minecraft() {
        blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
        itemRenderer = new ItemRenderer(modelManager,
                new BlockEntityWithoutLevelRenderer(blockEntityRenderDispatcher, entityModels));
        entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer, entityModels, font);
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Shows a screen, initialised at the window's gui-scaled size; null closes the current one. */
    public void setScreen(@Nullable Screen screen) {
        // Unlike Minecraft, which calls removed() on the old screen and opens the title screen for
        // null when no level is loaded, this only swaps the field and initialises the new screen.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public DeltaTracker.Timer getTimer() {
        return timer;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }
}
