package com.lanbetia.raygun.pap;

import com.lanbetia.raygun.item.RayGunItem;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * State for a Pack-a-Punch machine: what gun is inside and how long until it's ready. The server
 * runs the countdown and pushes its state to clients through block-update packets.
 */
public class TileEntityPackAPunch extends TileEntity implements ITickable {

    /** server ticks the weapon sits inside (30s @ 20 TPS) */
    public static final int WORK_TICKS = 30 * 20;
    /** ticks the finished, floating weapon is presented */
    public static final int OUT_TICKS = 40;

    /** the weapon currently inside; empty == nothing loaded */
    private ItemStack held = ItemStack.field_190927_a;
    /**
     * Server countdown; WORK_TICKS (600) on insert, and 0 or less with a gun held means ready.
     * Clients only get it through changed(), so their copy stays at 600 until the finishing sync.
     */
    private int ticksLeft;
    /** client-side ticks since the gun became ready */
    private int sinceReady;

    public boolean isEmpty()   { return held.func_190926_b(); }
    public boolean isWorking() { return !held.func_190926_b() && ticksLeft > 0; }
    public boolean isReady()   { return !held.func_190926_b() && ticksLeft <= 0; }

    public ItemStack getHeld() { return held; }
    public int getTicksLeft() { return ticksLeft; }

    /** Ticks since the machine became ready on this client, plus the partial tick. */
    public float presentTime(float partialTicks) { return sinceReady + partialTicks; }

    // ---- state transitions -------------------------------------------------------------

    /** Loads a single gun (stack is defensively copied to size 1). Starts the punch cycle. */
    public void insert(ItemStack gun) {
        this.held = gun.func_77946_l();
        this.held.func_190920_e(1);
        // Every insert restarts the full cycle and clears the presentation timer.
        this.ticksLeft = WORK_TICKS;
        this.sinceReady = 0;
        changed();
    }

    /** Removes and returns the held gun, leaving the machine empty and idle. */
    public ItemStack takeOut() {
        ItemStack out = held;
        held = ItemStack.field_190927_a;
        ticksLeft = 0;
        sinceReady = 0;
        changed();
        return out;
    }

    // ---- tick -------------------------------------------------------------------------

    @Override
    public void func_73660_a() {
        // This branch only animates, then returns, so the countdown below never runs here.
        if (field_145850_b.field_72995_K) {
            // one step per tick, saturating so a very long idle can't overflow the signed counter
            if (isReady()) {
                if (sinceReady < Integer.MAX_VALUE - 1) sinceReady++;
            } else {
                // Reset while working or empty, so each new ready phase presents from 0.
                sinceReady = 0;
            }
            spawnEffects();
            return;
        }

        // The countdown stops at 0 and never goes below it; isReady depends on that.
        if (held.func_190926_b() || ticksLeft <= 0) return; // nothing to do

        ticksLeft--;
        // From 600, this branch covers 599 down to 1. Sounds play at 580, 560 … 20, which is 29 in
        // all. The tick that reaches 0 falls through to the finish.
        if (ticksLeft > 0) {
            // one soft working tick every second, so the cycle reads without being noisy
            if (ticksLeft % 20 == 0) {
                field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187712_dQ, SoundCategory.BLOCKS, 0.25F, 0.8F);
            }
            return;
        }

        // finished: upgrade + full mag, then the punch chime + a confirming note
        RayGunItem.setUpgraded(held);
        RayGunItem.setAmmo(held, 20);
        field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187802_ec, SoundCategory.BLOCKS, 0.8F, 1.5F);  // chime
        field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187698_i,  SoundCategory.BLOCKS, 0.5F, 1.9F);  // kapow
        // The only sync during a cycle; it carries ticksLeft 0 so clients switch from working to
        // ready effects.
        changed();
    }

    private void spawnEffects() {
        // Centre of the block column; particles are placed relative to it.
        double x = field_174879_c.func_177958_n() + 0.5;
        double z = field_174879_c.func_177952_p() + 0.5;
        Random r = field_145850_b.field_73012_v;
        if (isWorking()) {
            // swirling enchant motes orbiting the floating pose
            for (int i = 0; i < 2; i++) {
                // The random angle puts each mote on a circle of radius 1.1. Its velocity points
                // back toward the centre axis and slightly down.
                double a = r.nextDouble() * Math.PI * 2.0;
                field_145850_b.func_175688_a(EnumParticleTypes.ENCHANTMENT_TABLE,
                        x + Math.cos(a) * 1.1, field_174879_c.func_177956_o() + 1.6, z + Math.sin(a) * 1.1,
                        -Math.cos(a) * 0.6, -0.4, -Math.sin(a) * 0.6);
            }
            // charge shimmer: soft portal wisps rising around the gun
            if (r.nextInt(2) == 0) {
                field_145850_b.func_175688_a(EnumParticleTypes.PORTAL,
                        x + (r.nextDouble() - 0.5) * 0.6, field_174879_c.func_177956_o() + 1.3, z + (r.nextDouble() - 0.5) * 0.6,
                        (r.nextDouble() - 0.5) * 0.2, 0.1, (r.nextDouble() - 0.5) * 0.2);
            }
        } else if (isReady() && r.nextInt(3) == 0) {
            field_145850_b.func_175688_a(EnumParticleTypes.VILLAGER_HAPPY,
                    x + (r.nextDouble() - 0.5) * 0.5, field_174879_c.func_177956_o() + 0.6, z + (r.nextDouble() - 0.5) * 0.5,
                    0, 0.02, 0);
        }
    }

    // ---- persistence + client sync ----------------------------------------------------

    private void changed() {
        func_70296_d();
        // Tolerates a missing world. Only this side sends the block update.
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            IBlockState s = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, s, s, 3); // push to clients now
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        // TicksLeft is always written, Held only when a gun is loaded. sinceReady is never saved
        // and restarts from 0.
        tag.func_74768_a("TicksLeft", ticksLeft);
        if (!held.func_190926_b()) {
            tag.func_74782_a("Held", held.func_77955_b(new NBTTagCompound()));
        }
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        ticksLeft = tag.func_74762_e("TicksLeft");
        // A missing Held key loads as empty, so an empty machine round-trips as empty.
        held = tag.func_74764_b("Held") ? new ItemStack(tag.func_74775_l("Held")) : ItemStack.field_190927_a;
    }

    @Override
    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager manager, SPacketUpdateTileEntity packet) {
        // Packets are read through the normal load path, keeping client and save formats
        // identical.
        func_145839_a(packet.func_148857_g());
    }

    // ---- rendering --------------------------------------------------------------------

    /** widen the box so the floating, spinning weapon is never frustum-culled at the edges */
    @Override
    public AxisAlignedBB getRenderBoundingBox() {
        return new AxisAlignedBB(field_174879_c).func_72314_b(2.0, 3.5, 2.0);
    }

    /**
     * Keeps the loaded gun and countdown when only the block's state changes.
     */
    @Override
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        // ignore state-property changes; only a real block swap should respawn the TE
        return oldState.func_177230_c() != newState.func_177230_c();
    }
}
