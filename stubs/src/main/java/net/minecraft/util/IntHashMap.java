// Stand-in for Minecraft 1.12.2's IntHashMap (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class IntHashMap<V> {
    private final Map<Integer, V> map = new HashMap<>();

    public V func_76041_a(int key) {
        return map.get(key);
    }

    public void func_76038_a(int key, V value) {
        map.put(key, value);
    }

    public void func_76046_c() {
        map.clear();
    }
}
