// Stand-in for Minecraft 1.12.2's NBTTagList (not the real code): only what the mod calls, written from its calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
    public List<NBTBase> field_74747_a = new ArrayList<>();
    public byte field_74746_b = 0;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.field_74746_b = field_74746_b;
        for (NBTBase tag : field_74747_a) {
            copy.field_74747_a.add(tag.func_74737_b());
        }
        return copy;
    }

    /** appendTag: ignores END tags and tags of a different type than the list's (as the game does). */
    public void func_74742_a(NBTBase tag) {
        // Both rejections return silently in this stub; the game logs a warning for an END tag and
        // for a tag of the wrong type.
        if (tag.func_74732_a() == 0) {
            return;
        }
        if (field_74746_b == 0) {
            field_74746_b = tag.func_74732_a();
        } else if (field_74746_b != tag.func_74732_a()) {
            return;
        }
        field_74747_a.add(tag);
    }

    @Override
    public boolean func_82582_d() {
        return field_74747_a.isEmpty();
    }

    public NBTBase func_179238_g(int idx) {
        return idx >= 0 && idx < field_74747_a.size() ? field_74747_a.get(idx) : new NBTTagEnd();
    }

    public NBTTagCompound func_150305_b(int idx) {
        NBTBase tag = func_179238_g(idx);
        return tag.func_74732_a() == 10 ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public double func_150309_d(int idx) {
        NBTBase tag = func_179238_g(idx);
        return tag.func_74732_a() == 6 ? ((NBTTagDouble) tag).data : 0D;
    }

    public float func_150308_e(int idx) {
        NBTBase tag = func_179238_g(idx);
        return tag.func_74732_a() == 5 ? ((NBTTagFloat) tag).data : 0F;
    }

    public String func_150307_f(int idx) {
        NBTBase tag = func_179238_g(idx);
        // Out of range this gives "END" in this stub, from the NBTTagEnd that func_179238_g
        // returns; the game returns an empty string.
        return tag.func_74732_a() == 8 ? ((NBTTagString) tag).data : tag.toString();
    }

    public int func_74745_c() {
        return field_74747_a.size();
    }

    public int func_150303_d() {
        return field_74746_b;
    }

    @Override
    public Iterator<NBTBase> iterator() {
        return field_74747_a.iterator();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && field_74746_b == ((NBTTagList) o).field_74746_b
            && field_74747_a.equals(((NBTTagList) o).field_74747_a);
    }

    @Override
    public int hashCode() {
        return field_74747_a.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < field_74747_a.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(field_74747_a.get(i));
        }
        return sb.append(']').toString();
    }
}
