// Stand-in for Minecraft 1.12.2's EnumSkyBlock (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world;

public enum EnumSkyBlock {
    SKY(15),
    BLOCK(0);

    public final int field_77198_c;

    EnumSkyBlock(int defaultLight) {
        this.field_77198_c = defaultLight;
    }
}
