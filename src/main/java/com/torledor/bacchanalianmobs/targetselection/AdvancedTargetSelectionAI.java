/*
 * Target-selection AI task built on EntityAITemplateReaching. It holds a main target, a shadow
 * target, four utility and four fallback target slots, and a set of pooled EntityContainer
 * objects. Its scheduling hooks report priority 1, mutex 0 and an update interval of 10, and it
 * always agrees to start and to continue. resetAllTargets empties the slots and hands the
 * containers back to EntityContainerPool.
 */
package com.torledor.bacchanalianmobs.targetselection;

import com.torledor.bacchanalianmobs.aaalib.incapsulation.EntityContainer;
import com.torledor.bacchanalianmobs.aaalib.incapsulation.EntityContainerPool;
import com.torledor.bacchanalianmobs.aitemplate.EntityAITemplateReaching;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

public class AdvancedTargetSelectionAI extends EntityAITemplateReaching {
    /**
     * Copied from the entity's field_71093_bK when the task is built; nothing here updates it
     * afterwards.
     */
    private int currentDimension;

    @Nullable
    protected EntityLivingBase mainTarget;

    /**
     * Exposed through getShadowTarget and setShadowTarget, and left untouched by resetAllTargets.
     */
    @Nullable
    protected EntityLivingBase shadowTarget;

    @Nullable
    public EntityLivingBase getShadowTarget() {
        return shadowTarget;
    }

    public void setShadowTarget(EntityLivingBase target) {
        this.shadowTarget = target;
    }

    @Nullable
    protected EntityLivingBase utilityTarget_1_Major;
    @Nullable
    protected EntityLivingBase utilityTarget_2_Minor;
    @Nullable
    protected EntityLivingBase utilityTarget_3_Minor;
    @Nullable
    protected EntityLivingBase utilityTarget_4_Minor;

    /**
     * Containers here come from EntityContainerPool and go back to it in
     * resetCollectionOfSuitable. The field is final, so the set is cleared in place and never
     * replaced.
     */
    protected final Set<EntityContainer> suitableEntities = new HashSet<>();

    @Nullable
    protected EntityLivingBase fallbackTarget_1_Major;
    @Nullable
    protected EntityLivingBase fallbackTarget_2_Minor;
    @Nullable
    protected EntityLivingBase fallbackTarget_3_Minor;
    @Nullable
    protected EntityLivingBase fallbackTarget_4_Minor;

    public AdvancedTargetSelectionAI(EntityLiving entity, AdvancedReachingAI reachingLauncher) {

        super(entity, reachingLauncher);
        this.currentDimension = entity.field_71093_bK;
    }

    @Override
    public int getTaskPriority() {
        return 1;
    }

    @Override
    public int getMutexBit() {
        return 0;
    }

    @Override
    public int shouldContinueUpdateInterval() {
        return 10;
    }

    @Override
    public boolean shouldExecuteCustom() {
        return true;
    }

    @Override
    public boolean updateShouldContinue() {
        return true;
    }

    @Override
    protected void startExecutingCustom() {

    }

    @Override
    protected void updateTaskCustom() {
        if (tickTimerMain % 10 == 0) {

        }
    }

    @Override
    protected void resetTaskCustom() {

    }

    /**
     * Clears the main, utility and fallback slots, then the pooled set; shadowTarget keeps its
     * value.
     */
    protected void resetAllTargets() {
        mainTarget = null;
        utilityTarget_1_Major = null;
        utilityTarget_2_Minor = null;
        utilityTarget_3_Minor = null;
        utilityTarget_4_Minor = null;
        fallbackTarget_1_Major = null;
        fallbackTarget_2_Minor = null;
        fallbackTarget_3_Minor = null;
        fallbackTarget_4_Minor = null;

        resetCollectionOfSuitable();
    }

    private void resetCollectionOfSuitable() {
        if (suitableEntities.isEmpty()) return;
        // The set is copied and cleared before any release, so suitableEntities never holds a
        // container that is already back in the pool. An empty set returns at once.
        Set<EntityContainer> temp = new HashSet<>(suitableEntities);
        suitableEntities.clear();

        for (EntityContainer container : temp) {
            EntityContainerPool.release(container);
        }
    }

}
