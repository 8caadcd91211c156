package com.lanbetia.raygun.block;

import com.lanbetia.raygun.ModBlockEntities;
import com.lanbetia.raygun.ModComponents;
import com.lanbetia.raygun.item.RayGunItem;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The machine's brain. One gun, one {@link #WORK_TICKS} charge. The hover
 * motion is driven client-side by a local tick counter, so the server only
 * ever has to say *when* the charge finishes.
 */
public class PackAPunchBlockEntity extends BlockEntity {

    /** How long the charge takes, in ticks. */
    public static final int WORK_TICKS = 600;
    /** How long the finished gun takes to rise, in ticks. */
    public static final int RISE_TICKS = 40;

    /**
     * An empty stack means idle. ticksLeft only matters while a gun is held.
     */
    private ItemStack held = ItemStack.EMPTY;
    /** Counts *down* to zero; positive means "working". */
    private int ticksLeft;

    /** Client-only: ticks since the charge finished, so the hover plays in on a curve. Never synced. */
    private int sinceReady;

    public PackAPunchBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PACK_A_PUNCH.get(), pos, state);
    }

    public boolean isEmpty() {
        return held.isEmpty();
    }

    public boolean isWorking() {
        // With a gun inside, the machine is either working (ticksLeft > 0) or ready (ticksLeft <=
        // 0), never both.
        return !held.isEmpty() && ticksLeft > 0;
    }

    public boolean isReady() {
        return !held.isEmpty() && ticksLeft <= 0;
    }

    public ItemStack getHeld() {
        return held;
    }

    public int getTicksLeft() {
        return ticksLeft;
    }

    /** How far the finished gun has risen, 0 to 1. Client-side. */
    public float risen(float partialTick) {
        if (!isReady()) {
            return 0f;
        }
        // For example, sinceReady 10 and partialTick 0.5 give 10.5 / 40 = 0.2625. It stays at 1
        // after 40 ticks.
        return Math.min(1f, (sinceReady + partialTick) / RISE_TICKS);
    }

    /** Ticks into the hover, continuous so the float doesn't stutter at the tick boundary. Client-side. */
    public float hoverTime(float partialTick) {
        return sinceReady + partialTick;
    }

    /** Store a single copy of the gun and start the charge. The caller takes it from the player. */
    public void insert(ItemStack gun) {
        // A single-item copy, independent of the player's stack even if that stack had more than
        // one.
        held = gun.copyWithCount(1);
        ticksLeft = WORK_TICKS;
        // Restarts the rise so a new charge doesn't show a gun already hovering.
        sinceReady = 0;
        changed();
    }

    /** Take the gun out, leaving the machine empty. */
    public ItemStack takeOut() {
        ItemStack out = held;
        held = ItemStack.EMPTY;
        ticksLeft = 0;
        sinceReady = 0;
        changed();
        return out;
    }

    /** Server: count the charge down and stamp the upgrade + a full magazine on at the end. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, PackAPunchBlockEntity machine) {
        // Idle or finished machines return here, so the upgrade is stamped only once, on the tick
        // that reaches 0.
        if (machine.held.isEmpty() || machine.ticksLeft <= 0) {
            return;
        }
        machine.ticksLeft--;
        if (machine.ticksLeft > 0) {
            // A soft mechanical sound every second while it works.
            if (machine.ticksLeft % 20 == 0) {
                level.playSound(null, pos, SoundEvents.PISTON_CONTRACT, SoundSource.BLOCKS, 0.25f, 0.8f);
            }
            return;
        }
        // Done: mark the gun upgraded and fill its magazine.
        machine.held.set(ModComponents.UPGRADED.get(), true);
        // Sets the upgraded gun's ammo to 20.
        RayGunItem.setAmmo(machine.held, 20);
        level.playSound(null, pos, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 0.8f, 1.5f);
        level.playSound(null, pos, SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 0.5f, 1.9f);
        // This sync is what flips the client's isReady and starts the rise there.
        machine.changed();
    }

    /** Client: drive the hover timer and spawn the effects. */
    public static void clientTick(Level level, BlockPos pos, BlockState state, PackAPunchBlockEntity machine) {
        if (machine.isReady()) {
            // The cap keeps the counter from wrapping to negative, which would make risen and
            // hoverTime go backwards.
            if (machine.sinceReady < Integer.MAX_VALUE - 1) {
                machine.sinceReady++;
            }
        } else {
            // Resets while not ready, so each finished charge rises from zero.
            machine.sinceReady = 0;
        }
        machine.spawnEffects(level, pos);
    }

    private void spawnEffects(Level level, BlockPos pos) {
        RandomSource rng = level.getRandom();
        double cx = pos.getX() + 0.5;
        double cz = pos.getZ() + 0.5;

        if (isWorking()) {
            // A ring of enchant particles drawn inward and down toward the machine.
            for (int i = 0; i < 2; i++) {
                double a = rng.nextDouble() * Math.PI * 2;
                double radius = 1.1;
                level.addParticle(ParticleTypes.ENCHANT,
                        cx + Math.cos(a) * radius, pos.getY() + 1.6, cz + Math.sin(a) * radius,
                        -Math.cos(a) * 0.6, -0.4, -Math.sin(a) * 0.6);
            }
            if (rng.nextInt(2) == 0) {
                level.addParticle(ParticleTypes.PORTAL,
                        cx + (rng.nextDouble() - 0.5) * 0.6, pos.getY() + 1.3, cz + (rng.nextDouble() - 0.5) * 0.6,
                        (rng.nextDouble() - 0.5) * 0.2, 0.1, (rng.nextDouble() - 0.5) * 0.2);
            }
        } else if (isReady() && rng.nextInt(3) == 0) {
            level.addParticle(ParticleTypes.HAPPY_VILLAGER,
                    cx + (rng.nextDouble() - 0.5) * 0.5, pos.getY() + 0.6, cz + (rng.nextDouble() - 0.5) * 0.5,
                    0, 0.02, 0);
        }
    }

    private void changed() {
        setChanged();
        // A client-side call only marks the entity changed. Only the server pushes an update.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    // ===== persistence + sync =====

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("TicksLeft", ticksLeft);
        // Held is left out when empty. loadAdditional reads a missing key as EMPTY.
        if (!held.isEmpty()) {
            tag.put("Held", held.save(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key reads as 0, which with an empty gun slot means idle.
        ticksLeft = tag.getInt("TicksLeft");
        held = tag.contains("Held")
                ? ItemStack.parseOptional(registries, tag.getCompound("Held"))
                : ItemStack.EMPTY;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client gets the same fields as a save: held and ticksLeft. sinceReady never leaves
        // the client.
        return saveWithoutMetadata(registries);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag, so every changed() refreshes the client's copy.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Stretch the culling box beyond the block so the tall machine never pops in/out at the edges.
        return new AABB(getBlockPos()).inflate(2.0, 3.5, 2.0);
    }
}
