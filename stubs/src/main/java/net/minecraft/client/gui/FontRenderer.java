// Stand-in for Minecraft 1.12.2's FontRenderer (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** Text is measured at 6 px per printed character and recorded instead of drawn. */
public class FontRenderer {
    /** getStringWidth: formatting codes (section sign + char) take no room. */
    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }

    /** drawStringWithShadow */
    public int func_175063_a(String text, float x, float y, int color) {
        return func_175065_a(text, x, y, color, true);
    }

    /** drawString: returns the x where the text ends (plus one for a shadow), as the game does. */
    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        Minecraft.record(String.format("text \"%s\" at (%s, %s) color #%06X%s", text, num(x), num(y), color & 0xFFFFFF,
                dropShadow ? " shadow" : ""));
        return (int) x + func_78256_a(text) + (dropShadow ? 1 : 0);
    }

    static String num(float v) {
        return v == (int) v ? Integer.toString((int) v) : Float.toString(v);
    }
}
