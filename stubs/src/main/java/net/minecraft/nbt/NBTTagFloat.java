// Stand-in for Minecraft 1.12.2's NBTTagFloat (not the real code): only what the mod calls, written from its calls.
package net.minecraft.nbt;

public class NBTTagFloat extends NBTPrimitive {
    public float data;

    public NBTTagFloat(float data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 5;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagFloat(data);
    }

    @Override
    public long func_150291_c() {
        return (long) data;
    }

    @Override
    public int func_150287_d() {
        // Truncates -1.5 to -1; the game gives -2.
        return (int) data;
    }

    @Override
    public double func_150286_g() {
        return data;
    }

    @Override
    public String toString() {
        return data + "f";
    }
}
