// Stand-in for Techguns' GenericItemShared (not the real code): only what the mod calls, written from its calls.
package techguns.items;

import java.util.ArrayList;

/** One item id whose metadata values are many Techguns items (ammo, parts...). */
public class GenericItemShared extends net.minecraft.item.Item {
    private final ArrayList<SharedItemEntry> sharedItems = new ArrayList<>();

    public GenericItemShared(String name) {
        this.func_77627_a(true);
        this.setRegistryName("techguns", name);
    }

    /** Adds a sub-item; its metadata is its index. */
    public SharedItemEntry addsharedVariant(String name) {
        SharedItemEntry e = new SharedItemEntry(name, sharedItems.size());
        sharedItems.add(e);
        return e;
    }

    public static class SharedItemEntry {
        public final String name;
        public final int meta;

        public SharedItemEntry(String name, int meta) {
            this.name = name;
            this.meta = meta;
        }
    }
}
