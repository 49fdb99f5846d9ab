/*
 * Keeps this task running for as long as enabled is true; disableLocal clears it, so both checks
 * return false and the task ends. On reset it clears the entity's navigation path, then resets
 * every AdvancedReachingAI task in field_70714_bg.
 */
package com.torledor.bacchanalianmobs.aaa;

import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;

public class TestAI extends EntityAIBase {

    public boolean enabled = true;
    private final EntityLiving entity;

    public TestAI(EntityLiving entity) {
        this.entity = entity;
    }


    @Override
    public boolean func_75250_a() {
        return enabled;
    }

    @Override
    public boolean func_75253_b() {
        return enabled;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void func_75251_c()
    {
        entity.func_70661_as().func_75499_g();

        for (EntityAITasks.EntityAITaskEntry entry : entity.field_70714_bg.field_75782_a)
        {
            // Don't terminate thyself and only reset AdvancedReachingAI tasks.
            if (entry.field_75733_a instanceof TestAI)
            {
                continue;
            }
            else if (!(entry.field_75733_a instanceof AdvancedReachingAI))
            {
                continue;
            }

            // Each reset task's simple class name is printed before its func_75251_c is called.
            System.out.println(entry.field_75733_a.getClass().getSimpleName());
            entry.field_75733_a.func_75251_c();
        }
    }

    public static void disable(EntityLiving entity) {
    }

    public void disableLocal() {
        this.enabled = false;
    }
}
