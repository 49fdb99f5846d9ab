/*
 * Adds a fixed AdvancedReachingAI reaching launcher to the sequenced AI task.
 */
package com.torledor.bacchanalianmobs.aitemplate.asequence;

import com.torledor.bacchanalianmobs.aaalib.exec.IAsyncExecutor;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;

import net.minecraft.entity.EntityLiving;

public abstract class SequencedEntityAIReaching extends SequencedEntityAI {

    protected final AdvancedReachingAI reachingLauncher;

    public SequencedEntityAIReaching(EntityLiving entity, IAsyncExecutor executor, boolean asyncMode, AdvancedReachingAI reachingLauncher) {
        super(entity, executor, asyncMode);
        // Assigned after the super constructor returns, so reachingLauncher is still null while
        // initSequences runs.
        this.reachingLauncher = reachingLauncher;
    }
}
