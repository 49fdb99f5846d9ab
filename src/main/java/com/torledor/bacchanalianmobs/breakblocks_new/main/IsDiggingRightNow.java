/*
 * Reports whether a mob is digging by walking its AI task entries and returning true at the first
 * EntityAIDigging task whose isDiggingRightNow() holds, or false when none does, including when no
 * such task is registered.
 */
package com.torledor.bacchanalianmobs.breakblocks_new.main;

import com.torledor.bacchanalianmobs.breakblocks.ai.EntityAIDigging;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAITasks;

public class IsDiggingRightNow {

    public static boolean isDiggingRightNow(EntityLiving mob) {
        for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
            if (entry.field_75733_a instanceof EntityAIDigging) {
                EntityAIDigging diggingAI = (EntityAIDigging) entry.field_75733_a;
                if (diggingAI.isDiggingRightNow()) {
                    return true;
                }
            }
        }
        return false;
    }
}
