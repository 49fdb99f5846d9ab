// Stand-in for Minecraft 1.12.2's Profiler (not the real code): only what the mod calls, written from its calls.
package net.minecraft.profiler;

// Profiling is off, as in a game without the debug screen: sections are entered and left without recording.
public class Profiler {
    public void func_76320_a(String name) {
    }

    public void func_76319_b() {
    }
}
