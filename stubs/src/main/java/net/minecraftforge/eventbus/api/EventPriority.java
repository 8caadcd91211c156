// Stand-in for Forge EventBus's EventPriority: HIGHEST listeners run before NORMAL ones.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    NORMAL
}
