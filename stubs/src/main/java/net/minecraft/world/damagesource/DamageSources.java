// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSources: makes the damage sources a level offers.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource thrown(Entity projectile, @Nullable Entity thrower) {
        return new DamageSource("thrown", projectile, thrower);
    }

    public DamageSource explosion(@Nullable Entity source, @Nullable Entity attacker) {
        return new DamageSource("explosion", source, attacker);
    }
}
