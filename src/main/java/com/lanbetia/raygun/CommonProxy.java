package com.lanbetia.raygun;

import net.minecraft.util.math.BlockPos;

/** Server/common side: no-op for everything visual. */
public class CommonProxy {

    /**
     * Every hook here is empty, so common code can call them on either side without a side check.
     */
    public void preInit() {}

    public void init() {}

    /** Trigger the fire animation for the local player's ray gun (client only). */
    public void onGunFired() {}

    /** A player's gun fired: animate that player (client only). */
    public void onShotSeen(int entityId) {}

    /** A reload state arrived from the server: mirror it into the local reload tracker. Client only. */
    public void onReloadStateReceived(int entityId, int ticks) {}

    /** Open the Ray Gun Bench screen at {@code pos} (client only). */
    public void openBenchScreen(BlockPos pos) {}

    /** Display name of the reload key. */
    public String reloadKeyName() {
        // Fixed default. A subclass may override this to report the actual key binding.
        return "R";
    }
}
