// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ColorParticleOption: a particle tinted with a colour.
package net.minecraft.core.particles;

public record ColorParticleOption(ParticleType<ColorParticleOption> type, float red, float green, float blue) implements ParticleOptions {
    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, float red, float green, float blue) {
        return new ColorParticleOption(type, red, green, blue);
    }
}
