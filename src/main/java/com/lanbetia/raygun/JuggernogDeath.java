/*
 * Strips the Juggernog health bonus from a player when they die, so it does not survive respawn.
 * The modifier is keyed by ItemJugBottle.HEALTH_ID. Non-player deaths are ignored, and so are
 * players lacking the attribute or the modifier.
 */
package com.lanbetia.raygun;

import com.lanbetia.raygun.jug.ItemJugBottle;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "raygun")
public final class JuggernogDeath {

    private JuggernogDeath() {}

    // A player who dies loses the Juggernog max-health bonus.
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof EntityPlayer)) {
            return;
        }
        EntityPlayer player = (EntityPlayer) event.getEntity();
        IAttributeInstance health = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        if (health == null) {
            return;
        }
        // A null lookup means this player never had the bonus or already lost it, so no removal is
        // attempted.
        AttributeModifier had = health.func_111127_a(ItemJugBottle.HEALTH_ID);
        if (had != null) {
            health.func_111124_b(had);
        }
    }
}
