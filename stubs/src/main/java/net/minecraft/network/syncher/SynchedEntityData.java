// Stand-in for Minecraft 1.21.1's net.minecraft.network.syncher.SynchedEntityData: an entity's synced fields (none kept here).
package net.minecraft.network.syncher;

public class SynchedEntityData {
    /** Handed to Entity.defineSynchedData while the entity is built. */
    public static class Builder {
    }
}
