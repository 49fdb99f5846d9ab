// Stand-in for Minecraft 1.12.2's PropertyBool (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block.properties;

public class PropertyBool extends PropertyHelper<Boolean> {
    protected PropertyBool(String name) {
        super(name, Boolean.class);
    }

    public static PropertyBool func_177716_a(String name) {
        return new PropertyBool(name);
    }
}
