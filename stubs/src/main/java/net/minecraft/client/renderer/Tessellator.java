// Stand-in for Minecraft 1.12.2's Tessellator (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();

    private final BufferBuilder buffer = new BufferBuilder();

    /** getInstance */
    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    /** getBuffer */
    public BufferBuilder func_178180_c() {
        return buffer;
    }

    /** draw: records the shape the buffer holds. */
    public void func_78381_a() {
        buffer.finishDrawing();
    }
}
