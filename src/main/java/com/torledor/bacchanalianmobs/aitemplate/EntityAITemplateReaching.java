package com.torledor.bacchanalianmobs.aitemplate;

import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;

import net.minecraft.entity.EntityLiving;

/**
 * Basic EntityAI template for <i>reaching</i> EntityAI (looking at an entity, following an entity). <br>
 * Holds the reaching launcher ({@link #reachingLauncher}) used by the task.
 */
public abstract class EntityAITemplateReaching extends EntityAITemplate {

    /**
     * The reaching launcher of the task, also available through {@link #getReachingLauncher()}.
     */
    protected final AdvancedReachingAI reachingLauncher;

    /**
     * An easy-to-use getter for the {@link #reachingLauncher}.
     */
    public final AdvancedReachingAI getReachingLauncher() {
        // Both the reference and the field are final, so the launcher stays fixed for the task's
        // lifetime.
        return this.reachingLauncher;
    }





    //----------
    // CONSTRUCTORS

    public EntityAITemplateReaching(EntityLiving entity, AdvancedReachingAI reachingLauncher) {
        super(entity);
        // Assigned after super returns, so this field is still null during the base constructor's
        // getMutexBit call.
        this.reachingLauncher = reachingLauncher;
    }

}
