// The stand-in's example: loads the mod through the host and prints what it registered.
package net.minecraftforge.standin;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.SimpleChannel;

/**
 * Loads the mod through Host, then prints its namespace's registry ids, the items each of its
 * creative tabs builds, and every channel's message classes by index.
 */
public final class Example {
    public static void main(String[] args) {
        Host.loadMod();
        String modId = Host.modId();
        System.out.println("Loaded mod " + modId);
        printIds("Items", BuiltInRegistries.ITEM, modId);
        printIds("Blocks", BuiltInRegistries.BLOCK, modId);
        printIds("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE, modId);
        printIds("Entity types", BuiltInRegistries.ENTITY_TYPE, modId);
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            if (!id.getNamespace().equals(modId)) {
                continue;
            }
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            // As the creative screen does when it opens.
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, RegistryAccess.EMPTY));
            System.out.println("Creative tab " + id + ":");
            for (ItemStack stack : tab.getDisplayItems()) {
                System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
            }
        }
        for (SimpleChannel channel : SimpleChannel.channels()) {
            System.out.println("Channel " + channel.getName() + " messages:");
            for (int i = 0; i < channel.messageTypes().size(); i++) {
                System.out.println("  " + i + ": " + channel.messageTypes().get(i).getName());
            }
        }
    }

    private static void printIds(String title, Registry<?> registry, String modId) {
        System.out.println(title + ":");
        for (ResourceLocation id : registry.keySet()) {
            if (id.getNamespace().equals(modId)) {
                System.out.println("  " + id);
            }
        }
    }
}
