// Stand-in for Forge's ModelEvent: RegisterAdditional collects extra models to bake (fired on the mod bus).
package net.minecraftforge.client.event;

import java.util.Set;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class ModelEvent extends Event {

    public static class RegisterAdditional extends ModelEvent {
        private final Set<ModelResourceLocation> models;

        public RegisterAdditional(Set<ModelResourceLocation> models) {
            this.models = models;
        }

        public void register(ModelResourceLocation model) {
            models.add(model);
        }
    }
}
