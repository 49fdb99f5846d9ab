/*
 * Leap task that setLongLeapAIToMob installs for the jump-over mode; getMinDistanceToLeap and the
 * mob-level addMode look for this type in the task list.
 */
package com.torledor.bacchanalianmobs.features.general.longleap;

import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;

import net.minecraft.entity.EntityLiving;

/**
 * Used only by features jump over pit.
 */
public class LongLeapAIMutex extends LongLeapAI {
    
    public static final int LEAP_MUTEX_BITS = 1 | 2 | 4;

    public LongLeapAIMutex(
            EntityLiving entity,
            short minDistanceToLeap,
            double flightTime,
            short timeToFocus,
            short sightAngleToFocus,
            short torsoAngleToFocus)
    {
        // The parent ORs these bits in, so the mutex becomes (1 << 24) | 64 | 7 and also excludes
        // tasks using bits 1, 2 or 4.
        super(
                entity,
                LEAP_MUTEX_BITS,
                minDistanceToLeap,
                flightTime,
                timeToFocus,
                sightAngleToFocus,
                torsoAngleToFocus
        );
    }

    @Override
    public EnumReachTargetAI getVariant() {
        return EnumReachTargetAI.JUMP_OVER_PIT;
    }
}
