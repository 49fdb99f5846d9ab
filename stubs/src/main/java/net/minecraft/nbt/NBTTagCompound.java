// Stand-in for Minecraft 1.12.2's NBTTagCompound (not the real code): only what the mod calls, written from its calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    /**
     * A LinkedHashMap keeps insertion order for the key set and toString; the game's compound uses
     * a HashMap, so its order follows hashing instead.
     */
    public Map<String, NBTBase> field_74784_a = new LinkedHashMap<>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    @Override
    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : field_74784_a.entrySet()) {
            copy.func_74782_a(e.getKey(), e.getValue().func_74737_b());
        }
        return copy;
    }

    @Override
    public NBTTagCompound copy() {
        return func_74737_b();
    }

    public Set<String> func_150296_c() {
        return field_74784_a.keySet();
    }

    @Override
    public boolean func_82582_d() {
        return field_74784_a.isEmpty();
    }

    public void func_74782_a(String key, NBTBase value) {
        if (value == null) {
            throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        }
        field_74784_a.put(key, value);
    }

    public void func_74774_a(String key, byte value) {
        field_74784_a.put(key, new NBTTagByte(value));
    }

    public void setByte(String key, byte value) {
        func_74774_a(key, value);
    }

    public void func_74777_a(String key, short value) {
        field_74784_a.put(key, new NBTTagShort(value));
    }

    public void func_74768_a(String key, int value) {
        field_74784_a.put(key, new NBTTagInt(value));
    }

    public void setInteger(String key, int value) {
        func_74768_a(key, value);
    }

    public void func_74772_a(String key, long value) {
        field_74784_a.put(key, new NBTTagLong(value));
    }

    public void func_74776_a(String key, float value) {
        field_74784_a.put(key, new NBTTagFloat(value));
    }

    public void func_74780_a(String key, double value) {
        field_74784_a.put(key, new NBTTagDouble(value));
    }

    public void func_74778_a(String key, String value) {
        field_74784_a.put(key, new NBTTagString(value));
    }

    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public NBTBase func_74781_a(String key) {
        return field_74784_a.get(key);
    }

    public byte func_150299_b(String key) {
        NBTBase tag = field_74784_a.get(key);
        return tag == null ? 0 : tag.func_74732_a();
    }

    public boolean func_74764_b(String key) {
        return field_74784_a.containsKey(key);
    }

    public boolean hasKey(String key) {
        return func_74764_b(key);
    }

    /** hasKey(key, type): type 99 matches any number (as in the game). */
    public boolean func_150297_b(String key, int type) {
        int id = func_150299_b(key);
        if (id == type) {
            return true;
        }
        return type == 99 && id >= 1 && id <= 6;
    }

    private NBTPrimitive number(String key) {
        NBTBase tag = field_74784_a.get(key);
        return tag instanceof NBTPrimitive ? (NBTPrimitive) tag : null;
    }

    public byte func_74771_c(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0 : p.func_150290_f();
    }

    public byte getByte(String key) {
        return func_74771_c(key);
    }

    public short func_74765_d(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0 : p.func_150289_e();
    }

    public int func_74762_e(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0 : p.func_150287_d();
    }

    public int getInteger(String key) {
        return func_74762_e(key);
    }

    public long func_74763_f(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0L : p.func_150291_c();
    }

    public float func_74760_g(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0F : p.func_150288_h();
    }

    public double func_74769_h(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0D : p.func_150286_g();
    }

    public String func_74779_i(String key) {
        NBTBase tag = field_74784_a.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).data : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = field_74784_a.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagCompound getCompoundTag(String key) {
        return func_74775_l(key);
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = field_74784_a.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.func_82582_d() || list.func_150303_d() == type) {
                return list;
            }
        }
        return new NBTTagList();
    }

    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    public boolean getBoolean(String key) {
        return func_74767_n(key);
    }

    public void func_82580_o(String key) {
        field_74784_a.remove(key);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && field_74784_a.equals(((NBTTagCompound) o).field_74784_a);
    }

    @Override
    public int hashCode() {
        return field_74784_a.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : field_74784_a.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            // Keys are printed bare; the game quotes and escapes any key with characters outside
            // letters, digits and . _ + -, so such keys print differently.
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
