/*
 * Gives a mob a ladder-climbing behaviour: when the mob is on a ladder and its navigator has a
 * path, each update sets field_70181_x to plus or minus 0.15 so the mob climbs toward the next
 * path point. func_75250_a fetches the navigator's path and stores it in the path field.
 * func_75246_d reads only that stored copy, so it depends on func_75250_a having run first.
 */
package com.torledor.bacchanalianmobs.pathfinding.old.ladder;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;

//*****************************************************************************
public class EntityAIClimbLadder extends EntityAIBase {




// =============================================================================
    // =========================================================================
    // Vars.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    public static final int TASK_PRIORITY = 4;
// -----------------------------------------------------------------------------
    /** The mob this EntityAI belongs to. */
    private final EntityLiving mob;
// -----------------------------------------------------------------------------
    /** The current navigation path of the mob. */
    private Path path;




// =============================================================================
    // =========================================================================
    // Constructor(s).
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    public EntityAIClimbLadder(EntityLiving mob) {
    this.mob = mob;
    // The same constant, 4, is also the priority SetLadderAI.setLadderClimbingAI registers this
    // task with, so changing it changes both uses.
    this.func_75248_a(TASK_PRIORITY);
}




// =============================================================================
    // =========================================================================
    // Should update conditions.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    @Override
    public boolean func_75250_a() {
    // When the navigator's func_75500_f is true this returns before reassigning path, so the
    // previously stored path is left in place.
    if (this.mob.func_70661_as().func_75500_f()) return false;

// -----------------------------------------------------------------------------
    // Update the path that this AI should follow.
    this.path = this.mob.func_70661_as().func_75505_d();

// -----------------------------------------------------------------------------
    // Only execute this AI if there is a path and the entity is on a ladder.
    return this.path != null && this.mob.func_70617_f_();
}




// =============================================================================
    // =========================================================================
    // Update task.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    @Override
    public void func_75246_d() {
    // Get the current index of the path, and the pathpoint 1 ahead (if available).
    final int indexCurrent = this.path.func_75873_e();
    final int indexNext = indexCurrent + 1;
    // Only acts when a point exists after the current index; on the last point nothing is written,
    // and the mob keeps whatever field_70181_x it already had.
    if (indexNext < this.path.func_75874_d()) {

        // jumpLevel is the same value as current.field_75837_b, so the test below reduces to: the
        // next point is higher, or it is level and there is a ladder under the mob.
        final int jumpLevel = this.path.func_75877_a(indexCurrent).field_75837_b;
        final PathPoint current = this.path.func_75877_a(indexCurrent);
        final PathPoint pointNext = this.path.func_75877_a(indexNext);

// -----------------------------------------------------------------------------
        final IBlockState down = this.mob.field_70170_p.func_180495_p(
                this.mob.func_180425_c().func_177977_b());


        // Climb up if the next path point is not lower and either changes level
        // or there is a ladder below; otherwise climb down.
        if (pointNext.field_75837_b >= current.field_75837_b
                && (pointNext.field_75837_b != jumpLevel
                || down.func_177230_c().isLadder(
                        down,
                        this.mob.field_70170_p,
                        this.mob.func_180425_c().func_177977_b(),
                        this.mob))){

            // Example: current at 64 and next at 65 climbs up; both at 64 with a ladder block
            // under the mob also climbs up.
            this.mob.field_70181_x = 0.15D;
        } else {


            // Reached when the next point is lower, for example 64 to 63, or level with no ladder
            // below; every update overwrites field_70181_x with the same 0.15 magnitude.
            this.mob.field_70181_x = -0.15D;

        }



    }

}





//*****************************************************************************
}
