// Stand-in for Minecraft 1.12.2's ActionResult (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

public class ActionResult<T> {
    /**
     * No getters here, unlike the game's class.
     */
    private final EnumActionResult type;
    private final T result;

    public ActionResult(EnumActionResult type, T result) {
        this.type = type;
        this.result = result;
    }
}
