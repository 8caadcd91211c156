// Stand-in for Forge's DeferredRegister: collects entries and registers them, in order, on RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private record Entry<T, I extends T>(RegistryObject<I> handle, Supplier<? extends I> supplier) {
        void registerInto(RegisterEvent event, ResourceKey<? extends Registry<T>> key) {
            I value = supplier.get();
            event.register(key, handle.getId(), () -> value);
            handle.fill(value);
        }
    }

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final List<Entry<T, ?>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    /**
     * Forge throws once RegisterEvent has fired. This stub keeps accepting entries, and they stay
     * unfilled unless the event is posted again.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, name);
        for (Entry<T, ?> entry : entries) {
            if (entry.handle().getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + id);
            }
        }
        RegistryObject<I> handle = new RegistryObject<>(id);
        entries.add(new Entry<>(handle, supplier));
        return handle;
    }

    /**
     * Forge rejects a second call. This stub adds one more listener per call, so each entry is
     * registered again.
     */
    public void register(IEventBus modBus) {
        modBus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (!event.getRegistryKey().location().equals(registryKey.location())) {
            return;
        }
        for (Entry<T, ?> entry : entries) {
            entry.registerInto(event, registryKey);
        }
    }
}
