// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory: a player's 36 slots and offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    private static final int SELECTION_SIZE = 9;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    /** The selected hotbar slot, 0 to 8. */
    public int selected;

    public ItemStack getSelected() {
        return selected >= 0 && selected < SELECTION_SIZE ? items.get(selected) : ItemStack.EMPTY;
    }

    /**
     * Puts as much of the stack as fits into the main inventory: first onto stacks of the same item
     * and components, then into empty slots. The given stack shrinks by what was taken; returns false
     * when some of it is left.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        for (ItemStack slot : items) {
            if (stack.isEmpty()) {
                break;
            }
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                if (moved > 0) {
                    slot.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, stack.copyWithCount(moved));
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
