/*
 * Reaches each renderer the way the game does, through the item renderer or through the renderer
 * providers Host recorded at registration, and checks what it draws. Item models appear in the
 * ItemRenderer's drawn list, and raw geometry appears as vertices grouped by render type in a
 * BufferSource. The gun test covers the normal and upgraded model pairs and the two ammo cells
 * drawn in first person during a reload. The machine test compares vertex counts with the
 * pack_a_punch.json geometry and shows that the gun is drawn only once the machine is ready. The
 * shot test checks a single full-bright quad that faces the camera.
 */
package com.lanbetia.raygun.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanbetia.raygun.ModBlockEntities;
import com.lanbetia.raygun.ModComponents;
import com.lanbetia.raygun.ModEntities;
import com.lanbetia.raygun.ModItems;
import com.lanbetia.raygun.block.PackAPunchBlockEntity;
import com.lanbetia.raygun.entity.RayShotEntity;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer.Drawn;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.Host;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

/** The gun item, Pack-a-Punch block and item, and ray shot renderers, reached from their registrations. */
class RenderersTest {

    /**
     * The packed light passed to every render; the shot test shows the shot writes 0x00F000F0
     * instead of this value.
     */
    private static final int LIGHT = 0x00A000B0;
    private static final BlockPos FLOOR = new BlockPos(0, 63, 0);
    private static final BlockPos BASE = FLOOR.above();

    /**
     * Records the size of the item renderer's shared drawn list, runs the render and copies only
     * the entries added after that, so earlier draws in the same test stay out of the result.
     */
    private static List<Drawn> drawnBy(Runnable render) {
        List<Drawn> drawn = Minecraft.getInstance().getItemRenderer().drawn;
        int before = drawn.size();
        render.run();
        return List.copyOf(drawn.subList(before, drawn.size()));
    }

    /**
     * Renders the stack through renderStatic with seed 0 and a fresh PoseStack into the given
     * buffers.
     */
    private static List<Drawn> renderItem(ItemStack stack, ItemDisplayContext context, MultiBufferSource buffers) {
        return drawnBy(() -> Minecraft.getInstance().getItemRenderer().renderStatic(stack, context, LIGHT,
                OverlayTexture.NO_OVERLAY, new PoseStack(), buffers, Host.clientLevel(), 0));
    }

    /**
     * Model names of the drawn entries, in draw order.
     */
    private static List<ModelResourceLocation> names(List<Drawn> drawn) {
        return drawn.stream().map(d -> d.model().name()).toList();
    }

    @Test
    void gunDrawsBodyAndSlideTheX2PairAndReloadCells() {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        ItemStack gun = new ItemStack(ModItems.RAY_GUN.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, gun);

        var buffers = new BufferSource();
        List<Drawn> rest = renderItem(gun, ItemDisplayContext.GROUND, buffers);
        // At rest the slide is drawn before the body with the same pose, into one entityCutout
        // layer on the block atlas; four vertices per quad means every quad of both models reached
        // the buffer.
        assertEquals(List.of(RayGunRenderers.SLIDE_MODEL, RayGunRenderers.BODY_MODEL), names(rest));
        assertEquals(rest.get(0).pose(), rest.get(1).pose());
        int quads = rest.get(0).model().quads().size() + rest.get(1).model().quads().size();
        assertEquals(List.of(RenderType.entityCutout(InventoryMenu.BLOCK_ATLAS)), buffers.renderTypes());
        assertEquals(4 * quads, buffers.allVertices().size());

        // The UPGRADED component switches to the X2 pair, drawn in the same order.
        gun.set(ModComponents.UPGRADED.get(), true);
        assertEquals(List.of(RayGunRenderers.X2_SLIDE_MODEL, RayGunRenderers.X2_BODY_MODEL),
                names(renderItem(gun, ItemDisplayContext.GROUND, new BufferSource())));

        // Sixteen ticks into a client reload, the first-person view adds two ammo cell draws and
        // moves the slide away from the body's pose.
        ClientHooks.onReload(player.getId(), true);
        Host.tick(16);
        List<Drawn> reloading = renderItem(gun, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new BufferSource());
        // The ammo cell is drawn with the ammo item's inventory model.
        ModelResourceLocation cell = ModelResourceLocation.inventory(
                ResourceLocation.fromNamespaceAndPath("raygun", "raygun_ammo"));
        assertEquals(List.of(RayGunRenderers.X2_SLIDE_MODEL, RayGunRenderers.X2_BODY_MODEL, cell, cell),
                names(reloading));
        assertNotEquals(reloading.get(0).pose(), reloading.get(1).pose());
    }

    @Test
    @SuppressWarnings("unchecked")
    void machineDrawsTheModelFileAndTheGunOnlyWhenReady() throws Exception {
        Host.loadMod();
        ServerPlayer player = Host.newWorld();
        Host.serverLevel().setBlock(FLOOR, Blocks.STONE.defaultBlockState(), 3);
        player.getInventory().items.set(0, new ItemStack(ModItems.PACK_A_PUNCH.get()));
        Host.placeBlock(player, FLOOR, Direction.UP);
        PackAPunchBlockEntity machine = (PackAPunchBlockEntity) Host.clientLevel().getBlockEntity(BASE);

        // Counts four vertices for each face of every element in the geometry file; each machine
        // render must produce this exact number.
        int fileVertices = 0;
        try (var in = PapGeometry.class.getResourceAsStream("/raygun_geometry/pack_a_punch.json")) {
            for (JsonElement el : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("elements")) {
                fileVertices += 4 * el.getAsJsonObject().getAsJsonObject("faces").size();
            }
        }
        RenderType machineType = RenderType.entityCutout(PackAPunchRenderer.TEXTURE);
        Minecraft mc = Minecraft.getInstance();
        // Builds the renderer from the provider recorded at registration, with a context taken
        // from the running client.
        BlockEntityRenderer<PackAPunchBlockEntity> renderer = (BlockEntityRenderer<PackAPunchBlockEntity>)
                Host.blockEntityRenderers().get(ModBlockEntities.PACK_A_PUNCH.get()).create(
                        new BlockEntityRendererProvider.Context(mc.getBlockEntityRenderDispatcher(),
                                mc.getItemRenderer(), mc.getEntityRenderDispatcher(), mc.getEntityModels(), mc.font));
        // A one-slot array lets the lambda put new buffers in place on each render while the test
        // reads the latest ones.
        var buffers = new BufferSource[1];
        Runnable render = () -> {
            buffers[0] = new BufferSource();
            renderer.render(machine, 0f, new PoseStack(), buffers[0], LIGHT, OverlayTexture.NO_OVERLAY);
        };

        // An idle machine draws no item, only its own layer, with exactly the file's vertex count.
        assertEquals(List.of(), drawnBy(render));
        assertEquals(List.of(machineType), buffers[0].renderTypes());
        assertEquals(fileVertices, buffers[0].vertices(machineType).size());

        var itemBuffers = new BufferSource();
        // The machine item in the GUI draws the same geometry and no item models.
        assertEquals(List.of(), renderItem(new ItemStack(ModItems.PACK_A_PUNCH.get()), ItemDisplayContext.GUI, itemBuffers));
        assertEquals(List.of(machineType), itemBuffers.renderTypes());
        assertEquals(fileVertices, itemBuffers.vertices(machineType).size());

        player.getInventory().items.set(0, new ItemStack(ModItems.RAY_GUN.get()));
        player.getInventory().items.set(7, new ItemStack(Items.GOLD_BLOCK, 5));
        // Ten ticks after a gun is loaded the machine is working, and the gun is still not drawn.
        Host.rightClickBlock(player, BASE);
        Host.tick(10);
        assertTrue(machine.isWorking());
        assertEquals(List.of(), drawnBy(render));

        // Once ready, the upgraded pair is drawn through the item renderer, and the machine layer
        // still holds exactly the file's vertices.
        Host.tick(600);
        assertTrue(machine.isReady());
        assertEquals(List.of(RayGunRenderers.X2_SLIDE_MODEL, RayGunRenderers.X2_BODY_MODEL), names(drawnBy(render)));
        assertEquals(fileVertices, buffers[0].vertices(machineType).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void shotDrawsFourFullBrightVerticesFacingTheCamera() {
        Host.loadMod();
        Host.newWorld();
        Minecraft mc = Minecraft.getInstance();
        EntityRenderer<RayShotEntity> renderer = (EntityRenderer<RayShotEntity>)
                Host.entityRenderers().get(ModEntities.RAY_SHOT.get()).create(new EntityRendererProvider.Context(
                        mc.getEntityRenderDispatcher(), mc.getItemRenderer(), mc.getEntityModels(), mc.font));
        // The shot is placed at (0, 64, 0) and drawn with the camera turned 90 degrees about y;
        // the orientation is reset afterwards so later renders are not affected.
        RayShotEntity shot = new RayShotEntity(Host.clientLevel(), 0, 64, 0);
        var buffers = new BufferSource();
        mc.getEntityRenderDispatcher().overrideCameraOrientation(Axis.YP.rotationDegrees(90));
        renderer.render(shot, 0f, 0f, new PoseStack(), buffers, LIGHT);
        mc.getEntityRenderDispatcher().overrideCameraOrientation(new Quaternionf());

        assertEquals(List.of(RenderType.entityTranslucentEmissive(
                ResourceLocation.fromNamespaceAndPath("raygun", "textures/entity/ray_shot.png"))), buffers.renderTypes());
        // One quad at full-bright light: with the camera turned, every vertex has x 0 and y and z
        // at plus or minus 0.45, so the quad is 0.9 square and faces along x toward the camera.
        List<BufferBuilder.Vertex> vertices = buffers.allVertices();
        assertEquals(4, vertices.size());
        for (BufferBuilder.Vertex v : vertices) {
            assertEquals(0x00F000F0, v.light);
            assertEquals(0f, v.x, 1e-5f);
            assertEquals(0.45f, Math.abs(v.y), 1e-5f);
            assertEquals(0.45f, Math.abs(v.z), 1e-5f);
        }
    }
}
