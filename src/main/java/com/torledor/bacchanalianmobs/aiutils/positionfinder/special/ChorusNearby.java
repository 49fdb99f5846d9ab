/*
 * Moves an entity to a random spot within maximumDistance, trying up to 16 candidates and stopping
 * at the first one that func_184595_k accepts. It can also play a sound at both ends. Nothing
 * happens when world.field_72995_K is true or when every candidate fails.
 */
package com.torledor.bacchanalianmobs.aiutils.positionfinder.special;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class ChorusNearby {


    public static void teleportEntityNearbyAsChorus(final EntityLivingBase entityLiving, final World world, final int maximumDistance, final boolean playSound) {
        if (world.field_72995_K) {
            return;
        }
        // Saved before the loop so the first sound plays where the entity started.
        final double oldX = entityLiving.field_70165_t;
        final double oldY = entityLiving.field_70163_u;
        final double oldZ = entityLiving.field_70161_v;
        for (int i = 0; i < 16; ++i) {
            final double newX = entityLiving.field_70165_t + (entityLiving.func_70681_au().nextDouble() - 0.5) * (double)(maximumDistance * 2);
            // x and z range over plus or minus maximumDistance. y is an integer offset from
            // -maximumDistance to maximumDistance - 1, clamped to 0 through func_72940_L() - 1, so
            // maximumDistance must be positive.
            final double newY = MathHelper.func_151237_a(entityLiving.field_70163_u + (entityLiving.func_70681_au().nextInt(maximumDistance * 2) - maximumDistance), 0.0, world.func_72940_L() - 1);
            final double newZ = entityLiving.field_70161_v + (entityLiving.func_70681_au().nextDouble() - 0.5) * (double)(maximumDistance * 2);
            // func_184210_p runs before every attempt while func_184218_aH is true.
            if (entityLiving.func_184218_aH()) {
                entityLiving.func_184210_p();
            }
            if (entityLiving.func_184595_k(newX, newY, newZ)) {
                if (playSound) {
                    world.func_184148_a((EntityPlayer)null, oldX, oldY, oldZ, SoundEvents.field_187544_ad, SoundCategory.PLAYERS, 1.0F, 1.0F);
                    world.func_184148_a((EntityPlayer)null, newX, newY, newZ, SoundEvents.field_187544_ad, SoundCategory.PLAYERS, 1.0F, 1.0F);
                }
                break;
            }
        }
    }
}
