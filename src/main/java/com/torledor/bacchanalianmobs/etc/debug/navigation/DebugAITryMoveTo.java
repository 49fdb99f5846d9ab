/*
 * A debug AI task keeps steering a ground-navigating mob toward the fixed column x 10, z 10, using
 * the y value from func_189649_b on its world. applyDebugNavigationAI registers it through
 * func_75776_a with 0, at most once per mob. The task then reissues the move when it starts and
 * again on each tenth value of field_70173_aa.
 */
package com.torledor.bacchanalianmobs.etc.debug.navigation;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.pathfinding.PathNavigateGround;

public class DebugAITryMoveTo extends EntityAIBase {

    private final EntityLiving entityLiving;

    private static final int goalX = 10;
    private static final int goalZ = 10;
    private static final double speed = 1.0;

    public DebugAITryMoveTo(EntityLiving entityLiving) {
        this.entityLiving = entityLiving;
    }

    @Override
    public boolean func_75250_a() {
        return true;
    }

    @Override
    public void func_75249_e() {
        tryMoveTo();
    }

    @Override
    public void func_75246_d() {
        // The move is reissued only when field_70173_aa is a multiple of 10; for example it runs
        // at 20 and 30 but not at 25.
        if (this.entityLiving.field_70173_aa % 10 == 0) {
            tryMoveTo();
        }
    }

    private void tryMoveTo() {
        this.entityLiving.func_70661_as().func_75492_a(goalX, this.entityLiving.field_70170_p.func_189649_b(goalX, goalZ), goalZ, speed);
    }

    @Override
    public boolean func_75253_b() {
        return !this.entityLiving.func_70661_as().func_75500_f();
    }

    public static void applyDebugNavigationAI(EntityLiving givenEntityLiving) {
        if (givenEntityLiving.func_70661_as() instanceof PathNavigateGround) {

            //Check if this AI was already assigned:
            for(EntityAITasks.EntityAITaskEntry taskEntry : givenEntityLiving.field_70714_bg.field_75782_a) {
                if (taskEntry.field_75733_a instanceof DebugAITryMoveTo) {
                    return;
                }
            }

            //Apply this AI:
            givenEntityLiving.field_70714_bg.func_75776_a(0, new DebugAITryMoveTo(givenEntityLiving));
        }
    }

}
