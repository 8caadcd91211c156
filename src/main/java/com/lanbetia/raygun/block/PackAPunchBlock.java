package com.lanbetia.raygun.block;

import com.lanbetia.raygun.ModBlockEntities;
import com.lanbetia.raygun.item.RayGunItem;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The "Pack-a-Punch" machine. A tall (2-block) machine: hold a ray gun, pay
 * {@value #COST} gold blocks, and the machine works on it for a while before the
 * upgraded gun can be collected.
 *
 * <p>The two halves are joined by a {@link #TOP} flag. Only the base carries the
 * block entity holding the gun and the timer; the top half is there to claim the
 * second cell.
 */
public class PackAPunchBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /** How many gold blocks a single charge costs. */
    public static final int COST = 5;

    /** Which half of the column this part is; {@code false} on the base, {@code true} on the top. */
    public static final BooleanProperty TOP = BooleanProperty.create("top");

    /** The base's outline: wider than a block and reaching into the top half. */
    private static final VoxelShape SHAPE = Block.box(-4, 0, -4, 20, 34, 20);

    /** The collision box: just a single full cube. */
    private static final VoxelShape CORE = Block.box(0, 0, 0, 16, 16, 16);

    /**
     * The codec rebuilds the block from its properties alone, matching the one-argument
     * constructor.
     */
    public static final MapCodec<PackAPunchBlock> CODEC = simpleCodec(PackAPunchBlock::new);

    @Override
    protected MapCodec<PackAPunchBlock> codec() {
        return CODEC;
    }

    public PackAPunchBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Only FACING is fixed here. Placement sets TOP itself, so a placed base never relies on
        // the property's default.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, TOP);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos above = context.getClickedPos().above();
        // No room for the top half -> can't place.
        if (!context.getLevel().getBlockState(above).canBeReplaced(context)) {
            return null;
        }
        // The machine faces back toward the player who placed it.
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(TOP, false);
    }

    /** Place the second half above the moment the base goes in. */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The top copies the base's state, so both halves always share one FACING. Only TOP
        // differs.
        level.setBlock(pos.above(), state.setValue(TOP, true), Block.UPDATE_ALL);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The base's outline already covers the top half, so the top has none of its own.
        return state.getValue(TOP) ? Shapes.empty() : SHAPE;
    }

    /** Where a mob or the player is actually stopped: one full cube in each half. */
    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Both halves return the same cube, so together they block a 1x2 column even though only
        // the base has an outline.
        return CORE;
    }

    // Let light and skylight pass through the machine.
    @Override
    public boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        // A light block of 0 means the machine never darkens the cells it occupies.
        return 0;
    }

    /** No block model; the machine is drawn by a block entity renderer. */
    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /** One block entity per machine, on the base; the top half has none. */
    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The top half gets no entity, so anything that needs the gun or timer has to look at the
        // base.
        return state.getValue(TOP) ? null : new PackAPunchBlockEntity(pos, state);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // A click on either half is routed to the base, where the entity lives.
        BlockPos basePos = state.getValue(TOP) ? pos.below() : pos;

        if (!(level.getBlockEntity(basePos) instanceof PackAPunchBlockEntity machine)) {
            // PASS when the base has no machine entity, for example a top half left without its
            // base.
            return InteractionResult.PASS;
        }

        // Order matters. A finished gun is collected before anything else, and a running charge
        // blocks a new insert. Only an idle machine looks at the held item.
        if (machine.isReady()) {
            if (!level.isClientSide) {
                ItemStack done = machine.takeOut();
                // If the inventory can't take the gun, it is dropped at the player rather than
                // lost.
                if (!player.getInventory().add(done)) {
                    player.drop(done, false);
                }
                say(player, "message.raygun.pap_collect", ChatFormatting.GREEN);
                level.playSound(null, basePos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.6f, 1.2f);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        if (machine.isWorking()) {
            if (!level.isClientSide) {
                // Rounds up to whole seconds, so 21 ticks show as 2 and the last tick still shows
                // 1, never 0.
                int seconds = (machine.getTicksLeft() + 19) / 20;
                player.displayClientMessage(
                        Component.translatable("message.raygun.pap_working", seconds).withStyle(ChatFormatting.GRAY), true);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // Only the main hand is checked. A gun in the offhand is not accepted.
        ItemStack held = player.getMainHandItem();
        if (!(held.getItem() instanceof RayGunItem)) {
            if (!level.isClientSide) {
                say(player, "message.raygun.pap_needs_gun", ChatFormatting.GRAY);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        if (RayGunItem.isUpgraded(held)) {
            if (!level.isClientSide) {
                say(player, "message.raygun.pap_already", ChatFormatting.GRAY);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // Creative players don't pay.
        if (!player.isCreative() && !pay(player)) {
            if (!level.isClientSide) {
                say(player, "message.raygun.pap_cost", ChatFormatting.RED);
                level.playSound(null, basePos, SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 0.6f, 0.7f);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        if (!level.isClientSide) {
            // The copy has to be made before the shrink. Shrinking a one-gun stack first would
            // leave an empty stack to copy.
            machine.insert(held);
            held.shrink(1);
            say(player, "message.raygun.pap_started", ChatFormatting.LIGHT_PURPLE);
            level.playSound(null, basePos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 0.7f, 0.8f);
            level.playSound(null, basePos, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 0.6f, 0.7f);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Other block entity types get no ticker from this block.
        if (type != ModBlockEntities.PACK_A_PUNCH.get()) {
            return null;
        }
        // The server runs the countdown and the upgrade. The client only runs the hover timer and
        // particles.
        return level.isClientSide
                ? (l, p, s, be) -> PackAPunchBlockEntity.clientTick(l, p, s, (PackAPunchBlockEntity) be)
                : (l, p, s, be) -> PackAPunchBlockEntity.serverTick(l, p, s, (PackAPunchBlockEntity) be);
    }

    /**
     * The base hosts the block entity and the *top* only exists because the base
     * claimed two cells. So break *either* and you break the whole machine,
     * dropping any gun still inside.
     */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.isClientSide) {
            boolean top = state.getValue(TOP);
            BlockPos basePos = top ? pos.below() : pos;
            BlockPos topPos = top ? pos : pos.above();

            // The gun is dropped before either half is removed, so it isn't lost with the entity.
            if (level.getBlockEntity(basePos) instanceof PackAPunchBlockEntity machine && !machine.isEmpty()) {
                Containers.dropContents(level, basePos, NonNullList.of(ItemStack.EMPTY, machine.takeOut()));
            }

            if (top) {
                // Breaking the top removes the base too, so drop the machine item here.
                if (!player.isCreative() && level.getBlockState(basePos).getBlock() == this) {
                    popResource(level, basePos, new ItemStack(this));
                }
                // Breaking the top also removes the base. Breaking the base also removes the top,
                // so no half is left on its own.
                level.removeBlock(basePos, false);
            } else {
                level.removeBlock(topPos, false);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    /** Any other removal of the base (an explosion, a command) still drops a gun left inside. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.getBlock() != newState.getBlock()
                && level.getBlockEntity(pos) instanceof PackAPunchBlockEntity machine && !machine.isEmpty()) {
            Containers.dropContents(level, pos, NonNullList.of(ItemStack.EMPTY, machine.takeOut()));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /** A top half whose base is gone, however it went, goes with it. */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(TOP) && direction == Direction.DOWN && neighborState.getBlock() != this) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /** Spend {@link #COST} gold blocks from the inventory, all or nothing. */
    private static boolean pay(Player player) {
        // The first pass only counts. Nothing is taken unless all COST blocks are there, so a
        // player is never charged part of the price.
        int found = 0;
        // Only the main inventory list is searched. Armour and offhand slots are not.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(Items.GOLD_BLOCK)) {
                found += stack.getCount();
            }
        }
        if (found < COST) {
            return false;
        }
        int owed = COST;
        for (ItemStack stack : player.getInventory().items) {
            // Stops once the cost is covered, so later gold stacks are untouched.
            if (owed <= 0) {
                break;
            }
            if (stack.is(Items.GOLD_BLOCK)) {
                int take = Math.min(owed, stack.getCount());
                stack.shrink(take);
                owed -= take;
            }
        }
        return true;
    }

    private static void say(Player player, String key, ChatFormatting colour) {
        // COST goes into every message. A key without a placeholder simply doesn't show it.
        player.displayClientMessage(Component.translatable(key, COST).withStyle(colour), true);
    }
}
