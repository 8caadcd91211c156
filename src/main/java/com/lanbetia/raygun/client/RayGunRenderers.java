package com.lanbetia.raygun.client;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Shared bits for the gun renderers: the model locations, the entity whose gun is being drawn,
 * and the one shared gun renderer.
 */
public final class RayGunRenderers {

    /** Separately baked body and slide models for the gun. */
    public static final ModelResourceLocation BODY_MODEL = ModelResourceLocation.inventory(
            ResourceLocation.fromNamespaceAndPath("raygun", "item/raygun_body"));
    public static final ModelResourceLocation SLIDE_MODEL = ModelResourceLocation.inventory(
            ResourceLocation.fromNamespaceAndPath("raygun", "item/raygun_slide"));

    /**
     * The X2 pair is picked when RayGunItem.isUpgraded is true for the stack.
     */
    public static final ModelResourceLocation X2_BODY_MODEL = ModelResourceLocation.inventory(
            ResourceLocation.fromNamespaceAndPath("raygun", "item/raygun_x2_body"));
    public static final ModelResourceLocation X2_SLIDE_MODEL = ModelResourceLocation.inventory(
            ResourceLocation.fromNamespaceAndPath("raygun", "item/raygun_x2_slide"));

    /** The entity holding the gun being drawn, or null. */
    @Nullable
    public static LivingEntity activeHolder;

    /**
     * One renderer instance shared by every caller of gunRenderer().
     */
    private static RayGunBEWLR gunRenderer;

    private RayGunRenderers() {
    }

    public static RayGunBEWLR gunRenderer() {
        // Built on first call, so Minecraft's block entity dispatcher and entity models must
        // already exist by then.
        if (gunRenderer == null) {
            Minecraft mc = Minecraft.getInstance();
            gunRenderer = new RayGunBEWLR(mc.getBlockEntityRenderDispatcher(), mc.getEntityModels());
        }
        return gunRenderer;
    }

}
