/*
 * Builds an AdvancedTargetSelectionAI for an entity, adds it to field_70715_bh at the task's own
 * priority, and stores it on the entity. The cast throws ClassCastException unless the entity
 * implements ITargetAndReaching.
 */
package com.torledor.bacchanalianmobs.targetselection;

import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;

import net.minecraft.entity.EntityLiving;

public class InitTargetSelectionTask {
    public static void initTargetSelectionTask(EntityLiving entity, AdvancedReachingAI reachingLauncher) {
        AdvancedTargetSelectionAI targetManager = new AdvancedTargetSelectionAI(entity, reachingLauncher);
        entity.field_70715_bh.func_75776_a(targetManager.getTaskPriority(), targetManager);

        ((ITargetAndReaching) entity).setTargetManager(targetManager);
    }
}
