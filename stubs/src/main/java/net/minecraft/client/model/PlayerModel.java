// Stand-in for Minecraft 1.21.1's net.minecraft.client.model.PlayerModel: the player's head, body, arms, sleeves and jacket.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head = new ModelPart(-4, -8, -4, 8, 8, 8);
    public final ModelPart body = new ModelPart(-4, 0, -2, 8, 12, 4);
    public final ModelPart jacket = new ModelPart(-4, 0, -2, 8, 12, 4);
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightSleeve;
    public final ModelPart leftSleeve;

    /** Slim arms are 3 px wide instead of 4. */
    public PlayerModel(boolean slim) {
        int armWidth = slim ? 3 : 4;
        rightArm = new ModelPart(-armWidth + 1, -2, -2, armWidth, 12, 4);
        rightSleeve = new ModelPart(-armWidth + 1, -2, -2, armWidth, 12, 4);
        leftArm = new ModelPart(-1, -2, -2, armWidth, 12, 4);
        leftSleeve = new ModelPart(-1, -2, -2, armWidth, 12, 4);
        rightArm.setPos(-5, slim ? 2.5f : 2, 0);
        leftArm.setPos(5, slim ? 2.5f : 2, 0);
        rightSleeve.copyFrom(rightArm);
        leftSleeve.copyFrom(leftArm);
    }

    /** A plain pose: the head turned by the look angles (degrees), body and arms straight. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * ((float) Math.PI / 180f);
        head.xRot = headPitch * ((float) Math.PI / 180f);
        head.zRot = 0f;
        // Body and arms are always reset to straight here, and limbSwing, limbSwingAmount and
        // ageInTicks are ignored; Minecraft's humanoid model swings the limbs while walking and
        // bobs the arms with age.
        for (ModelPart part : new ModelPart[]{body, rightArm, leftArm}) {
            part.xRot = 0f;
            part.yRot = 0f;
            part.zRot = 0f;
        }
        rightSleeve.copyFrom(rightArm);
        leftSleeve.copyFrom(leftArm);
        jacket.copyFrom(body);
    }
}
