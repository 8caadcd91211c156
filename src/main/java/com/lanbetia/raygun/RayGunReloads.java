package com.lanbetia.raygun;

import com.lanbetia.raygun.item.RayGunItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Tracks who is mid-reload, with separate countdowns for the server and the client. The client
 * side is filled from reload-state packets; when the server countdown runs out the reload is
 * finished on the gun.
 */
@Mod.EventBusSubscriber(modid = "raygun")
public final class RayGunReloads {

    private RayGunReloads() {
    }

    /**
     * Both maps are keyed by player UUID. With separate maps, a server and client that share these
     * statics in one JVM each count their own entry, not one entry twice.
     */
    private static final Map<UUID, Integer> SERVER = new HashMap<UUID, Integer>();
    private static final Map<UUID, Integer> CLIENT = new HashMap<UUID, Integer>();

    /**
     * Every read and write goes through here and picks the map by the world's side flag.
     */
    private static Map<UUID, Integer> side(World world) {
        return world.field_72995_K ? CLIENT : SERVER;
    }

    public static int ticksLeft(EntityPlayer player) {
        Integer left = side(player.field_70170_p).get(player.func_110124_au());
        // A player with no entry is not reloading, and is reported as 0 ticks.
        return left == null ? 0 : left;
    }

    public static boolean isReloading(EntityPlayer player) {
        return ticksLeft(player) > 0;
    }

    /** Begin (or restart) tracking a reload of {@code ticks}; {@code ticks <= 0} cancels it. */
    public static void begin(EntityPlayer player, int ticks) {
        if (ticks <= 0) {
            cancel(player);
        } else {
            side(player.field_70170_p).put(player.func_110124_au(), ticks);
        }
    }

    public static void cancel(EntityPlayer player) {
        side(player.field_70170_p).remove(player.func_110124_au());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The count only runs in the END phase, so a player loses exactly one tick per tick event
        // pair.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        EntityPlayer player = event.player;
        Map<UUID, Integer> map = side(player.field_70170_p);
        Integer left = map.get(player.func_110124_au());
        if (left == null) {
            return;
        }
        // Re-check the gun every tick (cancels if they switched item mid-reload).
        ItemStack held = player.func_184614_ca();
        if (held.func_190926_b() || !(held.func_77973_b() instanceof RayGunItem)) {
            map.remove(player.func_110124_au());
            return;
        }
        // Example: begin(player, 3) stores 3, then 2 and 1 are stored, and the third END tick
        // removes the entry and finishes.
        int next = left - 1;
        if (next > 0) {
            map.put(player.func_110124_au(), next);
        } else {
            // Done: clear the entry and, on the server, finish the reload.
            map.remove(player.func_110124_au());
            // Only the server finishes the reload. A client entry just ends.
            if (!player.field_70170_p.field_72995_K) {
                RayGunItem.finishReload(player, held);
            }
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the server map is cleared here. The client map is emptied when the client world
        // unloads.
        SERVER.remove(event.player.func_110124_au());
    }

    // Reset a player's reload when they (re)join a world.
    @SubscribeEvent
    public static void onJoinWorld(EntityJoinWorldEvent event) {
        if (event.getEntity() instanceof EntityPlayer) {
            // This runs on both sides and clears only that side's entry.
            cancel((EntityPlayer) event.getEntity());
        }
    }

    // Drop the client-side mirror on world unload so an open reload doesn't linger across a reconnect.
    @SubscribeEvent
    public static void onWorldUnload(WorldEvent.Unload event) {
        if (event.getWorld().field_72995_K) {
            CLIENT.clear();
        }
    }
}
