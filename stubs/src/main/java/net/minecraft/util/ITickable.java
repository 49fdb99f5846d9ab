// Stand-in for Minecraft 1.12.2's ITickable (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

public interface ITickable {
    void func_73660_a();
}
