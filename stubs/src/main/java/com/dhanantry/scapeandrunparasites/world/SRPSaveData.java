// Stand-in for Scape and Run Parasites' SRPSaveData (not the real code): only what the mod calls, written from its calls.
package com.dhanantry.scapeandrunparasites.world;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;

/** The parasites' world data: the evolution phase of each dimension (0 until set). */
public class SRPSaveData extends net.minecraft.world.storage.WorldSavedData {
    public static final String NAME = "srpworlddata";

    private final Map<Integer, Byte> phases = new ConcurrentHashMap<>();

    public SRPSaveData(String name) {
        super(name);
    }

    public static SRPSaveData get(World world) {
        MapStorage storage = world.func_175693_T();
        SRPSaveData data = (SRPSaveData) storage.func_75742_a(SRPSaveData.class, NAME);
        if (data == null) {
            data = new SRPSaveData(NAME);
            storage.func_75745_a(NAME, data);
        }
        return data;
    }

    public byte getEvolutionPhase(int dimension) {
        return phases.getOrDefault(dimension, (byte) 0);
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        phases.clear();
        NBTTagCompound tag = nbt.func_74775_l("phases");
        for (String key : tag.func_150296_c()) {
            phases.put(Integer.parseInt(key), tag.func_74771_c(key));
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        NBTTagCompound tag = new NBTTagCompound();
        for (Map.Entry<Integer, Byte> e : phases.entrySet()) {
            tag.func_74774_a(Integer.toString(e.getKey()), e.getValue());
        }
        compound.func_74782_a("phases", tag);
        return compound;
    }
}
