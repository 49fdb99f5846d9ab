/*
 * Binds an AsyncSequence to one living entity and keeps what its steps need: the entity, its
 * world, its EntityLivingDataProvider, the WorldImitation for that world and a Random, all fixed
 * at construction.
 */
package com.torledor.bacchanalianmobs.aitemplate.asequence;

import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.exec.IAsyncExecutor;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;

import java.util.Random;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public abstract class AsyncSequenceEntityAI<R> extends AsyncSequence<R> {

    protected final EntityLiving entity;
    protected final World world;
    protected final EntityLivingDataProvider entityData;
    protected final WorldImitation worldImitation;
    protected final Random random;

    /**
     * Derives every dependency from the entity: world and random come from the same entity calls
     * the template base uses, and the provider and world imitation are looked up for this entity
     * and its world.
     */
    public AsyncSequenceEntityAI(IAsyncExecutor executor, boolean asyncMode, EntityLiving entity) {
        this(executor, asyncMode, entity, entity.func_130014_f_(), EntityLivingDataProvider.getProvider(entity),
                WorldLoadEventHandler.getWorldImitation(entity.func_130014_f_()), entity.func_70681_au());
    }

    /**
     * Stores the given objects as they are, with no check that they belong to the entity.
     */
    public AsyncSequenceEntityAI(IAsyncExecutor executor, boolean asyncMode, EntityLiving entity,
                               World world, EntityLivingDataProvider entityData, WorldImitation worldImitation, Random random) {
        super(executor, asyncMode);
        this.entity = entity;
        this.world = world;
        this.entityData = entityData;
        this.worldImitation = worldImitation;
        this.random = random;
    }

}
