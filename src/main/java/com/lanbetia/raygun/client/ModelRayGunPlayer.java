/*
 * Poses a player model by running a wrapped ModelPlayer, when one is given, and then layering the
 * ray-gun pose on top. With a delegate, this model's flags are pushed into it before it computes
 * its own angles. The result is then copied back: the seven biped parts get their angles plus two
 * flags, and five further ModelPlayer parts get angles only. Without a delegate the inherited
 * ModelPlayer posing runs instead. Either way RayGunPlayerPose.pose is applied last.
 */
package com.lanbetia.raygun.client;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Player model that takes its pose from a wrapped player model (when there is one) and then
 * applies the ray-gun pose on top.
 */
public class ModelRayGunPlayer extends ModelPlayer {

    /**
     * Optional wrapped model; null makes func_78087_a fall back to the superclass pose.
     */
    private final ModelPlayer delegate;

    public ModelRayGunPlayer(float modelSize, boolean smallArms, ModelPlayer delegate) {
        super(modelSize, smallArms);
        this.delegate = delegate;
    }

    public ModelPlayer getDelegate() {
        return this.delegate;
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks,
                                  float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
        if (this.delegate == null) {
            super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
        } else {
            // These flags are set on the model being rendered, which is this one, so they are
            // copied into the delegate first because its pose is computed from them.
            this.delegate.field_78091_s = this.field_78091_s;
            this.delegate.field_78093_q = this.field_78093_q;
            this.delegate.field_78117_n = this.field_78117_n;
            this.delegate.field_78095_p = this.field_78095_p;
            this.delegate.field_187076_m = this.field_187076_m;
            this.delegate.field_187075_l = this.field_187075_l;
            this.delegate.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
            // The copy back must follow the delegate's call, or this model would draw stale angles
            // from the previous frame.
            copyPose(this.delegate, this);
        }
        // This runs on both branches and comes last, so the gun pose overrides anything the base
        // pose set for the same parts.
        RayGunPlayerPose.pose(this, entity, netHeadYaw, headPitch);
    }

    private static void copyPose(ModelPlayer from, ModelPlayer to) {
        copyBiped(from, to);
        RayGunPlayerPose.copyAngles(from.field_178734_a, to.field_178734_a);
        RayGunPlayerPose.copyAngles(from.field_178732_b, to.field_178732_b);
        RayGunPlayerPose.copyAngles(from.field_178733_c, to.field_178733_c);
        RayGunPlayerPose.copyAngles(from.field_178731_d, to.field_178731_d);
        RayGunPlayerPose.copyAngles(from.field_178730_v, to.field_178730_v);
    }

    private static void copyBiped(ModelBiped from, ModelBiped to) {
        copyPart(from.field_78116_c, to.field_78116_c);
        copyPart(from.field_178720_f, to.field_178720_f);
        copyPart(from.field_78115_e, to.field_78115_e);
        copyPart(from.field_178723_h, to.field_178723_h);
        copyPart(from.field_178724_i, to.field_178724_i);
        copyPart(from.field_178721_j, to.field_178721_j);
        copyPart(from.field_178722_k, to.field_178722_k);
    }

    /**
     * The two flags are copied along with the angles, so each biped part matches the delegate's
     * state and not only its rotation.
     */
    private static void copyPart(ModelRenderer from, ModelRenderer to) {
        RayGunPlayerPose.copyAngles(from, to);
        to.field_78806_j = from.field_78806_j;
        to.field_78807_k = from.field_78807_k;
    }
}
