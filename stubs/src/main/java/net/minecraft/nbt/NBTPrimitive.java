// Stand-in for Minecraft 1.12.2's NBTPrimitive (not the real code): only what the mod calls, written from its calls.
package net.minecraft.nbt;

public abstract class NBTPrimitive extends NBTBase {
    public abstract long func_150291_c();

    public int func_150287_d() {
        return (int) func_150291_c();
    }

    public short func_150289_e() {
        return (short) func_150287_d();
    }

    public byte func_150290_f() {
        return (byte) func_150287_d();
    }

    public abstract double func_150286_g();

    public float func_150288_h() {
        return (float) func_150286_g();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && ((NBTPrimitive) o).func_150286_g() == func_150286_g()
            && ((NBTPrimitive) o).func_150291_c() == func_150291_c();
    }

    @Override
    public int hashCode() {
        return Double.hashCode(func_150286_g()) ^ func_74732_a();
    }
}
