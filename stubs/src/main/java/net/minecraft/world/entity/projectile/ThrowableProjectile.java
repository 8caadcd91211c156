// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.projectile.ThrowableProjectile: a thrown projectile with gravity, drag and hits along its path.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    private static final double DRAG = 0.99;
    /** Target boxes are grown by this much when testing for a hit. */
    private static final double HIT_MARGIN = 0.3;

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    /** Starts just below the shooter's eyes, owned by the shooter. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        setOwner(shooter);
    }

    protected double getDefaultGravity() {
        return 0.03;
    }

    /** Hits the nearest thing on this tick's path (calling onHit), then moves, slows and falls. */
    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        HitResult hit = findHit(from, to);
        if (hit != null) {
            onHit(hit);
        }
        if (isRemoved()) {
            return;
        }
        setPos(to);
        setDeltaMovement(motion.scale(DRAG).add(0, -getDefaultGravity(), 0));
    }

    @Nullable
    private HitResult findHit(Vec3 from, Vec3 to) {
        HitResult best = null;
        double bestDist = Double.MAX_VALUE;
        // Blocks: any non-air block counts as a full cube.
        BlockPos lo = BlockPos.containing(Math.min(from.x, to.x), Math.min(from.y, to.y), Math.min(from.z, to.z));
        BlockPos hi = BlockPos.containing(Math.max(from.x, to.x), Math.max(from.y, to.y), Math.max(from.z, to.z));
        for (int x = lo.getX(); x <= hi.getX(); x++) {
            for (int y = lo.getY(); y <= hi.getY(); y++) {
                for (int z = lo.getZ(); z <= hi.getZ(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (level().getBlockState(pos).isAir()) {
                        continue;
                    }
                    AABB box = new AABB(pos);
                    Vec3 at = box.clip(from, to).orElse(null);
                    if (at != null && at.distanceToSqr(from) < bestDist) {
                        bestDist = at.distanceToSqr(from);
                        best = new BlockHitResult(at, faceOf(box, from, to), pos, false);
                    }
                }
            }
        }
        // Entities whose (slightly grown) box the path enters, or starts in.
        AABB swept = getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0);
        for (Entity e : level().getEntities(this, swept)) {
            if (!canHitEntity(e)) {
                continue;
            }
            AABB box = e.getBoundingBox().inflate(HIT_MARGIN);
            Vec3 at = box.contains(from) ? from : box.clip(from, to).orElse(null);
            if (at != null && at.distanceToSqr(from) < bestDist) {
                bestDist = at.distanceToSqr(from);
                best = new EntityHitResult(e, at);
            }
        }
        return best;
    }

    /** The face the path enters the box through: the axis whose boundary it crosses last. */
    private static Direction faceOf(AABB box, Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        double tx = d.x == 0 ? -1 : ((d.x > 0 ? box.minX : box.maxX) - from.x) / d.x;
        double ty = d.y == 0 ? -1 : ((d.y > 0 ? box.minY : box.maxY) - from.y) / d.y;
        double tz = d.z == 0 ? -1 : ((d.z > 0 ? box.minZ : box.maxZ) - from.z) / d.z;
        if (tx >= ty && tx >= tz) {
            return d.x > 0 ? Direction.WEST : Direction.EAST;
        }
        if (ty >= tz) {
            return d.y > 0 ? Direction.DOWN : Direction.UP;
        }
        return d.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }
}
