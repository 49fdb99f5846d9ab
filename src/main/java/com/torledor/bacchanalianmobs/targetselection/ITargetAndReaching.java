/*
 * Lets an entity hold its AdvancedTargetSelectionAI, a shadow target and an AdvancedReachingAI
 * launcher.
 */
package com.torledor.bacchanalianmobs.targetselection;

import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;
import com.torledor.bacchanalianmobs.reaching.main.IReachingMethod;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;

public interface ITargetAndReaching {
    void setTargetManager(AdvancedTargetSelectionAI targetManager);

    AdvancedTargetSelectionAI getTargetManager();

    @Nullable
    EntityLivingBase getAttackTarget_Shadow();

    void setShadowTarget(EntityLivingBase target);

    void setReachingLauncher(AdvancedReachingAI reachingLauncher);

    AdvancedReachingAI getReachingLauncher();

    /**
     * Registers the method on whatever getReachingLauncher returns, so a launcher should be set
     * before this is called.
     */
    default void linkReachingMethodToLauncher(IReachingMethod method) {
        getReachingLauncher().addReachingMethod(method);
    }
}
