// Stand-in for Minecraft 1.12.2's ResourceLocation (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation implements java.lang.Comparable<net.minecraft.util.ResourceLocation> {
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String location) {
        this(split(location));
    }

    public ResourceLocation(String domain, String path) {
        this(new String[] {domain, path});
    }

    protected ResourceLocation(String[] parts) {
        this.field_110626_a = parts[0] == null || parts[0].isEmpty() ? "minecraft" : parts[0].toLowerCase(Locale.ROOT);
        this.field_110625_b = parts[1].toLowerCase(Locale.ROOT);
    }

    /** "domain:path" or "path" (domain minecraft). */
    protected static String[] split(String location) {
        int i = location.indexOf(':');
        if (i < 0) {
            return new String[] {"minecraft", location};
        }
        // A colon at index 1 still gives a one-letter domain here, so "a:b" becomes a:b, while the
        // game's split keeps the domain minecraft unless the colon sits past index 1, which gives
        // minecraft:b.
        return new String[] {location.substring(0, i), location.substring(i + 1)};
    }

    public String func_110623_a() {
        return field_110625_b;
    }

    public String getPath() {
        return func_110623_a();
    }

    public String func_110624_b() {
        return field_110626_a;
    }

    @Override
    public String toString() {
        return field_110626_a + ':' + field_110625_b;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ResourceLocation && field_110626_a.equals(((ResourceLocation) o).field_110626_a)
            && field_110625_b.equals(((ResourceLocation) o).field_110625_b);
    }

    @Override
    public int hashCode() {
        return 31 * field_110626_a.hashCode() + field_110625_b.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int i = field_110626_a.compareTo(o.field_110626_a);
        return i == 0 ? field_110625_b.compareTo(o.field_110625_b) : i;
    }
}
