// Stand-in for Minecraft 1.12.2's RangedAttribute (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute extends BaseAttribute {
    private final double minimumValue;
    private final double maximumValue;
    private String description;

    public RangedAttribute(IAttribute parent, String name, double defaultValue, double min, double max) {
        // Unlike the game, the bounds and the default go unchecked.
        super(parent, name, defaultValue);
        this.minimumValue = min;
        this.maximumValue = max;
    }

    public RangedAttribute func_111117_a(String description) {
        this.description = description;
        return this;
    }

    public double func_111109_a(double value) {
        return Math.min(this.maximumValue, Math.max(this.minimumValue, value));
    }
}
