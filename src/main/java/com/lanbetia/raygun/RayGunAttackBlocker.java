package com.lanbetia.raygun;

import com.lanbetia.raygun.block.PackAPunchBlock;
import com.lanbetia.raygun.item.RayGunItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * While the ray gun is in the main hand, cancels breaking blocks, attacking entities and the
 * right-click interactions with blocks, items and entities. Right-clicking a Pack-a-Punch block
 * is let through.
 */
@Mod.EventBusSubscriber(modid = "raygun")
public final class RayGunAttackBlocker {

    private RayGunAttackBlocker() {
    }

    /**
     * HIGHEST priority, so the cancel is set before lower-priority handlers see the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (!holdingRayGun(event.getEntity())) {
            return;
        }
        // Cancel the click and deny both block and item use.
        event.setCanceled(true);
        // The cancel is set, and both block use and item use are denied, so neither the block nor
        // the item acts on the click.
        event.setUseBlock(Event.Result.DENY);
        event.setUseItem(Event.Result.DENY);
    }

    /** Swiping at an entity with the gun is cancelled so it does no melee damage. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttackEntity(AttackEntityEvent event) {
        if (holdingRayGun(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /**
     * A null player counts as not holding the gun. The empty-stack test runs before the item
     * check.
     */
    private static boolean holdingRayGun(Player player) {
        if (player == null) {
            return false;
        }
        ItemStack held = player.getMainHandItem();
        return !held.isEmpty() && held.getItem() instanceof RayGunItem;
    }

    /**
     * The Pack-a-Punch test runs first, so the gun can still be used on that block. Every other
     * block right-click with the gun is cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Let right-click on Pack-a-Punch through to its block.
        if (isPackAPunch(event)) {
            return;
        }
        cancelIfHoldingGun(event);
    }

    /** True if the targeted block is a Pack-a-Punch. */
    private static boolean isPackAPunch(PlayerInteractEvent.RightClickBlock event) {
        // A missing world or position counts as not a Pack-a-Punch, so the click goes on to the
        // gun check.
        if (event.getLevel() == null || event.getPos() == null) {
            return false;
        }
        return event.getLevel().getBlockState(event.getPos()).getBlock()
                instanceof PackAPunchBlock;
    }

    /** Right-click with the ray gun in hand -> cancelled. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        cancelIfHoldingGun(event);
    }

    /** Right-click on an entity while holding the ray gun -> cancelled. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        cancelIfHoldingGun(event);
    }

    /**
     * This is the same main-hand test as holdingRayGun. A null player leaves the event untouched.
     */
    private static void cancelIfHoldingGun(PlayerInteractEvent event) {
        Player player = event.getEntity();
        if (player == null) {
            return;
        }
        ItemStack held = player.getMainHandItem();
        if (!held.isEmpty() && held.getItem() instanceof RayGunItem) {
            event.setCanceled(true);
        }
    }
}
