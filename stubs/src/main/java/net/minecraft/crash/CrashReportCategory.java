// Stand-in for Minecraft 1.12.2's CrashReportCategory (not the real code): only what the mod calls, written from its calls.
package net.minecraft.crash;

import java.util.ArrayList;
import java.util.List;

public class CrashReportCategory {
    private final CrashReport crashReport;
    private final String name;
    private final List<String[]> children = new ArrayList<>();

    public CrashReportCategory(CrashReport report, String name) {
        this.crashReport = report;
        this.name = name;
    }

    public static String func_184876_a(int x, int y, int z) {
        // The game's text also gives the chunk's block range and the region; this stub stops at
        // the chunk.
        return String.format("World: (%d,%d,%d), Chunk: (at %d,%d,%d in %d,%d)", x, y, z, x & 15, y >> 4, z & 15,
            x >> 4, z >> 4);
    }

    public void func_189529_a(String key, ICrashReportDetail<String> detail) {
        try {
            func_71507_a(key, detail.call());
        } catch (Throwable t) {
            func_71507_a(key, "~~ERROR~~ " + t);
        }
    }

    public void func_71507_a(String key, Object value) {
        children.add(new String[] {key, String.valueOf(value)});
    }
}
