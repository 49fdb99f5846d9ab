// Stand-in for Minecraft 1.12.2's IProperty (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block.properties;

public interface IProperty<T extends Comparable<T>> {
    String func_177702_a(T value);
}
