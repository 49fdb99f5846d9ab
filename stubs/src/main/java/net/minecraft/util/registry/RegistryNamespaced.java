// Stand-in for Minecraft 1.12.2's RegistryNamespaced (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util.registry;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Objects by key and by numeric id, in registration order. */
public class RegistryNamespaced<K, V> implements Iterable<V> {
    protected final Map<K, V> field_82596_a = new LinkedHashMap<>();
    private final Map<V, K> keys = new IdentityHashMap<>();
    private final List<V> byId = new ArrayList<>();
    private final Map<V, Integer> ids = new IdentityHashMap<>();

    public synchronized void func_177775_a(int id, K key, V value) {
        while (byId.size() <= id) {
            byId.add(null);
        }
        byId.set(id, value);
        ids.put(value, id);
        func_82595_a(key, value);
    }

    // host: register under the next free id
    public synchronized void register(K key, V value) {
        func_177775_a(byId.size(), key, value);
    }

    public synchronized void func_82595_a(K key, V value) {
        V old = field_82596_a.put(key, value);
        if (old != null) {
            keys.remove(old);
        }
        keys.put(value, key);
    }

    public synchronized V func_82594_a(K key) {
        return field_82596_a.get(key);
    }

    public synchronized K func_177774_c(V value) {
        return keys.get(value);
    }

    public synchronized int func_148757_b(V value) {
        Integer id = ids.get(value);
        return id == null ? -1 : id;
    }

    public synchronized V func_148754_a(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    public synchronized V func_186801_a(Random random) {
        if (field_82596_a.isEmpty()) {
            return null;
        }
        List<V> values = new ArrayList<>(field_82596_a.values());
        return values.get(random.nextInt(values.size()));
    }

    /**
     * Iterates a snapshot of the values in the order their keys were first put, unlike Minecraft,
     * whose registry iterates its id map in id order.
     */
    @Override
    public synchronized Iterator<V> iterator() {
        return new ArrayList<>(field_82596_a.values()).iterator();
    }
}
