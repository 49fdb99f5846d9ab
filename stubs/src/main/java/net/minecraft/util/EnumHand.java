// Stand-in for Minecraft 1.12.2's EnumHand (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

public enum EnumHand {
    MAIN_HAND,
    OFF_HAND
}
