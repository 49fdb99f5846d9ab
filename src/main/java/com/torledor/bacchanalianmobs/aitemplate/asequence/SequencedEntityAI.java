/*
 * Extends the AI task template with an executor, an async-mode flag and a set of AsyncSequence
 * objects that subclasses register in initSequences.
 */
package com.torledor.bacchanalianmobs.aitemplate.asequence;

import com.torledor.bacchanalianmobs.aaalib.exec.IAsyncExecutor;
import com.torledor.bacchanalianmobs.aitemplate.EntityAITemplate;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.EntityLiving;

public abstract class SequencedEntityAI extends EntityAITemplate {

    protected final IAsyncExecutor executor;
    protected boolean asyncMode;
    protected final Set<AsyncSequence<?>> sequences = new HashSet<>();

    public SequencedEntityAI(EntityLiving entity, IAsyncExecutor executor, boolean asyncMode) {
        super(entity);
        this.executor = executor;
        this.asyncMode = asyncMode;
        // Called from the constructor, so an override runs before its subclass's own fields are
        // assigned; sequences already exists because field initializers run first.
        initSequences(this.sequences);
    }

    protected abstract void initSequences(Set<AsyncSequence<?>> sequenceSet);

}
