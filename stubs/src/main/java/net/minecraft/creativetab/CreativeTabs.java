// Stand-in for Minecraft 1.12.2's CreativeTabs (not the real code): only what the mod calls, written from its calls.
package net.minecraft.creativetab;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
    /**
     * The game keeps these in an array, not a list.
     */
    public static final List<CreativeTabs> field_78032_a = new ArrayList<>();

    private final int index;
    private final String tabLabel;

    public CreativeTabs(String label) {
        synchronized (field_78032_a) {
            this.index = field_78032_a.size();
            field_78032_a.add(this);
        }
        this.tabLabel = label;
    }

    /** getTabIconItem */
    public abstract ItemStack func_78016_d();
}
