// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.projectile.Projectile: an entity shot by an owner.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    /** Ticks during which the projectile passes through its owner, so it can leave the owner's box. */
    private static final int OWNER_GRACE_TICKS = 5;

    @Nullable
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }

    /** Sets the motion along (x, y, z) at the given speed, scattered by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(
                random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy);
        setDeltaMovement(dir.scale(velocity));
        double horizontal = Math.sqrt(dir.x * dir.x + dir.z * dir.z);
        setYRot((float) Math.toDegrees(Math.atan2(-dir.x, dir.z)));
        setXRot((float) Math.toDegrees(Math.atan2(-dir.y, horizontal)));
    }

    /** Shoots along a pitch and yaw in degrees; the third angle tilts the pitch. */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        Vec3 dir = Vec3.directionFromRotation(xRot + roll, yRot);
        shoot(dir.x, dir.y, dir.z, velocity, inaccuracy);
    }

    /** Living or pickable entities other than the owner just after launch. */
    protected boolean canHitEntity(Entity target) {
        if (!target.isAlive() || !target.isPickable()) {
            return false;
        }
        return target != owner || tickCount > OWNER_GRACE_TICKS;
    }

    protected void onHit(HitResult result) {
    }
}
