// Stand-in for the Forge loader and the game's main loop: loads the mod, makes a world, ticks it, posts input and delivers packets.
package net.minecraftforge.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    /** The stand-in is a client: an integrated server plus one local client. */
    public static final Dist DIST = Dist.CLIENT;

    /** Where the loader looks for the mod's classes. */
    private static final String MOD_PACKAGE = "com/lanbetia/raygun";

    /** One message sent on a channel, with where it was sent. */
    public record SentMessage(Object message, String target) {
    }

    private static boolean loaded;
    private static String modId;
    private static final Set<ModelResourceLocation> EXTRA_MODELS = new LinkedHashSet<>();
    private static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_RENDERERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static final List<SentMessage> SENT = new ArrayList<>();

    private static ServerLevel serverLevel;
    private static ClientLevel clientLevel;
    @Nullable
    private static ServerPlayer localServerPlayer;

    // ---- Loading -------------------------------------------------------------------------------

    /**
     * Loads the mod as Forge does, once per JVM: constructs the @Mod class with its mod bus, registers
     * the @Mod.EventBusSubscriber classes for this side, fires RegisterEvent per registry in Forge's
     * order, then the client setup events.
     */
    public static synchronized void loadMod() {
        if (loaded) {
            return;
        }
        loaded = true;
        IEventBus modBus = new EventBus();
        List<Class<?>> classes = scanModClasses();

        Class<?> modClass = null;
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                modClass = type;
                modId = mod.value();
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class under " + MOD_PACKAGE);
        }
        construct(modClass, new FMLJavaModLoadingContext(modBus));

        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(DIST)
                    || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                continue;
            }
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }

        modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(Registries.DATA_COMPONENT_TYPE, BuiltInRegistries.DATA_COMPONENT_TYPE));
        modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE));
        modBus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));

        modBus.post(new ModelEvent.RegisterAdditional(EXTRA_MODELS));
        EXTRA_MODELS.forEach(Minecraft.getInstance().getModelManager()::register);
        modBus.post(new EntityRenderersEvent.RegisterRenderers(ENTITY_RENDERERS, BLOCK_ENTITY_RENDERERS));
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
    }

    /** The loaded mod's id (from its @Mod). */
    public static String modId() {
        loadMod();
        return modId;
    }

    private static void construct(Class<?> modClass, FMLJavaModLoadingContext context) {
        try {
            try {
                modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                modClass.getConstructor().newInstance();
            }
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    /** Every class under MOD_PACKAGE on the classpath (directories and jars), by name, not initialised. */
    private static List<Class<?>> scanModClasses() {
        ClassLoader loader = Host.class.getClassLoader();
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(MOD_PACKAGE);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().startsWith(MOD_PACKAGE + "/") && entry.getName().endsWith(".class")) {
                            names.add(entry.getName());
                        }
                    }
                } else {
                    Path dir = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(p -> p.toString().endsWith(".class"))
                                .forEach(p -> names.add(MOD_PACKAGE + "/" + dir.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            if (className.endsWith("package-info")) {
                continue;
            }
            try {
                classes.add(Class.forName(className, false, loader));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    /** Extra models the mod registered in ModelEvent.RegisterAdditional. */
    public static Set<ModelResourceLocation> extraModels() {
        return Collections.unmodifiableSet(EXTRA_MODELS);
    }

    /** Entity renderer providers registered in EntityRenderersEvent.RegisterRenderers. */
    public static Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers() {
        return Collections.unmodifiableMap(ENTITY_RENDERERS);
    }

    /** Block entity renderer providers registered in EntityRenderersEvent.RegisterRenderers. */
    public static Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers() {
        return Collections.unmodifiableMap(BLOCK_ENTITY_RENDERERS);
    }

    /** Key mappings registered in RegisterKeyMappingsEvent. */
    public static List<KeyMapping> keyMappings() {
        return Collections.unmodifiableList(KEY_MAPPINGS);
    }

    // ---- Worlds and players --------------------------------------------------------------------

    /**
     * A fresh server level and its client mirror, with one server player "Player" whose LocalPlayer
     * is the client's player. Loads the mod first if needed.
     */
    public static ServerPlayer newWorld() {
        loadMod();
        serverLevel = new ServerLevel();
        clientLevel = new ClientLevel();
        serverLevel.mirror = clientLevel;
        ServerPlayer player = addPlayer("Player");
        LocalPlayer local = new LocalPlayer(clientLevel, player);
        clientLevel.addFreshEntity(local);
        Minecraft mc = Minecraft.getInstance();
        mc.player = local;
        mc.level = clientLevel;
        mc.screen = null;
        localServerPlayer = player;
        SENT.clear();
        return player;
    }

    /** Another server player in the server level; it has no client. */
    public static ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(serverLevel, UUID.randomUUID(), name);
        serverLevel.addFreshEntity(player);
        return player;
    }

    public static ServerLevel serverLevel() {
        return serverLevel;
    }

    public static ClientLevel clientLevel() {
        return clientLevel;
    }

    /** The server player the local client plays as; null with no world or after logout. */
    @Nullable
    public static ServerPlayer localServerPlayer() {
        return localServerPlayer;
    }

    /** Leaves the world on the client: LoggingOut is posted, then the client's player and level are cleared. */
    public static void logout() {
        Minecraft mc = Minecraft.getInstance();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.player = null;
        mc.level = null;
        mc.screen = null;
        localServerPlayer = null;
    }

    // ---- Ticking -------------------------------------------------------------------------------

    /** One game tick: each server player, the server level, then the client tick between its START and END events. */
    public static void tick() {
        if (serverLevel != null) {
            for (ServerPlayer player : List.copyOf(serverLevel.players())) {
                player.tick();
            }
            serverLevel.tick();
        }
        Minecraft mc = Minecraft.getInstance();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.level != null) {
            mc.level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    // ---- Input ---------------------------------------------------------------------------------

    /** A left click on the client: the attack key's interaction event for the main hand. */
    public static InputEvent.InteractionKeyMappingTriggered leftClick() {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(
                Minecraft.getInstance().options.keyAttack);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** One press of a key; the mod consumes it in its client tick. */
    public static void pressKey(KeyMapping key) {
        key.click();
    }

    /** Holds (or releases) the use key, the right mouse button. */
    public static void holdUse(boolean down) {
        Minecraft.getInstance().options.keyUse.setDown(down);
    }

    /**
     * A right click on a block: RightClickBlock is posted; unless cancelled, the block is used on the
     * client (when the player is the local client's) and then on the server. Returns the server's result.
     */
    public static InteractionResult rightClickBlock(ServerPlayer player, BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit))) {
            return InteractionResult.FAIL;
        }
        Minecraft mc = Minecraft.getInstance();
        if (player == localServerPlayer && mc.player != null && mc.level != null) {
            // The client's changes to the (shared) inventory are only a prediction: the server's slot sync puts back what it holds.
            List<ItemStack> before = player.getInventory().items.stream().map(ItemStack::copy).toList();
            mc.level.getBlockState(pos).useWithoutItem(mc.level, mc.player, hit);
            for (int i = 0; i < before.size(); i++) {
                player.getInventory().items.set(i, before.get(i));
            }
        }
        return player.serverLevel().getBlockState(pos).useWithoutItem(player.serverLevel(), player, hit);
    }

    /** Uses the main-hand item (a BlockItem places its block) on the given face of a block. */
    public static InteractionResult placeBlock(ServerPlayer player, BlockPos clickedOn, Direction face) {
        Vec3 at = Vec3.atCenterOf(clickedOn).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        BlockHitResult hit = new BlockHitResult(at, face, clickedOn, false);
        return player.getMainHandItem().getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /**
     * Breaks a block as a player: LeftClickBlock is posted; unless cancelled, playerWillDestroy runs,
     * the block is removed, and outside creative its loot table's drops are spawned. Returns whether
     * the block was broken.
     */
    public static boolean breakBlock(ServerPlayer player, BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, Direction.UP))) {
            return false;
        }
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        state.getBlock().playerWillDestroy(level, pos, state, player);
        level.removeBlock(pos, false);
        if (!player.isCreative()) {
            dropLoot(level, pos, state);
        }
        return true;
    }

    /**
     * Spawns the drops of the block's loot table (data/NS/loot_table/blocks/ID.json): per pool roll,
     * the first "minecraft:item" entry whose conditions hold. Only block_state_property is checked;
     * other conditions hold.
     */
    private static void dropLoot(ServerLevel level, BlockPos pos, BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String path = "data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json";
        JsonObject table;
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return;
            }
            table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!table.has("pools")) {
            return;
        }
        for (JsonElement poolElement : table.getAsJsonArray("pools")) {
            JsonObject pool = poolElement.getAsJsonObject();
            if (!conditionsHold(pool, id, state)) {
                continue;
            }
            int rolls = pool.has("rolls") ? pool.get("rolls").getAsInt() : 1;
            for (int roll = 0; roll < rolls; roll++) {
                for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                    JsonObject entry = entryElement.getAsJsonObject();
                    if (entry.get("type").getAsString().equals("minecraft:item") && conditionsHold(entry, id, state)) {
                        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()));
                        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                                new ItemStack(item)));
                        break;
                    }
                }
            }
        }
    }

    private static boolean conditionsHold(JsonObject holder, ResourceLocation blockId, BlockState state) {
        if (!holder.has("conditions")) {
            return true;
        }
        for (JsonElement element : holder.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            if (!condition.get("condition").getAsString().equals("minecraft:block_state_property")) {
                continue;
            }
            if (condition.has("block") && !ResourceLocation.parse(condition.get("block").getAsString()).equals(blockId)) {
                return false;
            }
            if (condition.has("properties")) {
                for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet()) {
                    if (!wanted.getValue().getAsString().equals(propertyValue(state, wanted.getKey()))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Nullable
    private static String propertyValue(BlockState state, String name) {
        for (Property<?> property : state.getProperties()) {
            if (property.getName().equals(name)) {
                return valueName(state, property);
            }
        }
        return null;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    // ---- Network -------------------------------------------------------------------------------

    /** Logged by SimpleChannel for every message sent. */
    public static void recordSent(Object message, String target) {
        SENT.add(new SentMessage(message, target));
    }

    /** Every message sent since the current world was made, in order. */
    public static List<SentMessage> sentMessages() {
        return Collections.unmodifiableList(SENT);
    }
}
