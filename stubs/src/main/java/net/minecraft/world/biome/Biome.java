// Stand-in for Minecraft 1.12.2's Biome (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.biome;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

public class Biome {
    private static final Map<Integer, Biome> BY_ID = new HashMap<>();
    // host: the biomes the flat worlds use
    public static final Biome OCEAN = register(0, "ocean", "Ocean");
    public static final Biome PLAINS = register(1, "plains", "Plains");
    public static final Biome HELL = register(8, "hell", "Hell");
    public static final Biome SKY = register(9, "sky", "The End");

    private final String biomeName;
    private ResourceLocation registryName;
    private int id;

    public Biome(String name) {
        this.biomeName = name;
    }

    private static Biome register(int id, String key, String name) {
        Biome biome = new Biome(name);
        biome.id = id;
        biome.registryName = new ResourceLocation(key);
        BY_ID.put(id, biome);
        return biome;
    }

    @Nullable
    public static Biome func_150568_d(int id) {
        return BY_ID.get(id);
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
