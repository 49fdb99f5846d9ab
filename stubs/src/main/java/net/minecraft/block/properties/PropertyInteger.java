// Stand-in for Minecraft 1.12.2's PropertyInteger (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.List;

public class PropertyInteger extends PropertyHelper<Integer> {
    private final List<Integer> values = new ArrayList<>();

    /**
     * Unchecked here; Minecraft requires 0 <= min < max.
     */
    protected PropertyInteger(String name, int min, int max) {
        super(name, Integer.class);
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
    }

    public static PropertyInteger func_177719_a(String name, int min, int max) {
        return new PropertyInteger(name, min, max);
    }
}
