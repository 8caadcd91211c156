/*
 * Client-to-server request to craft a bench recipe at a block position, sent as the position and a
 * recipe id. On the server thread, handle checks that the sender exists and that the block is
 * loaded, near the player and a RayCrafterBlock. It then looks up the recipe, checks and consumes
 * the ingredients, gives or drops the result and plays two sounds. Any failed check ends the
 * request without a reply.
 */
package com.lanbetia.raygun.network;

import com.lanbetia.raygun.BenchRecipes;
import com.lanbetia.raygun.block.RayCrafterBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class BenchCraftC2S {
    private final BlockPos pos;
    private final String recipeId;

    public BenchCraftC2S(BlockPos pos, String recipeId) {
        this.pos = pos;
        this.recipeId = recipeId;
    }

    public static void encode(BenchCraftC2S message, FriendlyByteBuf buf) {
        buf.writeBlockPos(message.pos);
        // Recipe ids are capped at 32 characters, and decode reads with the same cap, so both must
        // change together.
        buf.writeUtf(message.recipeId, 32);
    }

    public static BenchCraftC2S decode(FriendlyByteBuf buf) {
        return new BenchCraftC2S(buf.readBlockPos(), buf.readUtf(32));
    }

    public static void handle(BenchCraftC2S message, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) {
                return;
            }

            // Validate position and proximity
            if (!player.level().isLoaded(message.pos)) {
                return;
            }
            // Comparing squared distance with 64 limits crafting to 8 blocks from the block's
            // centre; a player 7 blocks away gives 49 and passes.
            if (player.distanceToSqr(Vec3.atCenterOf(message.pos)) > 64.0) {
                return;
            }
            if (!(player.level().getBlockState(message.pos).getBlock() instanceof RayCrafterBlock)) {
                return;
            }

            BenchRecipes.Entry entry = BenchRecipes.byId(message.recipeId);
            if (entry == null) {
                return;
            }

            // Server is the authority - only grant if ingredients are present
            if (!BenchRecipes.canAfford(player, entry)) {
                return;
            }

            // Consume runs only after canAfford has passed, so an unaffordable request never loses
            // items.
            BenchRecipes.consume(player, entry);

            ItemStack result = entry.resultStack();
            // When add reports failure, the stack is dropped at the player so the crafted result
            // is not lost.
            if (!player.getInventory().add(result)) {
                player.drop(result, false);
            }

            // Audible feedback
            player.level().playSound(null, message.pos, SoundEvents.ANVIL_USE,
                    SoundSource.BLOCKS, 0.4f, 1.6f);
            // A null player argument makes both sounds reach every nearby client, including the
            // crafter's.
            player.level().playSound(null, message.pos, SoundEvents.BEACON_POWER_SELECT,
                    SoundSource.BLOCKS, 0.6f, 1.4f);
        });
        // The packet is marked handled at once; the queued work runs later on the server thread.
        ctx.setPacketHandled(true);
    }
}
