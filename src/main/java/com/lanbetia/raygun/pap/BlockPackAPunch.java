/*
 * Defines a two-block machine whose lower half owns a TileEntityPackAPunch and whose upper half,
 * marked by TOP, sends clicks to the block below. Placing the base also writes the upper half
 * above it, and right-clicking moves the machine through collect, in-progress and start, charging
 * COST cobblestone through pay. Breaking either half drops the machine's contents and one block
 * item, then removes the partner. Facing and TOP are packed into metadata, and an instance flag
 * stops the paired removal from recursing.
 */
package com.lanbetia.raygun.pap;

import com.lanbetia.raygun.item.RayGunItem;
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
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Pack-a-Punch: a two-block machine that upgrades a base Ray Gun for cobblestone.
 *
 * The lower half holds the machine; TOP marks the upper half, which forwards everything to it.
 */
public class BlockPackAPunch extends Block {

    /**
     * Only horizontal facings are allowed, which is why func_176203_a replaces any vertical value
     * with NORTH.
     */
    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
    /** The upper half. */
    public static final PropertyBool TOP = PropertyBool.func_177716_a("top");

    /** Cobblestone cost. */
    public static final int COST = 5;

    /** Selection box of the base, covering the whole machine. */
    private static final AxisAlignedBB BOX = new AxisAlignedBB(-0.25, 0.0, -0.25, 1.25, 2.12, 1.25);
    /** Selection box of the upper half, covering the same space. */
    private static final AxisAlignedBB BOX_TOP = new AxisAlignedBB(-0.25, -1.0, -0.25, 1.25, 1.12, 1.25);
    /** Collision box: a solid one-block cube. */
    private static final AxisAlignedBB CORE = new AxisAlignedBB(0, 0, 0, 1, 1, 1);

    public BlockPackAPunch() {
        super(Material.field_151573_f);
        func_149711_c(3.5F);
        func_149752_b(12.0F);
        func_149672_a(SoundType.field_185852_e);
        func_149715_a(7.0F / 15.0F);
        func_149663_c("raygun.pack_a_punch");
        setRegistryName("raygun", "pack_a_punch");
        func_149647_a(ModItems.TAB);
        // The default state is an unrotated base half facing NORTH.
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH).func_177226_a(TOP, false));
    }

    private static boolean isTop(IBlockState state) {
        return state.func_177229_b(TOP);
    }

    // --- Blockstate --------------------------------------------------------------------------

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, new IProperty[]{FACING, TOP});
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Metadata keeps the facing index in the low three bits and TOP in bit 3: meta 10 (0b1010)
        // gives index 2 and a top half.
        EnumFacing facing = EnumFacing.func_82600_a(meta & 0b0111);
        // A decoded facing on the Y axis is forced to NORTH, so no metadata value can produce a
        // vertical machine.
        if (facing.func_176740_k() == EnumFacing.Axis.Y) {
            facing = EnumFacing.NORTH;
        }
        boolean top = (meta & 0b1000) != 0;
        return func_176223_P().func_177226_a(FACING, facing).func_177226_a(TOP, top);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // Inverse of func_176203_a: the facing index ORed with 0b1000 for the upper half.
        return state.func_177229_b(FACING).func_176745_a() | (isTop(state) ? 0b1000 : 0);
    }

    // --- Placement ----------------------------------------------------------------------------

    @Override
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing face, float hitX, float hitY, float hitZ,
                                            int meta, EntityLivingBase placer, EnumHand hand) {
        // Face the player when placed.
        return func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d()).func_177226_a(TOP, false);
    }

    /**
     * Also requires the block above to pass func_176200_f, since func_180633_a writes the upper
     * half into that space.
     */
    @Override
    public boolean func_176196_c(World world, BlockPos pos) {
        return super.func_176196_c(world, pos)
                && world.func_180495_p(pos.func_177984_a()).func_177230_c().func_176200_f(world, pos.func_177984_a());
    }

    /**
     * Only the base is placed by the item, so this copies its state with TOP true into the block
     * above, keeping the same facing.
     */
    @Override
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        // The item placed the base; the upper half appears with it.
        world.func_180501_a(pos.func_177984_a(), state.func_177226_a(TOP, true), 3);
    }

    // --- Shape & rendering --------------------------------------------------------------------

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        // Either half returns a box covering both blocks, so the outline is the whole machine
        // whichever half is targeted.
        return isTop(state) ? BOX_TOP : BOX;
    }

    /**
     * Collision uses only CORE, so each half blocks movement as a unit cube even though its
     * selection box is larger.
     */
    @Override
    public void func_185477_a(IBlockState state, World world, BlockPos pos, AxisAlignedBB entityBox,
                              List<AxisAlignedBB> collidingBoxes, @Nullable Entity entity, boolean isActualState) {
        // Each half collides as a plain one-block cube.
        func_185492_a(pos, entityBox, collidingBoxes, CORE);
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.CUTOUT;
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        // Drawn by the tile entity renderer rather than a block model.
        return EnumBlockRenderType.ENTITYBLOCK_ANIMATED;
    }

    // --- Machine ------------------------------------------------------------------------------

    /** Only the base half is a machine; the upper half forwards everything to it. */
    @Override
    public boolean hasTileEntity(IBlockState state) {
        // Only the base gets a TileEntityPackAPunch, which is why func_180639_a and func_180663_b
        // both look it up at the base position.
        return !isTop(state);
    }

    @Override
    @Nullable
    public TileEntity createTileEntity(World world, IBlockState state) {
        return isTop(state) ? null : new TileEntityPackAPunch();
    }

    @Override
    @Nullable
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return null; // the block item is dropped in func_180663_b below
    }

    /**
     * All machine state lives in the base's tile entity; this returns false only when none is
     * found there, and true in every other branch on both sides.
     */
    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                 EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // The upper half is just part of the base — redirect everything to it.
        if (isTop(state)) {
            pos = pos.func_177977_b();
        }
        TileEntity te = world.func_175625_s(pos);
        if (!(te instanceof TileEntityPackAPunch)) {
            return false;
        }
        TileEntityPackAPunch machine = (TileEntityPackAPunch) te;

        // Ready is checked before working, so a finished item is always collected before anything
        // else is tried.
        if (machine.isReady()) {
            // A finished job is collected.
            if (!world.field_72995_K) {
                // Inventory, machine and sound changes run only on the server side (field_72995_K
                // false), while the client still returns true.
                ItemStack done = machine.takeOut();
                if (!player.field_71071_by.func_70441_a(done)) {
                    player.func_71019_a(done, false);
                }
                say(player, "message.raygun.pap_collect", TextFormatting.GREEN);
                world.func_184133_a(null, pos, SoundEvents.field_187638_cR, SoundCategory.BLOCKS, 0.6F, 1.2F);
            }
            return true;
        }
        if (machine.isWorking()) {
            if (!world.field_72995_K) {
                // Ticks are rounded up to whole seconds: 21 ticks give (21+19)/20 = 2, 20 give 1,
                // and 1 tick still shows 1.
                int seconds = (machine.getTicksLeft() + 19) / 20;
                player.func_146105_b(new TextComponentTranslation("message.raygun.pap_working", seconds)
                        .func_150255_a(new Style().func_150238_a(TextFormatting.GRAY)), true);
            }
            return true;
        }

        // Idling: hand us a base Ray Gun and the cobblestone for the bill.
        ItemStack held = player.func_184614_ca();
        // An empty hand or any item that is not a RayGunItem gets the needs-gun message and leaves
        // the machine idle.
        if (held.func_190926_b() || !(held.func_77973_b() instanceof RayGunItem)) {
            if (!world.field_72995_K) {
                say(player, "message.raygun.pap_needs_gun", TextFormatting.GRAY);
            }
            return true;
        }
        // Already upgraded: refuse before charging anything.
        if (RayGunItem.isUpgraded(held)) {
            if (!world.field_72995_K) {
                say(player, "message.raygun.pap_already", TextFormatting.GRAY);
            }
            return true;
        }
        // Because of short-circuiting, pay is called only when the field_75098_d capability flag
        // is false; when it is true the job starts free.
        if (!player.field_71075_bZ.field_75098_d && !pay(player)) {
            if (!world.field_72995_K) {
                say(player, "message.raygun.pap_cost", TextFormatting.RED);
                world.func_184133_a(null, pos, SoundEvents.field_187750_dc, SoundCategory.BLOCKS, 0.6F, 0.7F);
            }
            return true;
        }
        if (!world.field_72995_K) {
            // The held gun is passed to insert first, then the held stack loses one item.
            machine.insert(held);
            held.func_190918_g(1);
            say(player, "message.raygun.pap_started", TextFormatting.LIGHT_PURPLE);
            world.func_184133_a(null, pos, SoundEvents.field_187614_cJ, SoundCategory.BLOCKS, 0.7F, 0.8F);
            world.func_184133_a(null, pos, SoundEvents.field_189107_dL, SoundCategory.BLOCKS, 0.6F, 0.7F);
        }
        return true;
    }

    // --- Removal: breaking either half removes both --------------------------------------------

    /** Set while this block removes the other half, so that removal does not recurse. */
    private boolean removingOther = false;

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (!removingOther) {
            boolean top = isTop(state);
            // For a top half at y 65 the base is at y 64 and the partner is that base; for a base
            // at y 64 the partner is y 65.
            BlockPos basePos = top ? pos.func_177977_b() : pos;
            BlockPos other = top ? basePos : pos.func_177984_a();

            if (!world.field_72995_K) {
                TileEntity te = world.func_175625_s(basePos);
                if (te instanceof TileEntityPackAPunch) {
                    TileEntityPackAPunch machine = (TileEntityPackAPunch) te;
                    // Any item still in the machine, finished or in progress, is dropped at the
                    // base before the block item.
                    if (!machine.isEmpty()) {
                        func_180635_a(world, basePos, machine.takeOut());
                    }
                }
                // The block item drops at the broken half; the partner's nested call sees
                // removingOther and skips this, so one item drops per machine.
                func_180635_a(world, pos, new ItemStack(Item.func_150898_a(this)));
            }
            // The partner is removed only if it is still this block, so a half already gone is
            // left alone.
            if (world.func_180495_p(other).func_177230_c() == this) {
                removingOther = true;
                world.func_175698_g(other);
                removingOther = false;
            }
        }
        // The parent call runs for both halves, including the nested one.
        super.func_180663_b(world, pos, state);
    }

    // --- Economy & chat -----------------------------------------------------------------------

    /** Pulls COST cobblestone from anywhere in the main inventory. All or nothing. */
    private static boolean pay(EntityPlayer player) {
        int found = 0;
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (!stack.func_190926_b() && stack.func_77973_b() == Item.func_150898_a(Blocks.field_150347_e)) {
                found += stack.func_190916_E();
            }
        }
        if (found < COST) {
            return false;
        }
        int owed = COST;
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (owed <= 0) {
                break;
            }
            if (stack.func_190926_b() || stack.func_77973_b() != Item.func_150898_a(Blocks.field_150347_e)) {
                continue;
            }
            int take = Math.min(owed, stack.func_190916_E());
            stack.func_190918_g(take);
            owed -= take;
        }
        return true;
    }

    /** Coloured action bar message; COST is passed as the translation argument. */
    private static void say(EntityPlayer player, String key, TextFormatting colour) {
        // Every key gets COST as its argument, whether or not the message text uses it.
        player.func_146105_b(new TextComponentTranslation(key, COST)
                .func_150255_a(new Style().func_150238_a(colour)), true);
    }
}
