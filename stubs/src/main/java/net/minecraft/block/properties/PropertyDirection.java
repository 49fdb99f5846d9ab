// Stand-in for Minecraft 1.12.2's PropertyDirection (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block.properties;

import net.minecraft.util.EnumFacing;

public class PropertyDirection extends PropertyEnum<EnumFacing> {
    protected PropertyDirection(String name) {
        super(name, EnumFacing.class);
    }

    public static PropertyDirection func_177714_a(String name) {
        return new PropertyDirection(name);
    }
}
