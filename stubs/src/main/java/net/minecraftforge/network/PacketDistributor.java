// Stand-in for Forge's PacketDistributor: where a message goes (the server, or a set of server players).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>("SERVER", arg -> List.of());
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER", List::of);
    /** Every other server player in the entity's level. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY =
            new PacketDistributor<>("TRACKING_ENTITY", entity -> tracking(entity, false));
    /** As TRACKING_ENTITY, plus the entity itself when it is a server player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>("TRACKING_ENTITY_AND_SELF", entity -> tracking(entity, true));

    private final String name;
    private final Function<T, List<ServerPlayer>> recipients;

    private PacketDistributor(String name, Function<T, List<ServerPlayer>> recipients) {
        this.name = name;
        this.recipients = recipients;
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, null);
    }

    public PacketTarget with(T arg) {
        return new PacketTarget(this, arg);
    }

    /**
     * Forge reaches only the players tracking the entity within its tracking range. This stub
     * takes every other player in a server level at any distance, and no one when the entity is
     * not in a ServerLevel.
     */
    private static List<ServerPlayer> tracking(Entity entity, boolean andSelf) {
        List<ServerPlayer> players = new ArrayList<>();
        if (andSelf && entity instanceof ServerPlayer self) {
            players.add(self);
        }
        if (entity.level() instanceof ServerLevel level) {
            for (ServerPlayer player : level.players()) {
                if (player != entity) {
                    players.add(player);
                }
            }
        }
        return players;
    }

    public static final class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object arg;

        private PacketTarget(PacketDistributor<?> distributor, Object arg) {
            this.distributor = distributor;
            this.arg = arg;
        }

        public boolean isToServer() {
            return distributor == SERVER;
        }

        /** The server players a client-bound message goes to (empty for SERVER). */
        @SuppressWarnings("unchecked")
        public List<ServerPlayer> recipients() {
            return ((PacketDistributor<Object>) distributor).recipients.apply(arg);
        }

        @Override
        public String toString() {
            if (arg == null) {
                return distributor.name;
            }
            return distributor.name + " " + (arg instanceof Entity entity ? "#" + entity.getId() : arg);
        }
    }
}
