// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.CreativeModeTab: a creative inventory tab and the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();
    private boolean built;

    private CreativeModeTab(DisplayItemsGenerator displayItemsGenerator) {
        this.displayItemsGenerator = displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Runs the tab's generator afresh, keeping the stacks it accepts in order. */
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        // This stub keeps duplicate stacks, unlike Minecraft, which throws when the same stack is
        // added twice.
        displayItemsGenerator.accept(parameters, stack -> displayItems.add(stack));
        built = true;
    }

    /** The items of the last buildContents; built with default parameters on first use if never built. */
    public Collection<ItemStack> getDisplayItems() {
        // Only this stub builds the contents on first use; Minecraft returns the stored items
        // without running the generator.
        if (!built) {
            buildContents(new ItemDisplayParameters(false, RegistryAccess.EMPTY));
        }
        return Collections.unmodifiableList(displayItems);
    }

    public record ItemDisplayParameters(boolean hasPermissions, HolderLookup.Provider holders) {}

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        public Builder title(Component displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder icon(Supplier<ItemStack> iconGenerator) {
            this.iconGenerator = iconGenerator;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /**
         * The title and icon are dropped in this stub, unlike Minecraft, whose tab keeps and shows
         * both.
         */
        public CreativeModeTab build() {
            return new CreativeModeTab(displayItemsGenerator);
        }
    }
}
