/*
 * Tracks recoil for each entity and the local player's camera kick, and maps reload progress onto
 * animation curves for the ray gun. fired starts a kick, tick must run once per client tick to
 * decay kicks and pay back camera rotation, and recoil interpolates between ticks for rendering.
 * reloadElapsed turns RayGunReloads' ticks-left count into elapsed ticks t, which hinge, tilt,
 * spentCell and freshCell map onto fixed open, drop, feed, close and settle phases. All state is
 * static and shared.
 */
package com.lanbetia.raygun.client;

import com.lanbetia.raygun.RayGunReloads;
import com.lanbetia.raygun.item.RayGunItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;

public final class RayGunAnimation
{
    private static final float RECOIL_DECAY = 0.78F;

    private static final float RECOIL_MINIMUM = 0.001F;

    private RayGunAnimation() {}

    /**
     * value is this tick's recoil strength and previous is last tick's, kept so recoil can
     * interpolate with partialTicks.
     */
    private static final class Kick
    {
        float value;
        float previous;
    }

    /**
     * Keyed by entity id; an entry lives from a shot until both its current and previous values
     * fall below RECOIL_MINIMUM.
     */
    private static final Map<Integer, Kick> KICKS = new HashMap<>();

    public static final float HINGE_OPEN = 45.0F;

    public static final float HINGE_DIRECTION = -1.0F;

    private static final float HINGE_BOUNCE = 6.0F;

    private static final float T_OPEN_END = 9.0F;

    private static final float T_DROP_END = 15.0F;

    private static final float T_FEED_END = 25.0F;

    private static final float T_CLOSE_END = 34.0F;

    private static final float T_SETTLE_END = 40.0F;

    /**
     * Camera rotation still to be given back after shots, paid out by tick over recoverLeft ticks.
     */
    private static float pitchOwed;

    private static float yawOwed;

    private static int recoverLeft;

    public static void fired(Entity shooter)
    {
        if (shooter == null)
        {
            return;
        }
        Kick kick = KICKS.get(Integer.valueOf(shooter.func_145782_y()));
        if (kick == null)
        {
            kick = new Kick();
            KICKS.put(Integer.valueOf(shooter.func_145782_y()), kick);
        }
        // Setting previous to 1 as well makes the kick show at full strength at once instead of
        // ramping in over the first partial tick.
        kick.value = 1.0F;
        kick.previous = 1.0F;

        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        if (player != null && shooter == player)
        {
            float pitchKick = -2.8F;
            float yawKick = (mc.field_71441_e.field_73012_v.nextFloat()
                    * 2.0F - 1.0F) * 0.6F;
            player.field_70125_A += pitchKick;
            player.field_70177_z += yawKick;
            // Each shot adds to the debt and restarts the four-tick recovery, so rapid shots
            // accumulate into one larger, evenly repaid return.
            pitchOwed += -pitchKick;
            yawOwed += -yawKick;
            recoverLeft = 4;
        }
    }

    public static boolean isReloading()
    {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        return player != null && RayGunReloads.isReloading(player);
    }

    public static void tick()
    {
        Iterator<Map.Entry<Integer, Kick>> kicks = KICKS.entrySet().iterator();
        while (kicks.hasNext())
        {
            Kick kick = kicks.next().getValue();
            kick.previous = kick.value;
            // With decay 0.78 a kick goes 1, 0.78, 0.61, 0.47 and so on, dropping below 0.001
            // after about 28 ticks.
            kick.value *= RECOIL_DECAY;
            if (kick.value < RECOIL_MINIMUM
                    && kick.previous < RECOIL_MINIMUM)
            {
                kicks.remove();
            }
        }

        // Spread the owed camera recovery evenly over the remaining ticks
        if (recoverLeft > 0)
        {
            EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
            if (player != null)
            {
                // Example: 2.8 owed with 4 ticks left gives steps of 0.7, leaving 2.1, 1.4, 0.7,
                // then 0.
                float pitchStep = pitchOwed / recoverLeft;
                float yawStep = yawOwed / recoverLeft;
                player.field_70125_A += pitchStep;
                player.field_70177_z += yawStep;
                pitchOwed -= pitchStep;
                yawOwed -= yawStep;
            }
            recoverLeft--;
            if (recoverLeft == 0)
            {
                // Clears rounding leftovers, and also drops the debt if the player was absent
                // while the count ran down.
                pitchOwed = 0.0F;
                yawOwed = 0.0F;
            }
        }
    }

    public static void reset()
    {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (player == null)
        {
            return;
        }
        // Only the local player's kick and reload are cleared; the camera debt in pitchOwed and
        // yawOwed still runs out.
        KICKS.remove(Integer.valueOf(player.func_145782_y()));
        RayGunReloads.cancel(player);
    }

    public static float recoil(Entity shooter, float partialTicks)
    {
        if (shooter == null)
        {
            return 0.0F;
        }
        Kick kick = KICKS.get(Integer.valueOf(shooter.func_145782_y()));
        if (kick == null)
        {
            return 0.0F;
        }
        return kick.previous + (kick.value - kick.previous) * partialTicks;
    }

    public static float reloadElapsed(EntityPlayer player, float partialTicks)
    {
        if (player == null)
        {
            return -1.0F;
        }
        int left = RayGunReloads.ticksLeft(player);
        if (left <= 0)
        {
            return -1.0F;
        }
        // Counts from a 40-tick reload: with 30 ticks left and partialTicks 0.5, elapsed is 10.5;
        // -1 means no reload is running.
        return (40 - left) + partialTicks;
    }

    public static float reloadFraction(float partialTicks)
    {
        float elapsed = reloadElapsed(Minecraft.func_71410_x().field_71439_g,
                partialTicks);
        return elapsed < 0.0F ? 0.0F : elapsed / 40.0F;
    }

    public static float hinge(float t)
    {
        return HINGE_DIRECTION * hingeMagnitude(t);
    }

    public static float openFraction(float t)
    {
        // The negative bounce clamps to 0, so the open fraction never reads below closed.
        return MathHelper.func_76131_a(hingeMagnitude(t) / HINGE_OPEN,
                0.0F, 1.0F);
    }

    /**
     * Example: t 4.5 gives x 0.5 and an ease-out of 0.875, so 39.375; from t 9 up to 25 it holds
     * at HINGE_OPEN.
     */
    private static float hingeMagnitude(float t)
    {
        if (t < 0.0F)
        {
            return 0.0F;
        }
        if (t < T_OPEN_END)
        {
            float x = t / T_OPEN_END;
            float eased = 1.0F - (1.0F - x) * (1.0F - x) * (1.0F - x);
            return HINGE_OPEN * eased;
        }
        if (t < T_FEED_END)
        {
            return HINGE_OPEN;
        }
        if (t < T_CLOSE_END)
        {
            float x = (t - T_FEED_END)
                    / (T_CLOSE_END - T_FEED_END);
            // Past the closing point the hinge overshoots briefly before settling
            if (x > 0.86F)
            {
                // Closing reaches 0 at x 0.86, about t 32.74; b then runs 0 to 1 and the magnitude
                // dips to -6 at b 0.5 before returning to 0 at t 34.
                float b = (x - 0.86F) / 0.14F;
                return -HINGE_BOUNCE * MathHelper.func_76126_a(b * (float) Math.PI);
            }
            float eased = 1.0F - (x / 0.86F) * (x / 0.86F);
            return HINGE_OPEN * eased;
        }
        return 0.0F;
    }

    /**
     * Eases from 0 to 1 over the opening, holds through feed and close, then eases back to 0 by t
     * 40.
     */
    public static float tilt(float t)
    {
        if (t < 0.0F)
        {
            return 0.0F;
        }
        if (t < T_OPEN_END)
        {
            return smooth(t / T_OPEN_END);
        }
        if (t < T_CLOSE_END)
        {
            return 1.0F;
        }
        if (t < T_SETTLE_END)
        {
            return 1.0F - smooth((t - T_CLOSE_END)
                    / (T_SETTLE_END - T_CLOSE_END));
        }
        return 0.0F;
    }

    /**
     * Runs from 0 at t 9 to 1 at t 15 and keeps rising past 1 until t 25, about 2.67; -1 outside 9
     * to 25.
     */
    public static float spentCell(float t)
    {
        if (t < T_OPEN_END || t >= T_FEED_END)
        {
            return -1.0F;
        }
        return (t - T_OPEN_END)
                / (T_DROP_END - T_OPEN_END);
    }

    public static float freshCell(float t)
    {
        if (t < T_DROP_END || t >= T_FEED_END)
        {
            return -1.0F;
        }
        // 0 at t 15 rising to 1 at t 25; -1 outside that window.
        return (t - T_DROP_END)
                / (T_FEED_END - T_DROP_END);
    }

    /**
     * Smoothstep on the clamped input: 0.25 gives 0.15625 and 0.5 gives 0.5.
     */
    private static float smooth(float x)
    {
        float c = MathHelper.func_76131_a(x, 0.0F, 1.0F);
        return c * c * (3.0F - 2.0F * c);
    }

    public static boolean isRayGun(ItemStack stack)
    {
        return !stack.func_190926_b()
                && stack.func_77973_b() instanceof RayGunItem;
    }
}
