/*
 * Adds, for EntityLiving, path-node priority, a check for a running AI task of a given class, the
 * underlying entity, and the attack target as a provider view. getProvider rejects null and then
 * casts the entity directly.
 */
package com.torledor.bacchanalianmobs.aaalib.provider.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.pathfinding.PathNodeType;

@TargetEntityClass(EntityLiving.class)
public interface EntityLivingDataProvider extends EntityLivingBaseDataProvider {

    static EntityLivingDataProvider getProvider(final EntityLiving target) {
        if (target == null) {
            throw new NullPointerException(Entity.class.getSimpleName() + " object is null");
        }

        // Throws ClassCastException if the entity's class does not implement this interface.
        return (EntityLivingDataProvider) target;
    }

    float getPathPriority(final PathNodeType type);

    boolean hasATask(Class<? extends EntityAIBase> taskType);















    EntityLiving getActualEntity();














    /**
     * Returns the target through the living-base provider view rather than as a raw entity.
     */
    EntityLivingBaseDataProvider getAttackTarget();

















}
