// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleOptions: a particle with its settings.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
