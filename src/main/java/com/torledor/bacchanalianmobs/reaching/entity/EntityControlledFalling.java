/*
 * Falling-block entity that drops a captured block state and, on the server side, turns it back
 * into that block exactly maxFallDistance blocks below its spawn position. Each tick first checks
 * that its state, position and BreakPillarAI task exist, then runs the inherited falling update,
 * then measures how far it has dropped. When the block was marked with markAsFirstBlock, its
 * landing calls the task's stopWaitToFirstBlockFall. The world-only constructor sets an air state,
 * a zero distance, the origin position and a null task, so such an instance removes itself on its
 * first tick.
 */
package com.torledor.bacchanalianmobs.reaching.entity;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.reaching.ai.BreakPillarAI;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityControlledFalling extends EntityFallingBlock
{
    public static final String name = "controlled_falling_block";

    public final IBlockState originalBlockState;
    /**
     * Whole blocks the entity may drop below startY before it settles; with zero it settles on the
     * first server tick that gets past the task check.
     */
    public final int maxFallDistance;
    private final BreakPillarAI task;
    private final BlockPos startPos;
    private final double startY;
    /**
     * Set only by markAsFirstBlock; only a block with this flag notifies the task when it settles.
     */
    private boolean firstBlock = false;

    public EntityControlledFalling(World worldIn)
    {
        super(worldIn);
        this.originalBlockState = Blocks.field_150350_a.func_176223_P();
        this.maxFallDistance = 0;
        this.startY = 0;
        this.startPos = BlockPos.field_177992_a;
        this.task = null;
    }

    public EntityControlledFalling(World worldIn, double x, double y, double z,
            IBlockState state, int maxFallDistance, BreakPillarAI task)
    {
        super(worldIn, x, y, z, state);
        this.originalBlockState = state;
        this.maxFallDistance = maxFallDistance;
        this.startY = y;
        // BlockPos floors each coordinate, so the landing spot below is counted from the block
        // cell that holds the spawn point.
        this.startPos = new BlockPos(x, y, z);
        this.task = task;
    }

    @Override
    public void func_70071_h_()
    {
        // The inherited falling-block state is checked too, so the super update below never runs
        // with any of these three missing.
        if (originalBlockState == null || field_175132_d == null || startPos == null) {
            func_70106_y();
            return;
        }

        // With no task there is nothing to notify on landing, so the entity is removed before it
        // moves; the debug flag only adds a warning and an optional deliberate crash.
        if (task == null) {
            if (BacchanalianMobs.debug)
                System.err.println("WARNING: Falling block spawned without task!");
            func_70106_y();

            if (CommonConfig.debugCrashGame)
                Crash.crashGame();

            return;
        }

        // The inherited update moves the entity first, so the distance check below sees this
        // tick's new height.
        super.func_70071_h_();

        // Only the server side places the block and ends the task's wait.
        if (!field_70170_p.field_72995_K) {
            // The cast truncates toward zero: start at y 70.0, now at 66.6, the difference is 3.4,
            // so fallen is 3 and a maxFallDistance of 4 keeps it falling.
            int fallen = (int)(startY - field_70163_u);

            // once the allowed distance is fallen, the entity turns back into its block
            if (fallen >= maxFallDistance) {
                // The block is placed with flag 2, a client update without a neighbour
                // notification, the allowed distance below its start.
                func_70106_y();
                // The target is taken from startPos, not from the current height, so overshooting
                // does not move it: start (10, 70, 5) with distance 4 gives (10, 66, 5).
                BlockPos pos = startPos.func_177979_c(maxFallDistance);
                field_70170_p.func_180501_a(pos, originalBlockState, 2);
                if (firstBlock) {
                    task.stopWaitToFirstBlockFall();
                }
            }
        }
    }

    /**
     * Marks this block as the first one to fall; its landing ends the task's wait for the first block fall
     */
    public void markAsFirstBlock()
    {
        this.firstBlock = true;
    }

    /**
     * Returns null, so the entity reports no collision box.
     */
    @Override
    @Nullable
    public AxisAlignedBB func_70046_E()
    {
        return null;
    }
}
