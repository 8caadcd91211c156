/*
 * Loads the machine model once from a block-model-style JSON resource, turns each element face
 * into a Quad in block units, and draws those quads with optional animation. load tags small cubes
 * below y=0 as pistons with an index and row, and it reads roller pivots and per-element roller
 * indices. render lifts piston quads on a sine wave offset by index and row, and it spins roller
 * quads about their pivot on the x axis. The quads cache and rollerPivots are both filled by the
 * first quads() call, which render makes before it reads rollerPivots. applyFit supplies the pose
 * transform both renderers apply before drawing.
 */
package com.lanbetia.raygun.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PapGeometry {

    private PapGeometry() {
    }

    /**
     * Per-face brightness; all four are 1.00, so shade() yields 255 and every face is untinted.
     */
    private static final float SHADE_UP = 1.00f;
    private static final float SHADE_DOWN = 1.00f;
    private static final float SHADE_NS = 1.00f;
    private static final float SHADE_EW = 1.00f;

    /**
     * One face: four corners in block units with matching 0–1 UVs, a piston index or -1, a piston
     * row of 0 or 1, and a roller index or -1.
     */
    private record Quad(
            float[][] pos,
            float[][] uv,
            float shade,
            float[] normal,
            int piston,
            int row,
            int roller
    ) {
    }

    /**
     * Null until the first quads() call. After that it is never reloaded, even if load returned an
     * empty or partial list.
     */
    private static List<Quad> quads;

    /**
     * Pivots in block units, indexed by a quad's roller field; they stay empty when the JSON has
     * no rollers array.
     */
    private static float[][] rollerPivots = new float[0][];

    public static final float SCALE = 0.8452817f;

    private static final float FLOOR = 6.3929f;

    /**
     * Peak piston lift in model pixels. render divides by 16, so at intensity 1 the lift is 0.1
     * block and at intensity 2.2 it is 0.22.
     */
    private static final float PISTON_TRAVEL = 1.6f;

    public static void render(PoseStack pose, VertexConsumer consumer, int light, int overlay, float phase, float intensity, float spinDeg) {
        for (Quad q : quads()) {
            float lift = 0f;

            if (q.piston >= 0) {
                // Adjacent pistons are a quarter cycle apart, and row 1 is half a cycle behind row
                // 0. For example, piston 2 in row 1 gets offset 1.0, which moves in step with
                // piston 0 in row 0.
                float offset = q.piston * 0.25f + (q.row == 0 ? 0f : 0.5f);
                float wave = (float) Math.sin((phase + offset) * Math.PI * 2.0);

                lift = wave * PISTON_TRAVEL * intensity / 16f;
            }

            int c = shade(q.shade);

            // Corners are emitted in reverse of the corners() order, and the UV index follows the
            // same i, so each vertex keeps its own texture coordinate.
            for (int i = 3; i >= 0; i--) {
                float x = q.pos[i][0];
                float y = q.pos[i][1] + lift;
                float z = q.pos[i][2];

                // A roller index outside the pivot table, or zero spin, leaves the vertex
                // unrotated. Rotation is applied after any piston lift.
                if (q.roller >= 0 && q.roller < rollerPivots.length && spinDeg != 0f) {
                    float[] r = rotate(new float[]{x, y, z}, rollerPivots[q.roller], "x", spinDeg);
                    x = r[0];
                    y = r[1];
                    z = r[2];
                }

                consumer.addVertex(pose.last().pose(), x, y, z).setColor(c, c, c, 255).setUv(q.uv[i][0], q.uv[i][1]).setOverlay(overlay).setLight(light).setNormal(pose.last(), q.normal[0], q.normal[1], q.normal[2]);
            }
        }
    }

    /**
     * Scales about the vertical line through the block centre, so x and z stay centred while the
     * first translate raises the model.
     */
    public static void applyFit(PoseStack pose) {
        pose.translate(0.5f, 0.3377376f, 0.5f);
        pose.scale(SCALE, SCALE, SCALE);
        pose.translate(-0.5f, 0f, -0.5f);
    }

    /**
     * Static pose: intensity 0 zeroes every piston lift, and spin 0 skips roller rotation.
     */
    public static void render(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        render(pose, consumer, light, overlay, 0f, 0f, 0f);
    }

    private static int shade(float f) {
        return (int) (f * 255f);
    }

    /**
     * Synchronized so concurrent first calls load the resource only once.
     */
    private static synchronized List<Quad> quads() {
        if (quads == null) {
            quads = load();
        }

        return quads;
    }

    private static List<Quad> load() {
        List<Quad> built = new ArrayList<>();

        try (InputStream in = PapGeometry.class.getResourceAsStream("/raygun_geometry/pack_a_punch.json")) {
            // A missing resource yields an empty list, which is then cached and renders nothing.
            if (in == null) return built;

            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();

            if (root.has("rollers")) {
                JsonArray rs = root.getAsJsonArray("rollers");
                rollerPivots = new float[rs.size()][];

                for (int i = 0; i < rs.size(); i++) {
                    float[] p = triple(rs.get(i).getAsJsonArray());
                    rollerPivots[i] = new float[]{p[0] / 16f, p[1] / 16f, p[2] / 16f};
                }
            }

            for (JsonElement element : root.getAsJsonArray("elements")) {
                JsonObject el = element.getAsJsonObject();
                float[] from = triple(el.getAsJsonArray("from"));
                float[] to = triple(el.getAsJsonArray("to"));

                // Pistons are exactly 2x2x2 elements whose from corner lies below y=0. The index
                // rounds from x over 4, so x=8 gives 2. The row is 1 when from y is above -8 (for
                // example -4) and 0 otherwise.
                boolean isPiston = to[0] - from[0] == 2f && to[1] - from[1] == 2f && to[2] - from[2] == 2f && from[1] < 0f;
                int piston = isPiston ? Math.round(from[0] / 4f) : -1;
                int row = (isPiston && from[1] > -8f) ? 1 : 0;

                int roller = el.has("roller") ? el.get("roller").getAsInt() : -1;

                String axis = null;
                float angle = 0f;
                // The default pivot is the model centre in pixel units, matching from and to
                // before the division by 16.
                float[] origin = {8f, 8f, 8f};

                if (el.has("rotation")) {
                    JsonObject rot = el.getAsJsonObject("rotation");

                    angle = rot.get("angle").getAsFloat();
                    axis = rot.get("axis").getAsString();

                    if (rot.has("origin")) origin = triple(rot.getAsJsonArray("origin"));
                }

                JsonObject faces = el.getAsJsonObject("faces");

                for (String face : faces.keySet()) {
                    JsonArray uvArray = faces.getAsJsonObject(face).getAsJsonArray("uv");

                    float u1 = uvArray.get(0).getAsFloat() / 16f;
                    float v1 = uvArray.get(1).getAsFloat() / 16f;
                    float u2 = uvArray.get(2).getAsFloat() / 16f;
                    float v2 = uvArray.get(3).getAsFloat() / 16f;

                    float[][] pos = corners(from, to, face);

                    // Rotation happens in pixel units before conversion to block units, so origin
                    // and corners share units.
                    if (axis != null && angle != 0f) {
                        for (int i = 0; i < 4; i++) pos[i] = rotate(pos[i], origin, axis, angle);
                    }

                    for (int i = 0; i < 4; i++) pos[i] = new float[]{pos[i][0] / 16f, pos[i][1] / 16f, pos[i][2] / 16f};

                    // UV corners are listed in the same order as corners() lists positions, so the
                    // rectangle's (u1,v1) lands on the first corner.
                    float[][] uv = {{u1, v1}, {u2, v1}, {u2, v2}, {u1, v2}};

                    built.add(new Quad(pos, uv, shadeFor(face), normalFor(face), piston, row, roller));
                }
            }
        } catch (Exception e) {
            // Malformed geometry stops loading instead of crashing; whatever was read so far is kept.
        }

        return built;
    }

    private static float[] triple(JsonArray a) {
        return new float[]{a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat()};
    }

    /**
     * Rotates p about origin by the given degrees around the named axis; any axis other than x or
     * y is treated as z. For example, rotating an offset of (0,1,0) about x by 90 degrees gives
     * (0,0,1).
     */
    private static float[] rotate(float[] p, float[] origin, String axis, float degrees) {
        double a = Math.toRadians(degrees);
        double cos = Math.cos(a), sin = Math.sin(a);

        float x = p[0] - origin[0], y = p[1] - origin[1], z = p[2] - origin[2];

        switch (axis) {
            case "x" -> {
                double ny = y * cos - z * sin;
                double nz = y * sin + z * cos;

                y = (float) ny;
                z = (float) nz;
            }
            case "y" -> {
                double nx = x * cos + z * sin;
                double nz = -x * sin + z * cos;

                x = (float) nx;
                z = (float) nz;
            }
            default -> {
                double nx = x * cos - y * sin;
                double ny = x * sin + y * cos;

                x = (float) nx;
                y = (float) ny;
            }
        }

        return new float[]{x + origin[0], y + origin[1], z + origin[2]};
    }

    /**
     * Corner order matches the UV order used in load; any face name other than the five listed
     * gives the bottom face at y1.
     */
    private static float[][] corners(float[] f, float[] t, String face) {
        float x1 = f[0], y1 = f[1], z1 = f[2];
        float x2 = t[0], y2 = t[1], z2 = t[2];

        return switch (face) {
            case "north" -> new float[][]{{x2, y2, z1}, {x1, y2, z1}, {x1, y1, z1}, {x2, y1, z1}};
            case "south" -> new float[][]{{x1, y2, z2}, {x2, y2, z2}, {x2, y1, z2}, {x1, y1, z2}};
            case "west" -> new float[][]{{x1, y2, z1}, {x1, y2, z2}, {x1, y1, z2}, {x1, y1, z1}};
            case "east" -> new float[][]{{x2, y2, z2}, {x2, y2, z1}, {x2, y1, z1}, {x2, y1, z2}};
            case "up" -> new float[][]{{x1, y2, z1}, {x2, y2, z1}, {x2, y2, z2}, {x1, y2, z2}};
            default -> new float[][]{{x1, y1, z2}, {x2, y1, z2}, {x2, y1, z1}, {x1, y1, z1}};
        };
    }

    /**
     * Any face other than up, down, north or south, including unknown names, gets the east–west
     * shade.
     */
    private static float shadeFor(String face) {
        return switch (face) {
            case "up" -> SHADE_UP;
            case "down" -> SHADE_DOWN;
            case "north", "south" -> SHADE_NS;
            default -> SHADE_EW;
        };
    }

    private static float[] normalFor(String face) {
        return switch (face) {
            case "north" -> new float[]{0, 0, -1};
            case "south" -> new float[]{0, 0, 1};
            case "west" -> new float[]{-1, 0, 0};
            case "east" -> new float[]{1, 0, 0};
            case "up" -> new float[]{0, 1, 0};
            default -> new float[]{0, -1, 0};
        };
    }
}
