package com.lanbetia.raygun.client;

import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.network.FireC2S;
import com.lanbetia.raygun.network.ModNetwork;
import com.lanbetia.raygun.network.ReloadRequestC2S;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client's eyes and hands: fire intercepts, viewmodel poses and the reload key. The fire punch
 * is predicted locally; the reload pose starts from the server's reload broadcast.
 */
@Mod.EventBusSubscriber(modid = "raygun", value = Dist.CLIENT)
public final class ClientEvents {

    /** Viewmodel offset and rotation at full reload blend. */
    private static final float RELOAD_IN_X = -0.10f;
    private static final float RELOAD_IN_Y = -0.08f;
    private static final float RELOAD_IN_Z = 0.10f;
    private static final float RELOAD_YAW = 25f;
    private static final float RELOAD_ROLL = -12f;

    private ClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(final TickEvent.ClientTickEvent event) {
        // The client tick event fires at both START and END; only END is handled, so the work runs
        // once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Animation and aim advance even with a screen open or no player. Only the key handling
        // below is skipped.
        ClientHooks.tick();
        AimState.tick();
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.screen != null) {
            return;
        }
        // Reload key: all queued presses are drained into at most one request per tick.
        boolean pressed = false;
        while (KeyBinds.RELOAD.consumeClick()) {
            pressed = true;
        }
        // Presses are drained even without a gun, so they don't carry over into a later tick.
        if (pressed && player.getMainHandItem().getItem() instanceof RayGunItem) {
            ModNetwork.sendToServer(new ReloadRequestC2S());
        }
    }

    /**
     * The LEFT-CLICK fire intercept. Cancelling the attack mapping means no swing and no vanilla
     * attack; the server gets {@link FireC2S} instead.
     */
    @SubscribeEvent
    public static void onAttackKey(final InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) {
            return;
        }
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof RayGunItem)) {
            // No gun → vanilla attack proceeds untouched.
            return;
        }
        // Always swallow left-click for a held gun: never break blocks or hit mobs with this item.
        event.setSwingHand(false);
        // Cancelled before the cooldown check, so clicks during cooldown are swallowed too.
        event.setCanceled(true);
        if (player.getCooldowns().isOnCooldown(stack.getItem())) {
            return;
        }
        // onLocalFire skips the kick on reload or an empty clip. The packet and cooldown below
        // still happen.
        ClientHooks.onLocalFire();
        // Local 6-tick (0.3s) cooldown so held or repeated clicks can't spam fire packets.
        player.getCooldowns().addCooldown(stack.getItem(), 6);
        ModNetwork.sendToServer(new FireC2S());
    }

    @SubscribeEvent
    public static void onEntityLeave(final EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide) {
            // State is keyed by entity id, so a removed entity's entry is dropped to keep the map
            // from growing.
            ClientHooks.forget(event.getEntity().getId());
        }
    }

    @SubscribeEvent
    public static void onLogout(final ClientPlayerNetworkEvent.LoggingOut event) {
        ClientHooks.clear();
        AimState.clear();
    }

    /**
     * Main-hand ray gun viewmodel: sway, the ADS slide, then the reload lowering and recoil kick.
     */
    @SubscribeEvent
    public static void onRenderHand(final RenderHandEvent event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof RayGunItem)) {
            return;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        RayGunAnim anim = ClientHooks.anim(player.getId());
        float recoilT = anim.recoil(event.getPartialTick());
        float reloadT = RayGunPose.reloadBlend(anim.reloadElapsed(event.getPartialTick()));
        // -1 mirrors the X offsets, yaw and roll for left-handed players.
        float side = player.getMainArm() == HumanoidArm.LEFT ? -1f : 1f;
        PoseStack pose = event.getPoseStack();
        // Sway fades out as ADS comes in; the aim offset is applied on top of it.
        float aim = AimState.amount(event.getPartialTick());
        // Sway weight is 1 - aim. For example, at aim 0.5 the sway is half strength, and at full
        // ADS there is none.
        ViewmodelSway.apply(pose, player, event.getPartialTick(), side, 1f - aim);
        if (aim > 0f) {
            HumanoidArm arm = player.getMainArm();
            pose.translate(AimState.offsetX(aim, arm), AimState.offsetY(aim, arm), AimState.offsetZ(aim));
        }
        // Reload lowering (X, yaw and roll mirrored for the left arm), then the recoil arc from
        // RayGunPose.
        if (recoilT > 0f || reloadT > 0f) {
            pose.translate(RELOAD_IN_X * side * reloadT, RELOAD_IN_Y * reloadT, RELOAD_IN_Z * reloadT);
            pose.mulPose(Axis.YP.rotationDegrees(RELOAD_YAW * side * reloadT));
            pose.mulPose(Axis.ZP.rotationDegrees(RELOAD_ROLL * side * reloadT));
            pose.translate(0f, RayGunPose.recoilRise(recoilT), RayGunPose.recoilPush(recoilT));
            pose.mulPose(Axis.XP.rotationDegrees(RayGunPose.recoilPitch(recoilT)));
            pose.mulPose(Axis.ZP.rotationDegrees(side * RayGunPose.recoilRoll(recoilT)));
        }
    }

    /** Remembers which living entity is being rendered, for the ray gun item renderers. */
    @SubscribeEvent
    public static void onRenderLivingPre(final RenderLivingEvent.Pre<?, ?> event) {
        // Set only for the span of one living entity's render. Post resets it to null, so item
        // renders outside that span see no holder.
        RayGunRenderers.activeHolder = event.getEntity();
    }

    @SubscribeEvent
    public static void onRenderLivingPost(final RenderLivingEvent.Post<?, ?> event) {
        RayGunRenderers.activeHolder = null;
    }
}
