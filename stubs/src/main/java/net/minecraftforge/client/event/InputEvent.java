// Stand-in for Forge's InputEvent: client input; InteractionKeyMappingTriggered is posted when attack/use/pick is clicked.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {

    /** Cancelling it stops the vanilla action; setSwingHand(false) stops the arm swing. */
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final KeyMapping keyMapping;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(KeyMapping keyMapping) {
            this.keyMapping = keyMapping;
        }

        public boolean isAttack() {
            return keyMapping == Minecraft.getInstance().options.keyAttack;
        }

        public void setSwingHand(boolean swingHand) {
            this.swingHand = swingHand;
        }
    }
}
