package com.lanbetia.raygun.client;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Swaps the vanilla {@link PlayerModel} on every renderer in the skin map for a {@link RayGunPlayerModel},
 * built slim for the {@code "slim"} skin type. Renderers added to the skin map after this runs keep
 * their unmodified model.
 */
public final class RayGunRenderHook {
    private static final Logger LOG = LogManager.getLogger("raygun");

    private RayGunRenderHook() {
    }

    public static void install() {
        Map<String, PlayerRenderer> skinMap = Minecraft.func_71410_x().func_175598_ae().getSkinMap();
        for (Map.Entry<String, PlayerRenderer> entry : skinMap.entrySet()) {
            PlayerRenderer renderer = entry.getValue();
            // A null renderer is skipped without logging.
            if (renderer == null) {
                continue;
            }
            // Only the "slim" key gets the slim build. Every other key, including unknown ones,
            // gets the wide one.
            boolean slim = "slim".equals(entry.getKey());
            RayGunPlayerModel model = new RayGunPlayerModel(0f, slim);
            // carried over from the model being replaced
            model.field_217114_e = renderer.func_217764_d().field_217114_e;
            // A failed swap is logged, not thrown, and the remaining skins are still processed.
            if (!swapModel(renderer, model)) {
                LOG.error("Ray Gun could not swap the player model on skin {}", entry.getKey());
            }
        }
    }

    /**
     * Writes the replacement into the first {@code EntityModel}-typed field found in the renderer's class
     * hierarchy. The field is found by type rather than by name.
     */
    private static boolean swapModel(PlayerRenderer renderer, RayGunPlayerModel model) {
        for (Class<?> type = renderer.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // getDeclaredFields has no fixed order, so a class with several EntityModel fields
                // may get any one replaced. Subclass fields are checked before superclass ones.
                if (!EntityModel.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(renderer, model);
                    // Only one field is written per renderer.
                    return true;
                } catch (ReflectiveOperationException reflectionError) {
                    LOG.error("Ray Gun could not write the player model field", reflectionError);
                    return false;
                }
            }
        }
        // False means no EntityModel field exists between the renderer's class and Object.
        return false;
    }
}
