// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: the server side of a world.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Every sendParticles, in order, for inspection. */
    public final List<Particle> sentParticles = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e instanceof ServerPlayer p) {
                players.add(p);
            }
        }
        return players;
    }

    /** Particles for the clients watching; returns how many players they were sent to. */
    public int sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new Particle(options, x, y, z, count, dx, dy, dz, speed));
        return players().size();
    }
}
