// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Entity: something with a position and motion in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean removed;
    public double xo;
    public double yo;
    public double zo;
    public int tickCount;
    /** Set when the motion changed in a way clients must be told about. */
    public boolean hurtMarked;
    protected final RandomSource random = RandomSource.create();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(new SynchedEntityData.Builder());
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    /** The block the entity's feet are in. */
    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        this.position = pos;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    /** The box around the entity: its width across, centred on x and z, its height up from its feet. */
    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85f;
    }

    public double getEyeY() {
        return getY() + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    /** The unit vector the entity looks along. */
    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    /** Whether a ray or a projectile can hit this entity. */
    public boolean isPickable() {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Removes the entity from its level. */
    public void discard() {
        if (!removed) {
            removed = true;
            level.removeEntity(this);
        }
    }

    public boolean hurt(DamageSource source, float amount) {
        // Returns false without setting hurtMarked, while the game's version marks the entity hurt
        // unless it is invulnerable to the source.
        return false;
    }

    public boolean shouldRenderAtSqrDistance(double distanceSqr) {
        // Uses the larger of width and height with no view scale, while the game takes the
        // bounding box's average side and scales it by the view distance setting.
        double range = Math.max(getBbWidth(), getBbHeight()) * 64.0;
        return distanceSqr < range * range;
    }

    /** One game tick; subclasses call it first. */
    public void tick() {
        // Only records the old position and counts ticks, while the game's tick also runs the base
        // entity logic such as fire and fluid checks.
        xo = getX();
        yo = getY();
        zo = getZ();
        tickCount++;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", pos=" + position + "]";
    }
}
