// Stand-in for Forge's ForgeRegistries: Forge views of the built-in registries the mod registers into.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new Wrapped<>(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = new Wrapped<>(Registries.ITEM);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            new Wrapped<>(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES =
            new Wrapped<>(Registries.ENTITY_TYPE);

    /**
     * Each wrapper only gives its registry key, whereas Forge's registries also look up and list
     * their entries.
     */
    private record Wrapped<V>(ResourceKey<Registry<V>> getRegistryKey) implements IForgeRegistry<V> {
    }
}
