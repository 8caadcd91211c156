/*
 * Implements a two-block machine that sells a bottle for gold. Placement writes the base at the
 * chosen position facing the placer, then writes the same state with TOP set into the block above;
 * every later hook reads TOP to find the base and the partner half. Metadata packs facing and half
 * together, so both halves survive a save and reload. On the server, activation charges ingots
 * through take and then gives or drops a bottle, and harvesting either half clears the other, with
 * the machine item coming from the base's drop or being spawned at the base.
 */
package com.lanbetia.raygun.jug;

import com.lanbetia.raygun.registry.ModItems;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Juggernog — a two-block-tall perk machine. Spend 3 gold ingots to get
 * an {@link ItemJugBottle}.
 *
 * Placed as two halves: the machine faces the placer, the base takes the
 * placed position and the TOP half goes one up. Breaking either half
 * removes both.
 */
public class BlockJuggernog extends Block {

    /**
     * Horizontal only, so the stored facing index is always one of the four side values 2 to 5.
     */
    public static final PropertyDirection FACING =
            PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
    /**
     * True on the upper half, false on the base.
     */
    public static final PropertyBool TOP = PropertyBool.func_177716_a("top");

    /**
     * Gold ingots charged per bottle; creative players pay nothing.
     */
    public static final int PRICE = 3;

    private static final AxisAlignedBB BOX =
            new AxisAlignedBB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0);
    // The top half uses a 1.9-tall box for selection and collision.
    private static final AxisAlignedBB BOX_TOP =
            new AxisAlignedBB(0.0, 0.0, 0.0, 1.0, 1.9, 1.0);

    public BlockJuggernog() {
        super(Material.field_151573_f);
        this.setRegistryName("juggernog");
        this.func_149663_c("raygun.juggernog");
        this.func_149711_c(3.0f);
        this.func_149752_b(10.0f);
        this.func_149672_a(SoundType.field_185852_e);
        this.func_149647_a(ModItems.TAB);
        this.func_149715_a(8f / 15f); // glows faintly

        // The default state is a north-facing base half.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_177226_a(FACING, EnumFacing.NORTH)
                .func_177226_a(TOP, false));
    }

    private static boolean isTop(IBlockState state) {
        return state.func_177229_b(TOP);
    }

    // ------------------------------------------------------------------
    // State mapping: meta bits 0-2 = facing index, bit 3 = top half.
    // ------------------------------------------------------------------

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[]{FACING, TOP});
    }

    /**
     * Meta 13 gives 13 & 7 = 5, east, and has bit 8 set, so it decodes to an east-facing top.
     * Masked values 0 and 1, and 6 and 7 which wrap round the six facings, give a vertical facing
     * and are forced to north.
     */
    @Override
    public IBlockState func_176203_a(int meta) {
        EnumFacing facing = EnumFacing.func_82600_a(meta & 0x7);
        if (facing.func_176740_k() == EnumFacing.Axis.Y) {
            facing = EnumFacing.NORTH; // bad meta: fall back to north
        }
        return this.func_176223_P()
                .func_177226_a(FACING, facing)
                .func_177226_a(TOP, (meta & 0x8) != 0);
    }

    /**
     * Inverse of the decoder: the side index 2 to 5 plus 8 for the top, so results fall in 2..5 or
     * 10..13.
     */
    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(FACING).func_176745_a()
                | (isTop(state) ? 0x8 : 0);
    }

    // ------------------------------------------------------------------
    // Placement: two halves.
    // ------------------------------------------------------------------

    @Override
    public IBlockState getStateForPlacement(World worldIn, BlockPos pos, EnumFacing facing,
                                            float hitX, float hitY, float hitZ, int meta,
                                            EntityLivingBase placer, EnumHand hand) {
        // The machine faces back toward the placer, opposite the way they look, and the state is
        // always a base; the top is added afterwards.
        return this.func_176223_P()
                .func_177226_a(FACING, placer.func_174811_aO().func_176734_d())
                .func_177226_a(TOP, false);
    }

    @Override
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state,
                              EntityLivingBase placer, ItemStack stack) {
        // Runs once the base is in the world; flag 3 notifies neighbours and sends the change to
        // clients.
        worldIn.func_180501_a(pos.func_177984_a(), state.func_177226_a(TOP, true), 3);
    }

    @Override
    public boolean func_176196_c(World worldIn, BlockPos pos) {
        // Placement also requires the block above to be replaceable, so writing the top half never
        // overwrites anything.
        return super.func_176196_c(worldIn, pos)
                && worldIn.func_180495_p(pos.func_177984_a())
                .func_177230_c().func_176200_f(worldIn, pos.func_177984_a());
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // The top half's 1.9-tall box reaches 0.9 above its own block.
        return isTop(state) ? BOX_TOP : BOX;
    }

    @Override
    public void func_185477_a(IBlockState state, World worldIn, BlockPos pos,
                              AxisAlignedBB entityBox, List<AxisAlignedBB> out,
                              @Nullable Entity entityIn, boolean actual) {
        // Collision uses the same per-half box as selection.
        func_185492_a(pos, entityBox, out, isTop(state) ? BOX_TOP : BOX);
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        // Neither half is opaque or a full cube, so neighbouring faces are not culled against it.
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    // ------------------------------------------------------------------
    // Interaction: buying a bottle.
    // ------------------------------------------------------------------

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state,
                                 EntityPlayer player, EnumHand hand, EnumFacing side,
                                 float hitX, float hitY, float hitZ) {
        // The client returns true at once to consume the click; only the server charges and hands
        // out the bottle.
        if (worldIn.field_72995_K) return true;

        // Sounds play at the base whichever half was clicked.
        BlockPos base = isTop(state) ? pos.func_177977_b() : pos;

        // Creative skips payment; otherwise take removes either the whole price or nothing.
        if (!player.field_71075_bZ.field_75098_d && !take(player, PRICE)) {
            worldIn.func_184133_a(null, base, SoundEvents.field_187679_dF,
                    SoundCategory.BLOCKS, 0.7f, 0.6f);
            player.func_146105_b(new TextComponentString("Juggernog needs 3 gold ingots")
                    .func_150255_a(new Style().func_150238_a(TextFormatting.RED)), true);
            return true;
        }

        ItemStack bottle = new ItemStack(ModItems.JUG_BOTTLE);
        // When the inventory cannot hold the bottle it is dropped at the player instead.
        if (!player.field_71071_by.func_70441_a(bottle)) {
            player.func_71019_a(bottle, false);
        }

        worldIn.func_184133_a(null, base, SoundEvents.field_189107_dL,
                SoundCategory.BLOCKS, 0.8f, 1.2f);
        player.func_146105_b(new TextComponentString("Juggernog! Drink it down.")
                .func_150255_a(new Style().func_150238_a(TextFormatting.RED)), true);
        return true;
    }

    /** Takes {@code gold} gold ingots from the inventory, only if there are enough. */
    private static boolean take(EntityPlayer player, int gold) {
        // The first pass only counts, so a player who is short loses nothing.
        int have = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (s.func_77973_b() == Items.field_151043_k) have += s.func_190916_E();
        }
        if (have < gold) return false;

        int remaining = gold;
        // The second pass removes ingots from slots in index order until paid; slots holding 2 and
        // 5 with a price of 3 end with 0 and 4.
        for (int i = 0; i < player.field_71071_by.func_70302_i_() && remaining > 0; i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (s.func_77973_b() != Items.field_151043_k) continue;
            int n = Math.min(remaining, s.func_190916_E());
            s.func_190918_g(n);
            remaining -= n;
        }
        return true;
    }

    /** The top half drops nothing of its own; breaking it drops the machine at the base below. */
    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return isTop(state) ? Items.field_190931_a : super.func_180660_a(state, rand, fortune);
    }

    @Override
    public void func_176208_a(World worldIn, BlockPos pos, IBlockState state,
                              EntityPlayer player) {
        // Runs before the clicked half is removed, and only on the server.
        if (!worldIn.field_72995_K) {
            boolean top = isTop(state);
            BlockPos basePos = top ? pos.func_177977_b() : pos;
            BlockPos topPos = top ? pos : pos.func_177984_a();
            // Remove the other half; breaking the top drops the machine
            // for the base outside creative mode.
            if (top) {
                // The machine is spawned only for survival players and only while the block below
                // is still this machine.
                if (!player.field_71075_bZ.field_75098_d
                        && worldIn.func_180495_p(basePos).func_177230_c() == this) {
                    func_180635_a(worldIn, basePos, new ItemStack(this));
                }
                // The base is cleared without a drop of its own; the spawned stack replaces it.
                worldIn.func_175698_g(basePos);
            } else {
                // Breaking the base keeps its normal drop; the block above is simply cleared.
                worldIn.func_175698_g(topPos);
            }
        }
        super.func_176208_a(worldIn, pos, state, player);
    }

    /** Red particles around the base. */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_180655_c(IBlockState state, World worldIn, BlockPos pos, Random rand) {
        if (isTop(state)) return; // base half only
        // Three particles per display tick at a random angle and a radius of 0.55 to 0.9 from the
        // centre, so they ring the block just outside its sides, up to 0.35 above the base.
        for (int i = 0; i < 3; i++) {
            double a = rand.nextDouble() * Math.PI * 2.0;
            double r = 0.55 + rand.nextDouble() * 0.35;
            double x = pos.func_177958_n() + 0.5 + Math.cos(a) * r;
            double y = pos.func_177956_o() + rand.nextDouble() * 0.35;
            double z = pos.func_177952_p() + 0.5 + Math.sin(a) * r;
            // The three trailing numbers are read by the redstone particle as a red colour, not as
            // a velocity.
            worldIn.func_175688_a(EnumParticleTypes.REDSTONE, x, y, z, 0.85, 0.1, 0.12);
        }
    }
}
