// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.model.ModelManager: baked models read from the models/*.json resources.
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    public static final ModelResourceLocation MISSING = new ModelResourceLocation(
            ResourceLocation.withDefaultNamespace("builtin/missing"), "missing");
    private static final String[] FACES = {"down", "up", "north", "south", "west", "east"};

    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    private final BakedModel missing = new BakedModel(MISSING, cube(), false);

    /**
     * Registered models, and every item's inventory model (baked on first use), are found;
     * anything else gives the missing model.
     */
    public BakedModel getModel(ModelResourceLocation location) {
        BakedModel model = models.get(location);
        // Minecraft bakes every model during resource reload and only looks them up here; this
        // stub instead reads an item's inventory model from the classpath on its first request and
        // caches it.
        if (model == null && ModelResourceLocation.INVENTORY_VARIANT.equals(location.variant())
                && BuiltInRegistries.ITEM.containsKey(location.id())) {
            model = load(location);
            models.put(location, model);
        }
        return model == null ? missing : model;
    }

    /** Bakes an extra model (the host does this for ModelEvent.RegisterAdditional). */
    public void register(ModelResourceLocation location) {
        models.put(location, load(location));
    }

    /**
     * Reads models/item/PATH.json for an inventory variant, else models/PATH.json, following parents
     * to the first one with elements. A model with no elements anywhere is a placeholder full cube.
     */
    private static BakedModel load(ModelResourceLocation location) {
        ResourceLocation id = location.id();
        JsonObject json = null;
        if (ModelResourceLocation.INVENTORY_VARIANT.equals(location.variant())) {
            json = read(id.getNamespace(), "item/" + id.getPath());
        }
        if (json == null) {
            json = read(id.getNamespace(), id.getPath());
        }
        boolean custom = false;
        List<BakedModel.Quad> quads = null;
        while (json != null && quads == null) {
            if (json.has("elements")) {
                quads = quads(json.getAsJsonArray("elements"));
            } else if (json.has("parent")) {
                ResourceLocation parent = ResourceLocation.parse(json.get("parent").getAsString());
                if (parent.getPath().equals("builtin/entity")) {
                    custom = true;
                }
                json = read(parent.getNamespace(), parent.getPath());
            } else {
                json = null;
            }
        }
        // A chain that ends without elements becomes a full cube here, including builtin/generated
        // item models, which Minecraft builds from the item's layer textures, and builtin/entity
        // models, which get no quads in Minecraft.
        return new BakedModel(location, quads == null ? cube() : quads, custom);
    }

    @Nullable
    private static JsonObject read(String namespace, String path) {
        String resource = "/assets/" + namespace + "/models/" + path + ".json";
        try (InputStream in = ModelManager.class.getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Element boxes to quads; element rotations are not applied. */
    private static List<BakedModel.Quad> quads(JsonArray elements) {
        List<BakedModel.Quad> out = new ArrayList<>();
        for (JsonElement element : elements) {
            JsonObject el = element.getAsJsonObject();
            float[] from = triple(el.getAsJsonArray("from"));
            float[] to = triple(el.getAsJsonArray("to"));
            JsonObject faces = el.getAsJsonObject("faces");
            for (String face : faces.keySet()) {
                JsonObject f = faces.getAsJsonObject(face);
                // A face with no uv spans the whole 0..16 texture here, whereas Minecraft derives
                // the default uv from the element's from and to coordinates.
                float[] uv = f.has("uv") ? quadruple(f.getAsJsonArray("uv")) : new float[]{0, 0, 16, 16};
                out.add(quad(face, from, to, uv));
            }
        }
        return out;
    }

    private static List<BakedModel.Quad> cube() {
        List<BakedModel.Quad> out = new ArrayList<>();
        for (String face : FACES) {
            out.add(quad(face, new float[]{0, 0, 0}, new float[]{16, 16, 16}, new float[]{0, 0, 16, 16}));
        }
        return out;
    }

    /** Corners run top-left, bottom-left, bottom-right, top-right as seen from outside the face. */
    private static BakedModel.Quad quad(String face, float[] from, float[] to, float[] uv) {
        float x1 = from[0] / 16f, y1 = from[1] / 16f, z1 = from[2] / 16f;
        float x2 = to[0] / 16f, y2 = to[1] / 16f, z2 = to[2] / 16f;
        float[][] pos;
        float[] normal;
        switch (face) {
            case "down" -> {
                pos = new float[][]{{x1, y1, z2}, {x1, y1, z1}, {x2, y1, z1}, {x2, y1, z2}};
                normal = new float[]{0, -1, 0};
            }
            case "up" -> {
                pos = new float[][]{{x1, y2, z1}, {x1, y2, z2}, {x2, y2, z2}, {x2, y2, z1}};
                normal = new float[]{0, 1, 0};
            }
            case "north" -> {
                pos = new float[][]{{x2, y2, z1}, {x2, y1, z1}, {x1, y1, z1}, {x1, y2, z1}};
                normal = new float[]{0, 0, -1};
            }
            case "south" -> {
                pos = new float[][]{{x1, y2, z2}, {x1, y1, z2}, {x2, y1, z2}, {x2, y2, z2}};
                normal = new float[]{0, 0, 1};
            }
            case "west" -> {
                pos = new float[][]{{x1, y2, z1}, {x1, y1, z1}, {x1, y1, z2}, {x1, y2, z2}};
                normal = new float[]{-1, 0, 0};
            }
            case "east" -> {
                pos = new float[][]{{x2, y2, z2}, {x2, y1, z2}, {x2, y1, z1}, {x2, y2, z1}};
                normal = new float[]{1, 0, 0};
            }
            default -> throw new IllegalArgumentException("Unknown face " + face);
        }
        float u1 = uv[0] / 16f, v1 = uv[1] / 16f, u2 = uv[2] / 16f, v2 = uv[3] / 16f;
        float[][] uvs = {{u1, v1}, {u1, v2}, {u2, v2}, {u2, v1}};
        return new BakedModel.Quad(pos, uvs, normal);
    }

    private static float[] triple(JsonArray a) {
        return new float[]{a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat()};
    }

    private static float[] quadruple(JsonArray a) {
        return new float[]{a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat(), a.get(3).getAsFloat()};
    }
}
