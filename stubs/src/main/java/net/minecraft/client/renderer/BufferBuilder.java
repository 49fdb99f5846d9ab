// Stand-in for Minecraft 1.12.2's BufferBuilder (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.vertex.VertexFormat;

/** Collects vertices only to record the drawn area (mode, vertex count, x/y bounds, texture). */
public class BufferBuilder {
    private boolean isDrawing;
    private int drawMode;
    private int vertexCount;
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;

    /** begin */
    public void func_181668_a(int glMode, VertexFormat format) {
        if (isDrawing) {
            throw new IllegalStateException("Already building!");
        }
        isDrawing = true;
        drawMode = glMode;
        vertexCount = 0;
        minX = minY = Double.MAX_VALUE;
        maxX = maxY = -Double.MAX_VALUE;
    }

    /** pos */
    public BufferBuilder func_181662_b(double x, double y, double z) {
        // Only x/y bounds are kept and z is ignored, unlike the game's pos, which writes all three
        // coordinates into the vertex data.
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
        return this;
    }

    /** tex */
    public BufferBuilder func_187315_a(double u, double v) {
        // u and v are dropped here; the game writes them into the vertex.
        return this;
    }

    /** color */
    public BufferBuilder func_181666_a(float red, float green, float blue, float alpha) {
        return this;
    }

    /** endVertex */
    public void func_181675_d() {
        vertexCount++;
    }

    void finishDrawing() {
        if (!isDrawing) {
            throw new IllegalStateException("Not building!");
        }
        isDrawing = false;
        if (vertexCount > 0) {
            Minecraft.record(String.format("shape mode %d, %d vertices, (%s, %s)-(%s, %s) texture %s", drawMode, vertexCount,
                    fmt(minX), fmt(minY), fmt(maxX), fmt(maxY), GlStateManager.texture2D() ? TextureManager.boundTexture() : "none"));
        }
    }

    private static String fmt(double v) {
        return v == (long) v ? Long.toString((long) v) : String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
