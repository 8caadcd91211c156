/*
 * Maps the ray gun, its ammo cell and the block and bottle items to their item models, then keeps
 * the separately baked body, slide and ammo models for the first-person renderer to draw apart.
 * onRegisterModels declares every location before baking so that the body and slide pieces get
 * baked at all. onModelBake then fills the static fields that body(), slide() and ammo() read.
 * Those accessors fall back from the upgraded variant to the base model, and then to the missing
 * model.
 */
package com.lanbetia.raygun.client;

import com.lanbetia.raygun.item.RayGunItem;
import com.lanbetia.raygun.registry.ModBlocks;
import com.lanbetia.raygun.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelBakery;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Two-part gun: the FIXED body item model, the SLIDE model the first-person hand
 * moves separately, and the ammo cell model for the reload.
 */
@Mod.EventBusSubscriber(modid = "raygun", value = Side.CLIENT)
public final class RayGunModels {

    private RayGunModels() {
    }

    /**
     * RAY_GUN and RAY_GUN_X2 are the whole-item models chosen by the mesh definition. The BODY,
     * SLIDE and X2 piece locations are never mapped to a stack and are only looked up after
     * baking.
     */
    public static final ModelResourceLocation RAY_GUN = new ModelResourceLocation("raygun:raygun", "inventory");
    public static final ModelResourceLocation BODY = new ModelResourceLocation("raygun:raygun_body", "inventory");
    public static final ModelResourceLocation SLIDE = new ModelResourceLocation("raygun:raygun_slide", "inventory");
    // Upgraded variant.
    public static final ModelResourceLocation RAY_GUN_X2 = new ModelResourceLocation("raygun:raygun_x2", "inventory");
    public static final ModelResourceLocation X2_BODY = new ModelResourceLocation("raygun:raygun_x2_body", "inventory");
    public static final ModelResourceLocation X2_SLIDE = new ModelResourceLocation("raygun:raygun_x2_slide", "inventory");
    public static final ModelResourceLocation AMMO = new ModelResourceLocation("raygun:raygun_ammo", "inventory");

    /**
     * These stay null until the first bake, and each later ModelBakeEvent reassigns them from the
     * new registry.
     */
    private static IBakedModel bodyModel;
    private static IBakedModel slideModel;
    private static IBakedModel ammoModel;
    private static IBakedModel x2BodyModel;
    private static IBakedModel x2SlideModel;

    /**
     * The mesh definition is evaluated per stack, so upgrading a stack switches its inventory
     * model with no re-registration.
     */
    @SubscribeEvent
    public static void onRegisterModels(ModelRegistryEvent event) {
        // Ray gun stacks pick the upgraded model when upgraded.
        ModelLoader.setCustomMeshDefinition(ModItems.RAY_GUN,
                stack -> RayGunItem.isUpgraded(stack) ? RAY_GUN_X2 : RAY_GUN);
        ModelLoader.setCustomModelResourceLocation(
                ModItems.RAY_GUN_AMMO, 0, AMMO);
        // Bench block item renders as its own baked model, not the missing cube.
        ModelLoader.setCustomModelResourceLocation(
                Item.func_150898_a(ModBlocks.RAY_GUN_BENCH), 0,
                new ModelResourceLocation("raygun:raygun_bench", "inventory"));
        ModelLoader.setCustomModelResourceLocation(
                Item.func_150898_a(ModBlocks.JUGGERNOG), 0,
                new ModelResourceLocation("raygun:juggernog", "inventory"));
        ModelLoader.setCustomModelResourceLocation(
                ModItems.JUG_BOTTLE, 0,
                new ModelResourceLocation("raygun:jug_bottle", "inventory"));
        ModelLoader.setCustomModelResourceLocation(
                Item.func_150898_a(ModBlocks.PACK_A_PUNCH), 0,
                new ModelResourceLocation("raygun:pack_a_punch", "inventory"));
        // The piece variants are declared here because no stack maps to them, and without this
        // they would not be baked for onModelBake to find. AMMO needs no entry, since
        // setCustomModelResourceLocation already declares it.
        ModelBakery.registerItemVariants(ModItems.RAY_GUN,
                new ResourceLocation("raygun", "raygun"),
                new ResourceLocation("raygun", "raygun_body"),
                new ResourceLocation("raygun", "raygun_slide"),
                new ResourceLocation("raygun", "raygun_x2"),
                new ResourceLocation("raygun", "raygun_x2_body"),
                new ResourceLocation("raygun", "raygun_x2_slide"));
    }

    @SubscribeEvent
    public static void onModelBake(ModelBakeEvent event) {
        // A location that failed to load or was never declared yields null here, which the
        // accessors below absorb.
        bodyModel = event.getModelRegistry().func_82594_a(BODY);
        slideModel = event.getModelRegistry().func_82594_a(SLIDE);
        ammoModel = event.getModelRegistry().func_82594_a(AMMO);
        x2BodyModel = event.getModelRegistry().func_82594_a(X2_BODY);
        x2SlideModel = event.getModelRegistry().func_82594_a(X2_SLIDE);
    }

    /** The non-upgraded body. */
    public static IBakedModel body() {
        return body(false);
    }

    /**
     * For example, upgraded=true with x2BodyModel null returns bodyModel. If bodyModel is also
     * null, the missing model is returned.
     */
    public static IBakedModel body(boolean upgraded) {
        IBakedModel m = upgraded ? x2BodyModel : bodyModel;
        if (m == null) {
            m = bodyModel; // variant missing: fall back to the base model
        }
        return m != null ? m : missing();
    }

    public static IBakedModel slide() {
        return slide(false);
    }

    /**
     * Uses the same two-step fallback as body(boolean), so an upgraded gun without its own slide
     * still draws the base slide.
     */
    public static IBakedModel slide(boolean upgraded) {
        IBakedModel m = upgraded ? x2SlideModel : slideModel;
        if (m == null) {
            m = slideModel;
        }
        return m != null ? m : missing();
    }

    public static IBakedModel ammo() {
        return ammoModel != null ? ammoModel : missing();
    }

    /**
     * Fetches the model manager's missing model each call rather than caching it, so it matches
     * whatever the latest bake produced.
     */
    private static IBakedModel missing() {
        return Minecraft.func_71410_x().func_175599_af().func_175037_a().func_178083_a().func_174951_a();
    }
}
