// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    @Nullable
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        // This stub reads the item's default, unlike Minecraft, which reads the stack's
        // max-stack-size component, and that can differ per stack.
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    // ===== data components =====

    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        // This stub sees only components set on this stack, unlike Minecraft, whose stack also
        // yields the item's default components.
        @SuppressWarnings("unchecked")
        T value = (T) components.get(type);
        return value;
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    /** Sets (or with null, removes) a component; returns the previous value. EMPTY keeps none. */
    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T previous = (T) (value == null ? components.remove(type) : components.put(type, value));
        return previous;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    // ===== display =====

    public Component getHoverName() {
        // This stub always returns the item's name, unlike Minecraft, which returns a custom name
        // component first when one is set.
        return getItem().getName(this);
    }

    public boolean hasFoil() {
        // This stub asks only the item, unlike Minecraft, which checks the glint-override
        // component first.
        return getItem().isFoil(this);
    }

    // ===== save and load =====

    /** Saves id, count and every persistent component (by its registry id). */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        CompoundTag tag = new CompoundTag();
        tag.putString("id", Objects.requireNonNull(BuiltInRegistries.ITEM.getKey(item), "unregistered item").toString());
        tag.putInt("count", count);
        CompoundTag saved = new CompoundTag();
        components.forEach((type, value) -> {
            if (!type.isTransient()) {
                ResourceLocation id = Objects.requireNonNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type), "unregistered component");
                saved.put(id.toString(), encode(type, value));
            }
        });
        if (!saved.isEmpty()) {
            tag.put("components", saved);
        }
        return tag;
    }

    /** Reads what save wrote; an unknown item or a bad tag gives EMPTY. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (tag.isEmpty() || !tag.contains("id", Tag.TAG_STRING)) {
            return EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
        CompoundTag saved = tag.getCompound("components");
        for (String key : saved.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            if (type != null && !type.isTransient()) {
                stack.components.put(type, type.codec().decode(saved.get(key)));
            }
        }
        return stack;
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(DataComponentType<T> type, Object value) {
        Codec<T> codec = type.codec();
        return codec.encode((T) value);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components.values());
    }
}
