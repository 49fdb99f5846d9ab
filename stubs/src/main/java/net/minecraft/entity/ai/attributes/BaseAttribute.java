// Stand-in for Minecraft 1.12.2's BaseAttribute (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai.attributes;

public abstract class BaseAttribute implements IAttribute {
    private final IAttribute parent;
    private final String name;
    private final double defaultValue;
    private boolean shouldWatch;

    protected BaseAttribute(IAttribute parent, String name, double defaultValue) {
        // The game throws IllegalArgumentException for a null name; this stub accepts it, and
        // hashCode then fails.
        this.parent = parent;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String func_111108_a() { return this.name; }

    public double func_111110_b() { return this.defaultValue; }

    public BaseAttribute func_111112_h(boolean watch) {
        this.shouldWatch = watch;
        return this;
    }

    @Override
    public int hashCode() { return this.name.hashCode(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof IAttribute && this.name.equals(((IAttribute) o).func_111108_a());
    }
}
