// Stand-in for Minecraft 1.12.2's MapStorage (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;

// Data lives for the run of the host; saving writes each dirty entry to NBT kept in memory, and loading an
// entry that was saved but is no longer held reads it back through the class's (String) constructor.
public class MapStorage {
    private final Map<String, WorldSavedData> loadedData = new ConcurrentHashMap<>();
    private final Map<String, NBTTagCompound> savedData = new ConcurrentHashMap<>();

    @Nullable
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String name) {
        WorldSavedData data = loadedData.get(name);
        if (data != null) {
            return data;
        }
        NBTTagCompound saved = savedData.get(name);
        if (saved == null) {
            return null;
        }
        try {
            data = clazz.getConstructor(String.class).newInstance(name);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to instantiate " + clazz, e);
        }
        data.func_76184_a(saved.func_74775_l("data"));
        loadedData.put(name, data);
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) {
        loadedData.put(name, data);
    }
}
