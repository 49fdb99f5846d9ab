// Stand-in for Minecraft 1.12.2's GlStateManager (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.renderer;

/** GL state calls do nothing: nothing is rendered. Only whether 2D textures are on is kept, for the recorded draws. */
public class GlStateManager {
    private static boolean texture2D = true;

    /**
     * Only the factors used are listed, without the GL constants the game's enums carry.
     */
    public enum SourceFactor {
        ONE,
        SRC_ALPHA
    }

    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA,
        ZERO
    }

    /** disableBlend */
    public static void func_179084_k() {
    }

    /** enableBlend */
    public static void func_179147_l() {
    }

    /** disableTexture2D */
    public static void func_179090_x() {
        texture2D = false;
    }

    /** enableTexture2D */
    public static void func_179098_w() {
        texture2D = true;
    }

    // host: whether draws are textured
    public static boolean texture2D() {
        return texture2D;
    }

    /** pushMatrix */
    public static void func_179094_E() {
    }

    /** popMatrix */
    public static void func_179121_F() {
    }

    /** color */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    /** scale */
    public static void func_179152_a(float x, float y, float z) {
    }

    /** tryBlendFuncSeparate */
    public static void func_187428_a(SourceFactor srcFactor, DestFactor dstFactor, SourceFactor srcFactorAlpha,
            DestFactor dstFactorAlpha) {
    }
}
