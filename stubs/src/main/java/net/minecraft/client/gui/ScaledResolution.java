// Stand-in for Minecraft 1.12.2's ScaledResolution (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** The GUI size: the display divided by the largest scale that keeps it at least 320x240 (auto GUI scale). */
public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private final int scaleFactor;

    public ScaledResolution(Minecraft mc) {
        int w = mc.field_71443_c;
        int h = mc.field_71440_d;
        int scale = 1;
        // Ignores the GUI scale setting, which caps the game's loop.
        while (scale < 1000 && w / (scale + 1) >= 320 && h / (scale + 1) >= 240) {
            scale++;
        }
        this.scaleFactor = scale;
        this.scaledWidth = (int) Math.ceil((double) w / scale);
        this.scaledHeight = (int) Math.ceil((double) h / scale);
    }

    /** getScaledWidth */
    public int func_78326_a() {
        return scaledWidth;
    }

    /** getScaledHeight */
    public int func_78328_b() {
        return scaledHeight;
    }
}
