// Stand-in for Minecraft 1.12.2's NBTTagLongArray (not the real code): only what the mod calls, written from its calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagLongArray extends NBTBase {
    public long[] data;

    public NBTTagLongArray(long[] data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 12;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagLongArray(data.clone());
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) {
            out.writeLong(v);
        }
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        data = new long[in.readInt()];
        for (int i = 0; i < data.length; i++) {
            data[i] = in.readLong();
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Arrays.equals(data, ((NBTTagLongArray) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return Arrays.toString(data);
    }
}
