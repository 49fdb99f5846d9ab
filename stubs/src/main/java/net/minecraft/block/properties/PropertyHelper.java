// Stand-in for Minecraft 1.12.2's PropertyHelper (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block.properties;

public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final String name;
    private final Class<T> valueClass;

    protected PropertyHelper(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    @Override
    public String func_177702_a(T value) {
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return name;
    }
}
