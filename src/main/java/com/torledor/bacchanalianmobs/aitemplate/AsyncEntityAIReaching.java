/*
 * Adds to AsyncEntityAI a fixed AdvancedReachingAI reference exposed by a final getter; it is
 * assigned after the super constructor, so it is still null while createGroupsAndContainers runs.
 */
package com.torledor.bacchanalianmobs.aitemplate;

import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;

import net.minecraft.entity.EntityLiving;

public abstract class AsyncEntityAIReaching extends AsyncEntityAI {

    // Fields
    // =======

    protected final AdvancedReachingAI reachingLauncher;

    // Getters
    // =======

    public final AdvancedReachingAI getReachingLauncher() {
        return this.reachingLauncher;
    }

    public AsyncEntityAIReaching(EntityLiving entity, boolean asyncMode, AdvancedReachingAI reachingLauncher) {
        super(entity, asyncMode);

        this.reachingLauncher = reachingLauncher;
    }

}
