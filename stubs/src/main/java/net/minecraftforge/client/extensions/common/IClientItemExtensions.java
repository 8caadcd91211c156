// Stand-in for Forge's IClientItemExtensions: an item's client-side extras, handed out by Item.initializeClient.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extension the stack's item gives in initializeClient, or DEFAULT when it gives none. */
    static IClientItemExtensions of(ItemStack stack) {
        IClientItemExtensions[] given = { DEFAULT };
        stack.getItem().initializeClient(extensions -> given[0] = extensions);
        return given[0];
    }

    /** The renderer for items drawn in code; null when the item has none of its own. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
