// Stand-in for Minecraft Forge 1.12.2's Constants (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common.util;

public class Constants {
    /** NBT tag type ids. */
    public static class NBT {
        public static final int TAG_STRING = 8;
        public static final int TAG_LIST = 9;
        public static final int TAG_COMPOUND = 10;
    }
}
