// Stand-in for Minecraft 1.12.2's EnumActionResult (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

public enum EnumActionResult {
    SUCCESS,
    PASS,
    FAIL
}
