/*
 * Defines a drinkable item: a right-click starts a 32-tick drink, and on finishing the server adds
 * a saved +6 max-health modifier keyed by a fixed UUID plus a Strength II effect, while the sound
 * plays on both sides. The click only sets the active hand; the game then counts down the use
 * duration and calls the finish hook, which consumes one bottle for non-creative players and
 * returns the remaining stack.
 */
package com.lanbetia.raygun.jug;

import com.lanbetia.raygun.registry.ModItems;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/**
 * The bottle the Juggernog machine hands out.
 *
 * Drinking grants:
 *   - +3 hearts of max health, via a saved attribute modifier. The
 *     fixed UUID makes re-drinking add no further health.
 *   - A Strength effect (amplifier 1) with maximum duration and no
 *     particles.
 */
public class ItemJugBottle extends Item {

    /** Identity of the health modifier. */
    public static final UUID HEALTH_ID = UUID.fromString("6f2a3c11-8f0b-4d3a-9c1e-7a5d2b4e9f01");
    /** +3 hearts. */
    private static final double EXTRA_HEALTH = 6.0;
    /**
     * A duration of Integer.MAX_VALUE ticks keeps the effect running for practical purposes
     * indefinitely.
     */
    private static final int STRENGTH_TICKS = Integer.MAX_VALUE;
    private static final int STRENGTH_LEVEL = 1; // amplifier 1 = Strength II

    public ItemJugBottle() {
        this.setRegistryName("jug_bottle");
        this.func_77655_b("raygun.jug_bottle");
        // Stacks up to 8.
        this.func_77625_d(8);
        this.func_77637_a(ModItems.TAB);
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.DRINK;
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        // Use duration in ticks; the finish hook fires after 32 ticks of holding use.
        return 32;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer player, EnumHand hand) {
        // Setting the active hand begins the drink; the result only confirms the click.
        player.func_184598_c(hand);
        return new ActionResult(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World worldIn, EntityLivingBase entityLiving) {
        // Attributes and effects change only on the server, which syncs them to the client.
        if (!worldIn.field_72995_K) {
            apply(entityLiving);
        }
        // Drinking sound.
        worldIn.func_184148_a(null, entityLiving.field_70165_t, entityLiving.field_70163_u,
                entityLiving.field_70161_v, SoundEvents.field_187664_bz,
                SoundCategory.PLAYERS, 0.8f, 1.1f);

        // A non-player that finishes using it still gets the effects but keeps the stack.
        if (entityLiving instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entityLiving;
            if (!player.field_71075_bZ.field_75098_d) {
                stack.func_190918_g(1);
            }
            if (!worldIn.field_72995_K) {
                player.func_146105_b(new TextComponentString("Juggernog!")
                        .func_150255_a(new Style().func_150238_a(TextFormatting.RED)), true);
            }
        }
        // The returned stack may now be empty and goes back into the hand.
        return stack;
    }

    /**
     * Adds the +3 hearts modifier once, and applies the strength effect.
     */
    private static void apply(EntityLivingBase entity) {
        IAttributeInstance health = entity.func_110148_a(SharedMonsterAttributes.field_111267_a);
        // If a modifier with this UUID is already present, health is left alone and only the
        // effect is renewed. Operation 0 adds a flat amount, so a base maximum of 20 becomes 26.
        if (health != null && health.func_111127_a(HEALTH_ID) == null) {
            AttributeModifier bonus = new AttributeModifier(HEALTH_ID, "Juggernog",
                    EXTRA_HEALTH, 0);
            bonus.func_111168_a(true); // saved with the entity so it survives relogs
            health.func_111121_a(bonus);
            entity.func_70606_j(entity.func_110138_aP()); // refill to the new max
        }
        // Applied on every drink, renewing the running effect; the two false flags make it
        // non-ambient and hide its particles.
        entity.func_70690_d(new PotionEffect(MobEffects.field_76420_g,
                STRENGTH_TICKS, STRENGTH_LEVEL, false, false));
    }
}
