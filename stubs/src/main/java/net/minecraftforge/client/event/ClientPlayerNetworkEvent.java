// Stand-in for Forge's ClientPlayerNetworkEvent: the client's connection lifecycle; LoggingOut fires on leaving a world.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {

    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
