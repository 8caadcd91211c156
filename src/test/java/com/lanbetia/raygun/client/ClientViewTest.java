/*
 * Tests the client view of the ray gun: the ammo HUD drawn by GuiAmmoMixin, the first-person
 * viewmodel applied through RenderHandEvent, and the third-person arm pose set by
 * RayGunPlayerPose. It also tests the client registrations and per-player client state, which must
 * be cleared when the player entity is discarded or the client logs out. The HUD is read as the
 * draws recorded by GuiGraphics and the viewmodel as the pose left on the event's PoseStack, so
 * the expected values are exact pixel positions, colours and matrix entries. Each test resets the
 * client options and timer it depends on.
 */
package com.lanbetia.raygun.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbetia.raygun.ModBlockEntities;
import com.lanbetia.raygun.ModEntities;
import com.lanbetia.raygun.ModItems;
import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.mixin.GuiAmmoMixin;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.standin.Host;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The client view. */
class ClientViewTest {

    private static final Minecraft MC = Minecraft.getInstance();

    /**
     * Puts the gun in whichever hotbar slot is selected, so it becomes the main-hand item.
     */
    private static ItemStack giveGun(ServerPlayer player, int rounds) {
        ItemStack gun = new ItemStack(ModItems.RAY_GUN.get());
        RayGunItem.setAmmo(gun, rounds);
        player.getInventory().items.set(player.getInventory().selected, gun);
        return gun;
    }

    /**
     * Calls the mixin's private hook by reflection with a fresh GuiGraphics, so the result holds
     * only what that one HUD pass drew.
     */
    private static List<GuiGraphics.Drawn> hud() throws Exception {
        GuiGraphics g = new GuiGraphics();
        Method m = GuiAmmoMixin.class.getDeclaredMethod("raygun$renderAmmo", GuiGraphics.class, DeltaTracker.class, CallbackInfo.class);
        m.setAccessible(true);
        m.invoke(new GuiAmmoMixin(), g, MC.getTimer(), new CallbackInfo("render", false));
        return g.drawn;
    }

    /**
     * Posts a main-hand RenderHandEvent on a fresh PoseStack with partial tick 1 and returns a
     * copy of the top pose, because the stack's matrix is mutable.
     */
    private static Matrix4f viewmodel() {
        RenderHandEvent event = new RenderHandEvent(InteractionHand.MAIN_HAND, new PoseStack(), null, 0, 1f, 0f, 0f, 0f, MC.player.getMainHandItem());
        MinecraftForge.EVENT_BUS.post(event);
        return new Matrix4f(event.getPoseStack().last().pose());
    }

    @Test
    void hudShowsRoundsSpareAndLowAmmoPrompt() throws Exception {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        MC.options.hideGui = false;
        MC.getTimer().setPartialTick(0f);
        ItemStack gun = giveGun(player, 20);
        // Six ammo items show as 120 spare rounds, 20 per item, and the spare text is drawn before
        // the magazine count.
        player.getInventory().items.set(9, new ItemStack(ModItems.RAY_GUN_AMMO.get(), 6));

        assertEquals(List.of(new GuiGraphics.Text(" / 120", 379, 192, 0xFF9A9A9A, true),
                new GuiGraphics.Text("20", 367, 192, 0xFFFFFFFF, true)), hud());

        // At 5 rounds the count turns red and the reload prompt appears; the one-digit count sits
        // 6 px further right than "20" (373 against 367), so the count ends at the same place next
        // to the spare text.
        RayGunItem.setAmmo(gun, 5);
        List<GuiGraphics.Drawn> low = hud();
        assertEquals(new GuiGraphics.Text("5", 373, 192, 0xFFE04A32, true), low.get(1));
        assertEquals(new GuiGraphics.Text("Press R to reload", 313, 204, 0xFF9A9A9A, true), low.get(2));

        // Nothing is drawn while the GUI is hidden or when no gun is in hand.
        MC.options.hideGui = true;
        assertEquals(List.of(), hud());
        MC.options.hideGui = false;
        player.getInventory().items.set(player.getInventory().selected, ItemStack.EMPTY);
        assertEquals(List.of(), hud());
    }

    @Test
    void hudShowsReloadLabelAndProgressBar() throws Exception {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        MC.options.hideGui = false;
        MC.getTimer().setPartialTick(0f);
        giveGun(player, 0);
        player.getInventory().items.set(9, new ItemStack(ModItems.RAY_GUN_AMMO.get(), 1));

        // The press tick plus 20 reload ticks out of 40 give half progress: the green fill spans
        // 30 px inside a dark frame 62 px wide.
        Host.pressKey(KeyBinds.RELOAD);
        Host.tick(21);

        List<GuiGraphics.Drawn> drawn = hud();
        assertEquals(new GuiGraphics.Text("Reloading", 361, 192, 0xFF4CE05A, true), drawn.get(0));
        assertEquals(new GuiGraphics.Fill(354, 203, 416, 208, 0xAA000000), drawn.get(1));
        assertEquals(new GuiGraphics.Fill(355, 204, 385, 207, 0xFF4CE05A), drawn.get(2));
    }

    @Test
    void viewmodelAimsAndRecoilsAwayFromRest() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        giveGun(player, 20);
        // The gun is not aimed for these ticks, so the rest pose is taken without aim.
        Host.holdUse(false);
        Host.tick(7);
        Matrix4f rest = viewmodel();

        // One shot moves the gun 0.09 along z (m32 is the z translation) and turns it so that its
        // local z axis has a y component of minus sin 9 degrees.
        Host.leftClick();
        Matrix4f recoil = viewmodel();
        assertEquals(0.09f, recoil.m32() - rest.m32(), 1e-4f);
        Vector3f forward = recoil.transformDirection(new Vector3f(0, 0, 1));
        assertEquals(9.0, Math.toDegrees(Math.asin(-forward.y)), 1e-3);

        // After 40 ticks of holding use, the pose is read right after release and before any tick,
        // so it still shows the full aim translation.
        Host.holdUse(true);
        Host.tick(40);
        Host.holdUse(false);
        Vector3f aimed = viewmodel().getTranslation(new Vector3f());
        assertTrue(aimed.equals(new Vector3f(-0.6341f, 0.2190f, 0.05f), 1e-5f), aimed.toString());
    }

    @Test
    void thirdPersonRaisesTheGunArmWithTheHead() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        giveGun(player, 20);
        LocalPlayer local = MC.player;
        MC.getTimer().setPartialTick(0f);
        PlayerModel<AbstractClientPlayer> model = new PlayerModel<>(false);
        MC.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        // setupAnim runs first with a head pitch of 10; the pose then sets the right arm to -1.48
        // rad plus the head's pitch, with a yaw of -0.17.
        model.setupAnim(local, 0f, 0f, 0f, 0f, 10f);
        RayGunPlayerPose.pose(model, local);
        assertEquals(-1.48f + model.head.xRot, model.rightArm.xRot, 1e-6f);
        assertEquals(-0.17f, model.rightArm.yRot, 1e-6f);
        // The sleeve copies the arm's rotation so the outer layer follows the arm.
        assertEquals(model.rightArm.xRot, model.rightSleeve.xRot);

        // After a shot the arm kicks a further 0.38 rad and the jacket tilts by -0.08.
        Host.leftClick();
        model.setupAnim(local, 0f, 0f, 0f, 0f, 10f);
        RayGunPlayerPose.pose(model, local);
        assertEquals(-1.48f + model.head.xRot + 0.38f, model.rightArm.xRot, 1e-6f);
        assertEquals(-0.08f, model.jacket.xRot, 1e-6f);

        // In first person the pose is not applied, so the arm keeps setupAnim's value of 0.
        MC.options.setCameraType(CameraType.FIRST_PERSON);
        model.setupAnim(local, 0f, 0f, 0f, 0f, 10f);
        RayGunPlayerPose.pose(model, local);
        assertEquals(0f, model.rightArm.xRot);
    }

    @Test
    void setupRegistersAndClientStateIsClearedOnLeaveAndLogout() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        // Setup registers the four gun models, the renderers for the shot and the machine, and the
        // reload key.
        assertTrue(Host.extraModels().containsAll(List.of(RayGunRenderers.BODY_MODEL, RayGunRenderers.SLIDE_MODEL,
                RayGunRenderers.X2_BODY_MODEL, RayGunRenderers.X2_SLIDE_MODEL)));
        assertTrue(Host.entityRenderers().containsKey(ModEntities.RAY_SHOT.get()));
        assertTrue(Host.blockEntityRenderers().containsKey(ModBlockEntities.PACK_A_PUNCH.get()));
        assertTrue(Host.keyMappings().contains(KeyBinds.RELOAD));

        giveGun(player, 20);
        LocalPlayer local = MC.player;
        // Pre sets the player being drawn as activeHolder, and Post clears it again.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(local, null, 0f, new PoseStack(), null, 0));
        assertSame(local, RayGunRenderers.activeHolder);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(local, null, 0f, new PoseStack(), null, 0));
        assertNull(RayGunRenderers.activeHolder);

        // Recoil is 1 right after a shot, and discarding the entity clears its animation, so
        // recoil reads back as 0.
        Host.leftClick();
        assertEquals(1f, ClientHooks.anim(local.getId()).recoil(1f));
        local.discard();
        assertEquals(0f, ClientHooks.anim(local.getId()).recoil(1f));

        // In a new world the player aims and fires; logout must then reset both recoil and the aim
        // amount to 0.
        giveGun(Host.newWorld(), 20);
        local = MC.player;
        Host.holdUse(true);
        Host.tick(7);
        Host.leftClick();
        assertEquals(1f, ClientHooks.anim(local.getId()).recoil(1f));
        assertEquals(1f, AimState.amount(1f));
        Host.logout();
        Host.holdUse(false);
        assertEquals(0f, ClientHooks.anim(local.getId()).recoil(1f));
        assertEquals(0f, AimState.amount(1f));
    }
}
