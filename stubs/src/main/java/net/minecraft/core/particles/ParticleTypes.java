// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleTypes: the vanilla particles the mod shows.
package net.minecraft.core.particles;

/**
 * Only these six particle types exist here, and none is put in a registry, unlike Minecraft's.
 */
public final class ParticleTypes {
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = new ParticleType<>("entity_effect");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");
    public static final SimpleParticleType PORTAL = new SimpleParticleType("portal");
}
