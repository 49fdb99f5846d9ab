// Stand-in for Minecraft 1.12.2's NibbleArray (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.chunk;

public class NibbleArray {
    private final byte[] data;

    public NibbleArray() {
        this.data = new byte[2048];
    }

    // host: an array with every value set to fill (0..15)
    public NibbleArray(int fill) {
        this();
        java.util.Arrays.fill(data, (byte) ((fill & 15) | (fill & 15) << 4));
    }

    public int func_76582_a(int x, int y, int z) {
        int index = y << 8 | z << 4 | x;
        int b = data[index >> 1];
        return (index & 1) == 0 ? b & 15 : b >> 4 & 15;
    }

    public void func_76581_a(int x, int y, int z, int value) {
        int index = y << 8 | z << 4 | x;
        int i = index >> 1;
        if ((index & 1) == 0) {
            data[i] = (byte) (data[i] & 240 | value & 15);
        } else {
            data[i] = (byte) (data[i] & 15 | (value & 15) << 4);
        }
    }
}
