// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.SoundType: a block's place sound.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Only a place sound; the game's also has break, step, hit, fall.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType(1.0f, 1.0f, SoundEvents.STONE_PLACE);
    public static final SoundType METAL = new SoundType(1.0f, 1.5f, SoundEvents.METAL_PLACE);

    private final float volume;
    private final float pitch;
    private final SoundEvent placeSound;

    public SoundType(float volume, float pitch, SoundEvent placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = placeSound;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public SoundEvent getPlaceSound() {
        return placeSound;
    }
}
