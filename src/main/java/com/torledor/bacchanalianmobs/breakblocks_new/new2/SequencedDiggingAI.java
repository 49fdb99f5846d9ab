/*
 * Drives a mob's block digging tick by tick on top of a reaching AI: one AsyncDigSequence searches
 * for dig blocks, and updateTaskCustom copies its block into curBlock, grows a per-pass hardness
 * value and breaks the block once that value reaches 1. Alongside, it keeps a stored full path to
 * the attack target up to date. When the current block turns out to be air it clears curBlock,
 * sets pause and puts the mob back on that stored path, and digging of the next block resumes only
 * after timeout counts up to ticksBetweenBreak, a count derived from the mob's size.
 */
package com.torledor.bacchanalianmobs.breakblocks_new.new2;

import com.torledor.bacchanalianmobs.aaalib.exec.IAsyncExecutor;
import com.torledor.bacchanalianmobs.aitemplate.asequence.AsyncSequence;
import com.torledor.bacchanalianmobs.aitemplate.asequence.SequencedEntityAIReaching;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.breakblocks.util.BlockHardness;
import com.torledor.bacchanalianmobs.breakblocks.util.CanHarvest;
import com.torledor.bacchanalianmobs.breakblocks.util.MultipliedBlockHardness;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathPoint;
import com.torledor.bacchanalianmobs.pathfinding.main.CustomNavigatorCheck;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.Path;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

public class SequencedDiggingAI extends SequencedEntityAIReaching {

    private final CustomMobBreaking breakingConfig;

    /**
     * Set only to a navigator path whose last point lies within DEVIATION_THRESHOLD of the target
     * on each axis; given back to the navigator after each cleared block.
     */
    @Nullable
    private Path fullPathToTarget = null;
    @Nullable
    private Path pathToCurBlock = null;
    /**
     * Null means no block yet, and updateTaskCustom then only polls the sequence.
     */
    private BlockPos curBlock = null;

    private int scanTick, digTick;
    /**
     * Set only by pauseBeforeNextBreaking and cleared only by resetTaskCustom, so
     * isDiggingRightNow is true from the start of a run until the first cleared block.
     */
    private boolean pause;
    private int timeout;
    private final int ticksBetweenBreak;
    private static final int ticksBetweenBreakDefault = 20;

    private static final float timeMultiplierForLargeMobs = 0.85f;
    private static final float normalMobSize = 2f;

    private static final double DEVIATION_THRESHOLD = 1.5d;

    /**
     * Both are checked against tickTimerMain: the full path is refreshed every 200 ticks and an
     * empty curBlock is polled every 4.
     */
    private static final int
            FULL_PATH_UPDATE_INTERVAL = 200,
            CURRENT_BLOCK_UPDATE_INTERVAL = 4;


    public boolean isDiggingRightNow() {
        return !this.pause;
    }


    /**
     * ticksBetweenBreak is 20 divided by half of width × height, truncated: width 0.6 and height
     * 1.95 give 20 / 0.585 ≈ 34, width 1.4 and height 2.7 give 20 / 1.89 ≈ 10, so bigger mobs wait
     * less.
     */
    public SequencedDiggingAI(EntityLiving entity, IAsyncExecutor executor, boolean async,
                              AdvancedReachingAI launcher,
                              CustomMobBreaking breakingConfig) {
        super(entity, executor, async, launcher);
        this.breakingConfig = breakingConfig;

        // digging speed is dependent on entity size
        ticksBetweenBreak = (int) (ticksBetweenBreakDefault / ((entity.field_70130_N * entity.field_70131_O) / 2f));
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
        return super.getDefaultShouldContinueInterval();
    }



    @Override
    public boolean shouldExecuteCustom() {
        if (!super.defaultShouldExecute()) {
            return false;
        }

        return true;
    }


    @Override
    public boolean updateShouldContinue() {
        return lawfulAttackTarget();
    }


    @Override
    protected void startExecutingCustom() {
        // initSequences adds one AsyncDigSequence; the cast relies on the first element of the set
        // being that sequence.
        AsyncDigSequence digSequence = (AsyncDigSequence) sequences.stream().findFirst().get();
        digSequence.run();

        updateFullPath();
    }

    /**
     * Stores the navigator's path only if the target is lawful, the navigator allows digging and
     * the path is an unfinished ExtendedPath ending near the target; on any failure it logs and
     * keeps the previous value.
     */
    private void updateFullPath() {
        // A null attack target is passed on to the check.
        if (!LawfulTarget.lawfulTarget(entity.func_70638_az())) {
                System.err.println("Attack target is not lawful: " + entity.func_70638_az());
            return;
        }
        if (CustomNavigatorCheck.isDiggingAllowed(entity.func_70661_as())) {
                    Path path = entity.func_70661_as().func_75505_d();
            if (path != null && !path.func_75879_b() && path instanceof ExtendedPath) {
                ExtendedPath extendedPath = (ExtendedPath) path;
                ExtendedPathPoint lastPoint = extendedPath.getFinalPathPoint_Extended();
                if (lastPoint == null) {
                    System.err.println("The last " + ExtendedPathPoint.class.getSimpleName() + " is null!");
                    return;
                }
                if (isPathPointCloseEnough(lastPoint, entity.func_70638_az())) {
                    this.fullPathToTarget = entity.func_70661_as().func_75505_d();
                    System.out.println("Updated Full path to target: " + this.fullPathToTarget
                            + " || index/length: " + this.fullPathToTarget.func_75873_e() + "/"
                            + this.fullPathToTarget.func_75874_d());
                } else {
                    System.err.println("The final " + ExtendedPathPoint.class.getSimpleName() + " is too far from the position of the target entity");
                }
            } else {
                System.err.println("Path is null or finished or not instanceof " + ExtendedPath.class.getSimpleName());
            }
        } else {
            System.err.println("Digging mode is not allowed for this entity's navigator! (" + entity.func_70661_as() + ")");
        }
    }

    private boolean isPathPointCloseEnough(ExtendedPathPoint point, EntityLivingBase target) {
        return isCloseEnough_Axis(point.field_75839_a, target.field_70165_t)
                && isCloseEnough_Axis(point.field_75837_b, target.field_70163_u)
                && isCloseEnough_Axis(point.field_75838_c, target.field_70161_v);
    }

    /**
     * Block coordinate against the target's position: point x 10 passes for target x 11.4 (1.4)
     * and fails for 11.6 (1.6).
     */
    private boolean isCloseEnough_Axis(int pointCoord, double targetCoord) {
        return Math.abs(pointCoord - targetCoord) <= DEVIATION_THRESHOLD;
    }

    private void updateFullPathIfRequired() {
        if (this.fullPathToTarget == null || this.fullPathToTarget.func_75879_b()) {
            updateFullPath();
        }
    }

    private void updateFullPathIfOutdated() {
        // Also fires when tickTimerMain is 0.
        if (tickTimerMain % FULL_PATH_UPDATE_INTERVAL != 0) return;
        updateFullPath();
    }


    @Override
    protected void updateTaskCustom() {
        AsyncDigSequence digSequence = (AsyncDigSequence) sequences.stream().findFirst().get();

        // Without a block this tick neither digs nor counts timeout.
        if (curBlock == null) {
                        updateCurBlock();
            return;
        } else {
                        updateFullPathIfRequired();
                        updateFullPathIfOutdated();
            moveToNextBlock();
        }

        if (digSequence.isInProgress()) {
            return; // await next block
        }

        // timeout is reset only by pauseBeforeNextBreaking, so after a pause the wait happens once
        // and later passes dig every tick until the next pause.
        if (pause) {
            timeout++;
        }
        if (!pause || timeout >= ticksBetweenBreak) {

            digTick++;

            // Grows with digTick: if getBlockHardness returned 0.05 and the multiplier left it
            // unchanged, digTick 19 gives 0.05 × 20 = 1 and the block breaks.
            float origHardness = BlockHardness.getBlockHardness(entity, world, curBlock)
                    * (float) (digTick + 1);

            IBlockState state = entity.field_70170_p.func_180495_p(curBlock);

            float hardness = MultipliedBlockHardness.getMultipliedBlockHardness(origHardness, breakingConfig, state, entity);
            ItemStack heldItem = entity.func_184586_b(EnumHand.MAIN_HAND);

            // Air means the block is gone, for example broken on the previous pass, so the mob
            // pauses instead of digging.
            if (world.func_175623_d(curBlock)) {
                                pauseBeforeNextBreaking();
            } else if (hardness >= 1f) {

                // Computed, like state above, before the block is destroyed, while it is still in
                // place.
                boolean canHarvest = state.func_185904_a().func_76229_l() || canHarvest(entity, curBlock);

                // Destroyed without drops; drops come only from the harvest call below, when it
                // runs.
                entity.field_70170_p.func_175655_b(curBlock, false);

                if (canHarvest && entity.field_70170_p instanceof WorldServer) {
                    // A fake player holding the mob's main-hand and off-hand items, placed at the
                    // mob's block position, acts for the mob in the block's harvest method.
                    FakePlayer player = FakePlayerFactory.getMinecraft((WorldServer) entity.field_70170_p);

                    player.func_184611_a(EnumHand.MAIN_HAND, heldItem);
                    player.func_184611_a(EnumHand.OFF_HAND, entity.func_184586_b(EnumHand.OFF_HAND));
                    player.func_70107_b(entity.func_180425_c().func_177958_n(),
                            entity.func_180425_c().func_177956_o(), entity.func_180425_c().func_177952_p());

                    TileEntity tile = world.func_175625_s(curBlock);
                    state.func_177230_c().func_180657_a(world, player, curBlock, state, tile, heldItem);
                }

            } else {

                // Every fifth pass below the break value plays a sound from the block's sound
                // type, swings the main arm and sends break progress hardness × 10 truncated, so
                // 0.43 shows as stage 4.
                if (digTick % 5 == 0) {
                    world.func_184133_a(null, curBlock,
                            state.func_177230_c().getSoundType(state, world, curBlock, entity).func_185846_f(),
                            SoundCategory.BLOCKS, 1f, 1f);
                                        entity.func_184609_a(EnumHand.MAIN_HAND);

                    world.func_175715_c(entity.func_145782_y(), curBlock, (int) (hardness * 10f));
                }
            }

        }
    }

    private void moveToNextBlock() {
        if (curBlock == null) return;
    }

    // Not used as for now
    private BlockPos getPosToStandNearCurBlock() {
        return null;
    }


    /**
     * Copies the sequence's cached block and starts a new search only when the sequence holds
     * none.
     */
    private void updateCurBlock() {
        if (tickTimerMain % CURRENT_BLOCK_UPDATE_INTERVAL != 0) return;
        AsyncDigSequence digSequence = (AsyncDigSequence) sequences.stream().findFirst().get();

        curBlock = digSequence.getCurBlock();

        if (curBlock == null) {
                        digSequence.run();
        }
    }


    /**
     * Clears the block and counters, sets pause and hands the stored full path back to the
     * navigator at the mob's move speed.
     */
    private void pauseBeforeNextBreaking() {
        curBlock = null;
        digTick = 0;
        timeout = 0;
        pause = true;
        entity.func_70661_as().func_75484_a(this.fullPathToTarget, entity.func_70689_ay());
    }

    /**
     * Clears pause too, so the next run digs without a wait.
     */
    @Override
    protected void resetTaskCustom() {
        curBlock = null;
        digTick = 0;
        timeout = 0;
        pause = false;
        fullPathToTarget = null;
        pathToCurBlock = null;
    }

    @Override
    protected void initSequences(Set<AsyncSequence<?>> sequences) {
        // The sequence keeps the attack target present at this call in a final field.
        sequences.add(new AsyncDigSequence(executor, asyncMode, entity, entity.func_70638_az()));
    }


    private boolean canHarvest(EntityLiving entity, BlockPos pos) {
        return CanHarvest.canHarvest(entity, pos, breakingConfig);
    }
}
