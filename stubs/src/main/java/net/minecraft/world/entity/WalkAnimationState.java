// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.WalkAnimationState: limb-swing speed and position.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

/**
 * Nothing here changes these fields, so both methods always return 0; Minecraft's update() changes
 * them each tick.
 */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public float speed(float partialTick) {
        return Mth.lerp(partialTick, speedOld, speed);
    }

    public float position(float partialTick) {
        return position - speed * (1.0f - partialTick);
    }
}
