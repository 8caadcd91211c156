package com.lanbetia.raygun.client;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.model.PlayerModel;

/**
 * Normal player model plus the ray gun pose, applied on top of vanilla's angles.
 */
public class RayGunPlayerModel extends PlayerModel<AbstractClientPlayerEntity> {
    /**
     * Expand and slim go straight to vanilla; slim selects the narrow-arm layout.
     */
    public RayGunPlayerModel(float expand, boolean slim) {
        super(expand, slim);
    }

    @Override
    public void func_212844_a_(AbstractClientPlayerEntity entity, float limbSwing, float limbSwingAmount,
                               float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Vanilla always runs first, then the pose lands last.
        super.func_212844_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        // The pose reads from the entity, so with no entity the model keeps vanilla's angles
        // unchanged.
        if (entity != null) {
            RayGunPlayerPose.pose(this, entity);
        }
    }
}
