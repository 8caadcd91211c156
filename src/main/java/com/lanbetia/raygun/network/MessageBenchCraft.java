/*
 * Carries a bench position and a recipe id from client to server, and on arrival crafts that
 * recipe for the sending player. toBytes writes the position as one long and then the id string,
 * and fromBytes reads them back in that order. Handler defers the work to craft, which stops at
 * the first failed check and otherwise takes the cost, hands over the result and plays two sounds.
 */
package com.lanbetia.raygun.network;

import com.lanbetia.raygun.bench.BenchRecipes;
import com.lanbetia.raygun.registry.ModBlocks;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Client → server: craft one Ray Gun Bench recipe. */
public class MessageBenchCraft implements IMessage {

    /** The bench must be this close to the player (blocks, squared = 8 reach). */
    private static final double MAX_REACH_SQ = 64.0;

    private BlockPos pos;
    private String recipeId;

    /**
     * The empty constructor lets the network framework build the message before fromBytes fills
     * its fields.
     */
    public MessageBenchCraft() {}

    public MessageBenchCraft(BlockPos pos, String recipeId) {
        this.pos = pos;
        this.recipeId = recipeId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.pos = BlockPos.func_177969_a(buf.readLong());
        this.recipeId = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The field order here must match fromBytes exactly, a long for the position and then the
        // UTF-8 id, or the reader falls out of step with the buffer.
        buf.writeLong(pos.func_177986_g());
        ByteBufUtils.writeUTF8String(buf, recipeId);
    }

    public static class Handler implements IMessageHandler<MessageBenchCraft, IMessage> {
        @Override
        public IMessage onMessage(MessageBenchCraft message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // Forge calls onMessage off the main game thread, so craft is queued as a Runnable
            // through the player's world object rather than touching the world here.
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    craft(player, message.pos, message.recipeId);
                }
            });
            return null;
        }

        private static void craft(EntityPlayerMP player, BlockPos pos, String recipeId) {
            // The bench is client-driven, so validate everything server-side: the bench is really
            // there, the player is close enough to it, the recipe exists, and they can afford it.
            if (!player.field_70170_p.func_175667_e(pos)) return;
            if (player.field_70170_p.func_180495_p(pos).func_177230_c() != ModBlocks.RAY_GUN_BENCH) return;
            // Distance is compared squared: a player 8.5 blocks away gives 72.25, which exceeds 64
            // and aborts.
            if (player.func_174831_c(pos) > MAX_REACH_SQ) return;

            BenchRecipes.BenchRecipe recipe = BenchRecipes.byId(recipeId);
            if (recipe == null) return;
            // consumeFrom runs before makeResult, so a false return means no result is ever
            // created.
            if (!recipe.consumeFrom(player)) return;

            ItemStack result = recipe.makeResult();
            // When func_70441_a returns false, the whole result stack goes to func_71019_a instead
            // of being lost.
            if (!player.field_71071_by.func_70441_a(result)) {
                player.func_71019_a(result, false);
            }

            player.field_70170_p.func_184133_a(null, pos, SoundEvents.field_187698_i, SoundCategory.BLOCKS, 0.4F, 1.6F);
            player.field_70170_p.func_184133_a(null, pos, SoundEvents.field_189107_dL, SoundCategory.BLOCKS, 0.6F, 1.4F);
        }
    }
}
