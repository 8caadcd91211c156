/*
 * Gives the Pack-a-Punch block's item a custom client renderer, a PapItemRenderer that is built on
 * first request and reused after that.
 */
package com.lanbetia.raygun.item;

import com.lanbetia.raygun.client.PapItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** The Pack-a-Punch in item form, drawn as the static machine. */
public class PackAPunchItem extends BlockItem {

    public PackAPunchItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // One renderer per extension object, held here once built.
            private PapItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first call, with the dispatcher and entity model
                // set taken from Minecraft.getInstance(); every later call returns the same
                // instance.
                if (renderer == null) {
                    Minecraft mc = Minecraft.getInstance();
                    renderer = new PapItemRenderer(mc.getBlockEntityRenderDispatcher(), mc.getEntityModels());
                }
                return renderer;
            }
        });
    }
}
