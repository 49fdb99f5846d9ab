package com.torledor.bacchanalianmobs.lords.client.particles;

import com.torledor.bacchanalianmobs.lords.ability.client.RenderMinionParticles;
import com.torledor.bacchanalianmobs.lords.client.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLiving;

/**
 * Marks lords on the client with particles in their level's colour.
 */
public class RenderParticles {

    /**
     * One particle per call at a random point of the lord's body; nothing when the client config
     * turns lord particles off.
     */
    public static void makeParticlesForLord(EntityLiving lord, int rgb) {
        if (!ClientConfig.showParticles) return;

        // A random offset in [-0.5, 0.5) of the body width on each horizontal axis keeps particles
        // centred on the lord. A 0.6 wide lord spreads them 0.3 either way.
        double x = lord.field_70165_t + (lord.func_70681_au().nextDouble() - 0.5D) * lord.field_70130_N;
        // Vertically the point runs from the feet up to the full height, never below the feet.
        double y = lord.field_70163_u + lord.func_70681_au().nextDouble() * lord.field_70131_O;
        double z = lord.field_70161_v + (lord.func_70681_au().nextDouble() - 0.5D) * lord.field_70130_N;

        Minecraft.func_71410_x().field_71452_i.func_78873_a(new RenderMinionParticles(lord.field_70170_p, x, y, z, rgb));
    }
}
