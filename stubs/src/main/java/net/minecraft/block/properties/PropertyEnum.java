// Stand-in for Minecraft 1.12.2's PropertyEnum (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

public class PropertyEnum<T extends Enum<T>> extends PropertyHelper<T> {
    private final Collection<T> values;

    protected PropertyEnum(String name, Class<T> valueClass) {
        super(name, valueClass);
        this.values = Arrays.asList(valueClass.getEnumConstants());
    }

    public static <T extends Enum<T>> PropertyEnum<T> func_177709_a(String name, Class<T> clazz) {
        return new PropertyEnum<>(name, clazz);
    }

    /**
     * Minecraft uses IStringSerializable names; here, lowercased constant names.
     */
    @Override
    public String func_177702_a(T value) {
        return value.name().toLowerCase(java.util.Locale.ROOT);
    }
}
