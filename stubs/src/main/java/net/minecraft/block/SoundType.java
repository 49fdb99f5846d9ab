// Stand-in for Minecraft 1.12.2's SoundType (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundType {
    public static final SoundType field_185848_a = new SoundType("wood");
    public static final SoundType field_185849_b = new SoundType("gravel");
    public static final SoundType field_185850_c = new SoundType("grass");
    public static final SoundType field_185851_d = new SoundType("stone");
    public static final SoundType field_185853_f = new SoundType("glass");
    public static final SoundType field_185854_g = new SoundType("cloth");
    public static final SoundType field_185855_h = new SoundType("sand");
    public static final SoundType field_185856_i = new SoundType("snow");

    private final SoundEvent breakSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;

    /**
     * Keeps only break, place and hit events, built from the name; 1.12.2 also holds volume,
     * pitch, step and fall sounds.
     */
    public SoundType(String name) {
        this.breakSound = new SoundEvent(new ResourceLocation("block." + name + ".break"));
        this.placeSound = new SoundEvent(new ResourceLocation("block." + name + ".place"));
        this.hitSound = new SoundEvent(new ResourceLocation("block." + name + ".hit"));
    }

    public SoundEvent func_185846_f() {
        return hitSound;
    }

    public SoundEvent func_185841_e() {
        return placeSound;
    }
}
