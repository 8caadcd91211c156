// Stand-in for Forge's RegisterKeyMappingsEvent: the mod's key mappings, added to the controls (fired on the mod bus).
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
        this.keyMappings = keyMappings;
    }

    public void register(KeyMapping keyMapping) {
        keyMappings.add(keyMapping);
    }
}
