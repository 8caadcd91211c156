// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.SimpleParticleType: a particle without settings.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    SimpleParticleType(String name) {
        super(name);
    }
}
