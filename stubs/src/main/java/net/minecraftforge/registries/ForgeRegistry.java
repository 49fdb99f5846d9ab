// Stand-in for Minecraft Forge 1.12.2's ForgeRegistry (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.registries;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import net.minecraft.util.ResourceLocation;

/** A registry keyed by each entry's registry name, in registration order. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Class<V> superType;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<BiConsumer<ResourceLocation, V>> addCallbacks = new CopyOnWriteArrayList<>();

    public ForgeRegistry(ResourceLocation name, Class<V> superType) {
        this.name = name;
        this.superType = superType;
    }

    public ResourceLocation getRegistryName() {
        return name;
    }

    // host: called after each add, e.g. to mirror the entry into a vanilla registry
    public void addCallback(BiConsumer<ResourceLocation, V> callback) {
        addCallbacks.add(callback);
    }

    @Override
    public Class<V> getRegistrySuperType() {
        return superType;
    }

    /**
     * Forge also refuses entries once a registry is locked, rejects one object under a second
     * name, and replaces a name only where overrides are allowed; this stub warns and replaces,
     * and assigns no numeric ids.
     */
    @Override
    public void register(V value) {
        if (value == null) {
            throw new NullPointerException("Can't add null-object to the registry, name " + name);
        }
        ResourceLocation key = nameOf(value);
        if (key == null) {
            throw new NullPointerException("Can't use a null-name for the registry, object " + value);
        }
        synchronized (this) {
            V old = byName.get(key);
            if (old == value) {
                System.err.println("Registry " + name + ": The object " + value + " has been registered twice for the same name " + key);
                return;
            }
            if (old != null) {
                System.err.println("Registry " + name + ": Object " + key + " overridden by " + value);
                byValue.remove(old);
            }
            byName.put(key, value);
            byValue.put(value, key);
        }
        for (BiConsumer<ResourceLocation, V> cb : addCallbacks) {
            cb.accept(key, value);
        }
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byName.containsKey(key);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byName.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byName.keySet()));
    }

    @Override
    public synchronized Collection<V> getValuesCollection() {
        return Collections.unmodifiableList(new ArrayList<>(byName.values()));
    }

    @Override
    public synchronized List<V> getValues() {
        return new ArrayList<>(byName.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    /** The entry's own registry name: IForgeRegistryEntry, or a public getRegistryName() on classes not built on it. */
    static ResourceLocation nameOf(Object value) {
        if (value instanceof IForgeRegistryEntry) {
            return ((IForgeRegistryEntry<?>) value).getRegistryName();
        }
        // Forge's registries hold only IForgeRegistryEntry values; this reflective getRegistryName
        // fallback has no counterpart there.
        try {
            Method m = value.getClass().getMethod("getRegistryName");
            Object r = m.invoke(value);
            return r == null ? null : r instanceof ResourceLocation ? (ResourceLocation) r : new ResourceLocation(r.toString());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Object " + value + " has no registry name", e);
        }
    }
}
