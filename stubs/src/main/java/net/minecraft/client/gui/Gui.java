// Stand-in for Minecraft 1.12.2's Gui (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;

public class Gui {
    /** drawModalRectWithCustomSizedTexture: recorded with the bound texture. */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth,
            float textureHeight) {
        Minecraft.record(String.format("texture %s at (%d, %d) size %dx%d uv (%s, %s) of %sx%s",
                TextureManager.boundTexture(), x, y, width, height, FontRenderer.num(u), FontRenderer.num(v),
                FontRenderer.num(textureWidth), FontRenderer.num(textureHeight)));
    }
}
