/*
 * Leap task that setLongLeapAIToMob installs for the normal and frisky modes, with no reaching
 * variant.
 */
package com.torledor.bacchanalianmobs.features.general.longleap;

import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;

import net.minecraft.entity.EntityLiving;

public class LongLeapAINormal extends LongLeapAI {
    
    public LongLeapAINormal(
            EntityLiving entity,
            short minDistanceToLeap,
            double flightTime,
            short timeToFocus,
            short sightAngleToFocus,
            short torsoAngleToFocus)
    {
        // Integer.MIN_VALUE makes the parent use only (1 << 24) | 64 as the mutex, without bits 1,
        // 2 or 4.
        super(entity,
              Integer.MIN_VALUE,
              minDistanceToLeap,
              flightTime,
              timeToFocus,
              sightAngleToFocus,
              torsoAngleToFocus
        );
    }
    
    
    
    @Override
    public EnumReachTargetAI getVariant() {
        return null;
    }
}
