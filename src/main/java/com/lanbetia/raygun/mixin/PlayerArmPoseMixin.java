package com.lanbetia.raygun.mixin;

import com.lanbetia.raygun.client.RayGunPlayerPose;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Holds the ray gun by overriding the player model's pose directly, after
 * vanilla has posed it at the end of setupAnim; see {@link RayGunPlayerPose}
 * for the actual pose.
 */
@Mixin(value = PlayerModel.class, priority = 2000)
public abstract class PlayerArmPoseMixin {
    /**
     * The full descriptor pins the LivingEntity overload of setupAnim; priority 2000 is above the
     * default of 1000.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void raygun$holdTheGun(LivingEntity entity, float limbSwing, float limbSwingAmount,
                                   float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        // Only client players are posed; any other entity rendered with this model keeps vanilla's
        // pose.
        if (!(entity instanceof AbstractClientPlayer player)) {
            return;
        }
        // The double cast is needed because the compiler sees this as the mixin class, not
        // PlayerModel.
        RayGunPlayerPose.pose((PlayerModel) (Object) this, player);
    }
}
