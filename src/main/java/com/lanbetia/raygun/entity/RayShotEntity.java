package com.lanbetia.raygun.entity;

import com.lanbetia.raygun.ModEntities;

import java.util.List;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A ray gun shot. Damages what it hits directly and splashes a
 * shockwave outward on impact:
 * <ul>
 *   <li>Direct hits deal 6 hearts.</li>
 *   <li>A 3.5-block sphere knocks entities away from the blast and
 *       damages them with up to 7 hearts, falling off with distance.</li>
 *   <li>The thrower takes half splash damage but full knockback.</li>
 * </ul>
 *
 * Client-side it leaves a {@code HAPPY_VILLAGER} and {@code ENTITY_EFFECT}
 * trail; server-side the splash shows particle rings and a blast.
 */
public class RayShotEntity extends ThrowableProjectile {

    /**
     * This is far weaker than the default throwable gravity, so the shot flies nearly straight.
     */
    private static final double GRAVITY = 0.005;
    /**
     * The shot expires on the first tick after 60, which is tick 61.
     */
    private static final int MAX_LIFE = 60; // 3 s of flight

    // Shot power: scales the splash and direct damage, and a shot with
    // power above 1 has a wider splash.
    private float power = 1f;

    private static final float DIRECT_DAMAGE = 12f; // 6 hearts on a direct hit
    private static final double SPLASH_RADIUS = 3.5;
    private static final float SPLASH_DAMAGE = 14f; // 7 hearts at ground zero
    private static final double KNOCKBACK = 1.6;
    private static final double KNOCKBACK_LIFT = 0.55;
    private static final float SELF_DAMAGE_SCALE = 0.5f;
    private static final int TRAIL_PARTICLES = 2;

    public void setPower(float power) { this.power = power; }

    public RayShotEntity(EntityType<? extends RayShotEntity> type, Level worldIn) {
        super(type, worldIn);
    }

    public RayShotEntity(Level worldIn, LivingEntity throwerIn) {
        super(ModEntities.RAY_SHOT.get(), throwerIn, worldIn);
    }

    public RayShotEntity(Level worldIn, double x, double y, double z) {
        super(ModEntities.RAY_SHOT.get(), x, y, z, worldIn);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected double getDefaultGravity() {
        return GRAVITY;
    }

    @Override
    public void tick() {
        super.tick();
        // The super tick runs onHit, which may already have removed the shot. Returning here
        // stops a dead shot from trailing or splashing a second time.
        if (this.isRemoved()) return;

        // Only the client draws the trail; expiry and the splash happen only on the server.
        if (this.level().isClientSide) {
            trail();
        } else if (this.tickCount > MAX_LIFE) {
            // Fizzled out in the air without hitting anything.
            splash(this.getX(), this.getY(), this.getZ());
            this.discard();
        }
    }

    /** Trail of green sparkles plus a coloured mob-spell wake. */
    private void trail() {
        for (int i = 0; i < TRAIL_PARTICLES; i++) {
            // With 2 particles, f is 1/3 and 2/3, which places them along the distance moved
            // during the last tick.
            double f = (i + 1) / (TRAIL_PARTICLES + 1.0);
            double px = this.getX() - this.getDeltaMovement().x * f;
            double py = this.getY() - this.getDeltaMovement().y * f;
            double pz = this.getZ() - this.getDeltaMovement().z * f;
            this.level().addParticle(ParticleTypes.HAPPY_VILLAGER,
                    px, py, pz, 0.0, 0.0, 0.0);
            // ENTITY_EFFECT takes its RGB colour from the particle option.
            this.level().addParticle(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0.04f, 0.5f, 0.1f),
                    px, py, pz, 0.0, 0.0, 0.0);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // Damage, splash and removal happen only on the server.
        if (this.level().isClientSide) return;

        double x = this.getX(), y = this.getY(), z = this.getZ();
        // When the hit has no position, the shot's own position is used.
        if (result.getLocation() != null) {
            x = result.getLocation().x;
            y = result.getLocation().y;
            z = result.getLocation().z;
        }

        if (result instanceof EntityHitResult hit) {
            // The entity hit directly is not left out of the splash below.
            hit.getEntity().hurt(
                    this.damageSources().thrown(this, this.getOwner()), DIRECT_DAMAGE * power);
        }

        splash(x, y, z);
        this.discard();
    }

    /**
     * Damages and knocks back entities nearby. The thrower takes only
     * half the damage. A shot with power above 1 has a wider splash.
     */
    private void splash(double x, double y, double z) {
        Entity thrower = this.getOwner();
        // A shot with power above 1 gets 3.5 × 1.5 = 5.25. The particle rings still use
        // SPLASH_RADIUS.
        double radius = SPLASH_RADIUS * (this.power > 1f ? 1.5 : 1.0);
        AABB box = new AABB(
                x - radius, y - radius, z - radius,
                x + radius, y + radius, z + radius);
        // The shot itself is excluded. The box is a cube, and the distance check below trims it to
        // a sphere.
        List<Entity> nearby = this.level().getEntities(this, box);
        for (Entity e : nearby) {
            // Skip entities that are neither collidable nor living.
            if (!e.isPickable() && !(e instanceof LivingEntity)) continue;
            // Measure from the entity's centre, not its feet.
            double dx = e.getX() - x;
            double dy = (e.getY() + e.getBbHeight() * 0.5) - y;
            double dz = e.getZ() - z;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist > radius) continue;

            // At 1.75 of a 3.5 radius, f = 0.5, giving 7 damage at power 1, or 3.5 for the
            // thrower.
            double f = 1.0 - dist / radius; // 1 at ground zero, 0 at the rim
            float damage = (float) (SPLASH_DAMAGE * this.power * f);
            if (e == thrower) damage *= SELF_DAMAGE_SCALE;
            // An entity exactly on the rim gets f = 0, so it is not attacked.
            if (damage > 0.0f) {
                e.hurt(this.damageSources().explosion(this, thrower), damage);
            }

            // Dividing by dist normalises the offset, so the push has length KNOCKBACK × f; at f =
            // 0.5 that is 0.8, plus 0.275 of lift. The guard avoids dividing by zero, so an entity
            // at the centre gets only the lift.
            double str = dist < 1.0e-4 ? 0.0 : KNOCKBACK * f / dist;
            e.setDeltaMovement(e.getDeltaMovement().add(dx * str, dy * str + KNOCKBACK_LIFT * f, dz * str));
            // Marking velocity as changed makes the server send the new motion to clients.
            e.hurtMarked = true;
        }
        effects(x, y, z);
    }

    /** Impact sound, radial particle rings, core blast and spell fog. */
    private void effects(double x, double y, double z) {
        this.level().playSound(null, x, y, z,
                SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.0f, 1.4f);
        if (!(this.level() instanceof ServerLevel ws)) return;

        // Concentric rings of green sparkles.
        double[] rings = { 0.5, 1.5, 2.5, SPLASH_RADIUS };
        for (double radius : rings) {
            // This gives 8 (the minimum), 15, 25 and 35 particles for the four rings.
            int count = Math.max(8, (int) (radius * 10));
            for (int i = 0; i < count; i++) {
                double angle = (double) i / count * Math.PI * 2.0;
                // Random height offset, wider for larger rings.
                double vy = (this.random.nextDouble() - 0.5) * radius * 0.5;
                double px = x + Math.cos(angle) * radius;
                double pz = z + Math.sin(angle) * radius;
                ws.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                        px, y + vy, pz, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        // Core blast.
        ws.sendParticles(ParticleTypes.EXPLOSION,
                x, y, z, 2, 0.4, 0.4, 0.4, 0.0);
        ws.sendParticles(ParticleTypes.POOF,
                x, y, z, 12, 0.6, 0.6, 0.6, 0.08);

        // Coloured spell particles scattered around the impact point.
        for (int i = 0; i < 40; i++) {
            double px = x + (this.random.nextDouble() - 0.5) * SPLASH_RADIUS;
            double py = y + (this.random.nextDouble() - 0.5) * SPLASH_RADIUS;
            double pz = z + (this.random.nextDouble() - 0.5) * SPLASH_RADIUS;
            // With a count of 0 and a speed of 1.0, the offsets arrive unscaled as the particle's
            // speed arguments; ENTITY_EFFECT takes its colour from the particle option.
            ws.sendParticles(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0.04f, 0.5f, 0.1f),
                    px, py, pz, 0, 0.04, 0.5, 0.1, 1.0);
        }
    }

    /** Visible from far away. */
    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // The argument is a squared distance, so 16384 = 128², meaning the shot renders within 128
        // blocks.
        return distance < 16384.0;
    }
}
