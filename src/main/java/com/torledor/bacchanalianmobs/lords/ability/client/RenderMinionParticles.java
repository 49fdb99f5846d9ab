/*
 * Client particle that starts with a small random value on each of three axes, fixed lifetime and
 * scale settings, and a colour unpacked from one packed RGB integer.
 */
package com.torledor.bacchanalianmobs.lords.ability.client;

import net.minecraft.client.particle.Particle;
import net.minecraft.world.World;

public class RenderMinionParticles extends Particle
{

    public RenderMinionParticles(World worldIn, double x, double y, double z, int color)
    {
        super(worldIn, x, y, z);
        // nextDouble is in [0, 1), so subtracting 0.5 and scaling by 0.1 gives each of these three
        // fields a value in [-0.05, 0.05).
        this.field_187129_i = (this.field_187136_p.nextDouble() - 0.5D) * 0.1D;
        this.field_187130_j = (this.field_187136_p.nextDouble() - 0.5D) * 0.1D;
        this.field_187131_k = (this.field_187136_p.nextDouble() - 0.5D) * 0.1D;
        this.field_70547_e = 40;
        this.field_70544_f = 1.5F;

        // Splits a packed 0xRRGGBB int into floats from 0 to 1: 0xFF8000 gives r = 1.0, g ≈ 0.502,
        // b = 0.0, and the masks ignore any bits above the low 24.
        float r = ((color >> 16) & 255) / 255.0f;
        float g = ((color >> 8) & 255) / 255.0f;
        float b = (color & 255) / 255.0f;

        func_70538_b(r, g, b);
        func_70536_a(144);
    }

    public int func_70537_b()
    {
        return 0;
    }

}
