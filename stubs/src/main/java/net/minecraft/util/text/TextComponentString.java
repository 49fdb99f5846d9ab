// Stand-in for Minecraft 1.12.2's TextComponentString (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util.text;

public class TextComponentString extends net.minecraft.util.text.TextComponentBase {
    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    @Override
    public String func_150261_e() {
        return text;
    }
}
