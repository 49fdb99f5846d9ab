// Stand-in for Minecraft 1.12.2's TextureManager (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

/** Remembers the bound texture so recorded draws can name it. */
public class TextureManager {
    private static volatile ResourceLocation bound;

    /** bindTexture */
    public void func_110577_a(ResourceLocation resource) {
        // This never loads the texture, unlike the game.
        bound = resource;
        Minecraft.record("bind texture " + resource);
    }

    // host: the texture the last bind selected
    public static ResourceLocation boundTexture() {
        return bound;
    }
}
