// Stand-in for Minecraft 1.12.2's NBTTagLong (not the real code): only what the mod calls, written from its calls.
package net.minecraft.nbt;

public class NBTTagLong extends NBTPrimitive {
    public long data;

    public NBTTagLong(long data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 4;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagLong(data);
    }

    @Override
    public long func_150291_c() {
        return data;
    }

    @Override
    public double func_150286_g() {
        return data;
    }

    @Override
    public float func_150288_h() {
        return data;
    }

    @Override
    public String toString() {
        return data + "L";
    }
}
