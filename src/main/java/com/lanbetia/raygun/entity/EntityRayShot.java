package com.lanbetia.raygun.entity;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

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
 * Client-side it leaves a {@code VILLAGER_HAPPY} and {@code SPELL_MOB}
 * trail; server-side the splash shows particle rings and a blast.
 */
public class EntityRayShot extends EntityThrowable {

    /**
     * This is far weaker than the default throwable gravity, so the shot flies nearly straight.
     */
    private static final float GRAVITY = 0.005f;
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

    public EntityRayShot(World worldIn) {
        super(worldIn);
    }

    public EntityRayShot(World worldIn, EntityLivingBase throwerIn) {
        super(worldIn, throwerIn);
    }

    public EntityRayShot(World worldIn, double x, double y, double z) {
        super(worldIn, x, y, z);
    }

    @Override
    protected float func_70185_h() {
        return GRAVITY;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // The super tick runs onImpact, which may already have killed the shot. Returning here
        // stops a dead shot from trailing or splashing a second time.
        if (this.field_70128_L) return;

        // Only the client draws the trail; expiry and the splash happen only on the server.
        if (this.field_70170_p.field_72995_K) {
            trail();
        } else if (this.field_70173_aa > MAX_LIFE) {
            // Fizzled out in the air without hitting anything.
            splash(this.field_70165_t, this.field_70163_u, this.field_70161_v);
            this.func_70106_y();
        }
    }

    /** Trail of green sparkles plus a coloured mob-spell wake. */
    private void trail() {
        for (int i = 0; i < TRAIL_PARTICLES; i++) {
            // With 2 particles, f is 1/3 and 2/3, which places them along the distance moved
            // during the last tick.
            double f = (i + 1) / (TRAIL_PARTICLES + 1.0);
            double px = this.field_70165_t - this.field_70159_w * f;
            double py = this.field_70163_u - this.field_70181_x * f;
            double pz = this.field_70161_v - this.field_70179_y * f;
            this.field_70170_p.func_175688_a(EnumParticleTypes.VILLAGER_HAPPY,
                    px, py, pz, 0.0, 0.0, 0.0);
            // For SPELL_MOB the three speed arguments are read as an RGB colour.
            this.field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB,
                    px, py, pz, 0.04, 0.5, 0.1);
        }
    }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        // Damage, splash and removal happen only on the server.
        if (this.field_70170_p.field_72995_K) return;

        double x = this.field_70165_t, y = this.field_70163_u, z = this.field_70161_v;
        // When the hit has no position, the shot's own position is used.
        if (result.field_72307_f != null) {
            x = result.field_72307_f.field_72450_a;
            y = result.field_72307_f.field_72448_b;
            z = result.field_72307_f.field_72449_c;
        }

        if (result.field_72308_g != null) {
            // The entity hit directly is not left out of the splash below.
            result.field_72308_g.func_70097_a(
                    DamageSource.func_76356_a(this, this.func_85052_h()), DIRECT_DAMAGE * power);
        }

        splash(x, y, z);
        this.func_70106_y();
    }

    /**
     * Damages and knocks back entities nearby. The thrower takes only
     * half the damage. A shot with power above 1 has a wider splash.
     */
    private void splash(double x, double y, double z) {
        EntityLivingBase thrower = this.func_85052_h();
        // A shot with power above 1 gets 3.5 × 1.5 = 5.25. The particle rings still use
        // SPLASH_RADIUS.
        double radius = SPLASH_RADIUS * (this.power > 1f ? 1.5 : 1.0);
        AxisAlignedBB box = new AxisAlignedBB(
                x - radius, y - radius, z - radius,
                x + radius, y + radius, z + radius);
        // The shot itself is excluded. The box is a cube, and the distance check below trims it to
        // a sphere.
        List<Entity> nearby = this.field_70170_p.func_72839_b(this, box);
        for (Entity e : nearby) {
            // Skip entities that are neither collidable nor living.
            if (!e.func_70075_an() && !(e instanceof EntityLivingBase)) continue;
            // Measure from the entity's centre, not its feet.
            double dx = e.field_70165_t - x;
            double dy = (e.field_70163_u + e.field_70131_O * 0.5) - y;
            double dz = e.field_70161_v - z;
            double dist = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
            if (dist > radius) continue;

            // At 1.75 of a 3.5 radius, f = 0.5, giving 7 damage at power 1, or 3.5 for the
            // thrower.
            double f = 1.0 - dist / radius; // 1 at ground zero, 0 at the rim
            float damage = (float) (SPLASH_DAMAGE * this.power * f);
            if (e == thrower) damage *= SELF_DAMAGE_SCALE;
            // An entity exactly on the rim gets f = 0, so it is not attacked.
            if (damage > 0.0f) {
                e.func_70097_a(DamageSource.func_188405_b(thrower), damage);
            }

            // Dividing by dist normalises the offset, so the push has length KNOCKBACK × f; at f =
            // 0.5 that is 0.8, plus 0.275 of lift. The guard avoids dividing by zero, so an entity
            // at the centre gets only the lift.
            double str = dist < 1.0e-4 ? 0.0 : KNOCKBACK * f / dist;
            e.field_70159_w += dx * str;
            e.field_70181_x += dy * str + KNOCKBACK_LIFT * f;
            e.field_70179_y += dz * str;
            // Marking velocity as changed makes the server send the new motion to clients.
            e.field_70133_I = true;
        }
        effects(x, y, z);
    }

    /** Impact sound, radial particle rings, core blast and spell fog. */
    private void effects(double x, double y, double z) {
        this.field_70170_p.func_184148_a(null, x, y, z,
                SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.0f, 1.4f);
        if (!(this.field_70170_p instanceof WorldServer)) return;
        WorldServer ws = (WorldServer) this.field_70170_p;

        // Concentric rings of green sparkles.
        double[] rings = { 0.5, 1.5, 2.5, SPLASH_RADIUS };
        for (double radius : rings) {
            // This gives 8 (the minimum), 15, 25 and 35 particles for the four rings.
            int count = Math.max(8, (int) (radius * 10));
            for (int i = 0; i < count; i++) {
                double angle = (double) i / count * Math.PI * 2.0;
                // Random height offset, wider for larger rings.
                double vy = (this.field_70146_Z.nextDouble() - 0.5) * radius * 0.5;
                double px = x + Math.cos(angle) * radius;
                double pz = z + Math.sin(angle) * radius;
                ws.func_180505_a(EnumParticleTypes.VILLAGER_HAPPY, true,
                        px, y + vy, pz, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        // Core blast.
        ws.func_180505_a(EnumParticleTypes.EXPLOSION_LARGE, true,
                x, y, z, 2, 0.4, 0.4, 0.4, 0.0);
        ws.func_180505_a(EnumParticleTypes.EXPLOSION_NORMAL, true,
                x, y, z, 12, 0.6, 0.6, 0.6, 0.08);

        // Coloured spell particles scattered around the impact point.
        for (int i = 0; i < 40; i++) {
            double px = x + (this.field_70146_Z.nextDouble() - 0.5) * SPLASH_RADIUS;
            double py = y + (this.field_70146_Z.nextDouble() - 0.5) * SPLASH_RADIUS;
            double pz = z + (this.field_70146_Z.nextDouble() - 0.5) * SPLASH_RADIUS;
            // With a count of 0 and a speed of 1.0, the offsets arrive unscaled as the particle's
            // speed arguments, which SPELL_MOB reads as colour.
            ws.func_180505_a(EnumParticleTypes.SPELL_MOB, true,
                    px, py, pz, 0, 0.04, 0.5, 0.1, 1.0);
        }
    }

    /** Visible from far away. */
    @Override
    public boolean func_70112_a(double distance) {
        // The argument is a squared distance, so 16384 = 128², meaning the shot renders within 128
        // blocks.
        return distance < 16384.0;
    }

    /** Fully self-lit. */
    @Override
    public int func_70070_b() {
        // This packs full block light and full sky light, so the shot is drawn at full brightness
        // in darkness.
        return 0xF000F0;
    }
}
