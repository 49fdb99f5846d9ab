// Stand-in for Minecraft 1.12.2's TextComponentBase (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TextComponentBase implements net.minecraft.util.text.ITextComponent {
    protected List<ITextComponent> field_150264_a = new ArrayList<>();

    @Override
    public String func_150260_c() {
        StringBuilder sb = new StringBuilder(func_150261_e());
        for (ITextComponent sibling : field_150264_a) {
            sb.append(sibling.func_150260_c());
        }
        return sb.toString();
    }

    @Override
    public Iterator<ITextComponent> iterator() {
        // Skips nested siblings, unlike the real iterator.
        List<ITextComponent> all = new ArrayList<>();
        all.add(this);
        all.addAll(field_150264_a);
        return all.iterator();
    }

    @Override
    public String toString() {
        return func_150260_c();
    }
}
