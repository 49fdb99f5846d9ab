// Stand-in for Minecraft 1.12.2's Particle (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.world.World;

/** A client particle: position, motion, age and colour, moved without collision; never rendered. */
public class Particle {
    /** world */
    protected World field_187122_b;
    /** prevPosX/Y/Z */
    protected double field_187123_c;
    protected double field_187124_d;
    protected double field_187125_e;
    /** posX/Y/Z */
    protected double field_187126_f;
    protected double field_187127_g;
    protected double field_187128_h;
    /** motionX/Y/Z */
    protected double field_187129_i;
    protected double field_187130_j;
    protected double field_187131_k;
    /** rand */
    protected Random field_187136_p = new Random();
    /** particleTextureIndexX/Y */
    protected int field_94054_b;
    protected int field_94055_c;
    /** particleAge */
    protected int field_70546_d;
    /** particleMaxAge */
    protected int field_70547_e;
    /** particleScale */
    protected float field_70544_f;
    /** particleRed/Green/Blue */
    protected float field_70552_h = 1.0F;
    protected float field_70553_i = 1.0F;
    protected float field_70551_j = 1.0F;

    protected Particle(World worldIn, double posXIn, double posYIn, double posZIn) {
        this.field_187122_b = worldIn;
        this.field_187123_c = this.field_187126_f = posXIn;
        this.field_187124_d = this.field_187127_g = posYIn;
        this.field_187125_e = this.field_187128_h = posZIn;
        this.field_70547_e = (int) (4.0F / (this.field_187136_p.nextFloat() * 0.9F + 0.1F));
        this.field_70544_f = (this.field_187136_p.nextFloat() * 0.5F + 0.5F) * 2.0F;
    }

    /** setRBGColorF */
    public void func_70538_b(float particleRedIn, float particleGreenIn, float particleBlueIn) {
        this.field_70552_h = particleRedIn;
        this.field_70553_i = particleGreenIn;
        this.field_70551_j = particleBlueIn;
    }

    /** setParticleTextureIndex */
    public void func_70536_a(int particleTextureIndex) {
        this.field_94054_b = particleTextureIndex % 16;
        this.field_94055_c = particleTextureIndex / 16;
    }

    /** getFXLayer */
    public int func_70537_b() {
        return 0;
    }

    @Override
    public String toString() {
        // Unlike the game's toString, which words its position, RGBA and age text differently,
        // this one prints two decimals and adds the max age; ParticleManager records each particle
        // with this text.
        return String.format("%s at (%.2f, %.2f, %.2f) rgb (%.2f, %.2f, %.2f) age %d/%d", getClass().getSimpleName(),
                field_187126_f, field_187127_g, field_187128_h, field_70552_h, field_70553_i, field_70551_j,
                field_70546_d, field_70547_e);
    }
}
