// Stand-in for Minecraft 1.12.2's SPacketSoundEffect (not the real code): only what the mod calls, written from its calls.
package net.minecraft.network.play.server;

import net.minecraft.network.INetHandler;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class SPacketSoundEffect implements net.minecraft.network.Packet<INetHandler> {
    private final SoundEvent sound;
    private final SoundCategory category;
    private final int posX;
    private final int posY;
    private final int posZ;
    private final float soundVolume;
    private final float soundPitch;

    /** Positions travel as eighths of a block, as in the game. */
    public SPacketSoundEffect(SoundEvent sound, SoundCategory category, double x, double y, double z, float volume,
        float pitch) {
        // A null sound is kept here; the game's constructor throws on it.
        this.sound = sound;
        this.category = category;
        this.posX = (int) (x * 8.0D);
        this.posY = (int) (y * 8.0D);
        this.posZ = (int) (z * 8.0D);
        this.soundVolume = volume;
        this.soundPitch = pitch;
    }

    public double func_149207_d() {
        return posX / 8.0F;
    }

    public double func_149211_e() {
        return posY / 8.0F;
    }

    public double func_149210_f() {
        return posZ / 8.0F;
    }

    @Override
    public String toString() {
        return "SPacketSoundEffect{" + sound.func_187503_a() + ", " + category + " at " + func_149207_d() + ", "
            + func_149211_e() + ", " + func_149210_f() + ", volume " + soundVolume + ", pitch " + soundPitch + "}";
    }
}
