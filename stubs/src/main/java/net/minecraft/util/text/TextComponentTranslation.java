// Stand-in for Minecraft 1.12.2's TextComponentTranslation (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util.text;

import java.util.Arrays;

public class TextComponentTranslation extends net.minecraft.util.text.TextComponentBase {
    private final String key;
    private final Object[] formatArgs;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.formatArgs = args;
    }

    /** The mod ships no language file, so the text is the key (host: followed by its arguments). */
    @Override
    public String func_150261_e() {
        return formatArgs.length == 0 ? key : key + " " + Arrays.toString(formatArgs);
    }
}
