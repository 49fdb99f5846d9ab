/*
 * Drives a mob to tear down a player-built pillar from below, so the blocks above slide down and
 * the target standing on it comes within reach. Other code hands over the pillar's block set
 * through the static startPillarBreaking, which runs on the server thread and arms the mob's first
 * task of this type. The task then runs for as long as startTaskFlag is up. Each update either
 * walks the mob next to the chosen first block or, once it is close, breaks that block over about
 * 50 ticks. After each break the pillar is rescanned, some blocks drop as ordinary falling blocks,
 * the rest shift one block down as controlled falling entities, and breaking may pause until the
 * replacement block lands.
 */
package com.torledor.bacchanalianmobs.reaching.ai;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.MutexConstants;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.breakblocks.util.BlockHardness;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;
import com.torledor.bacchanalianmobs.reaching.check.PlayerPillarCheck;
import com.torledor.bacchanalianmobs.reaching.entity.EntityControlledFalling;
import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;
import com.torledor.bacchanalianmobs.reaching.main.IReachingMethod;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.block.BlockFalling;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

/**
 * Implements the reaching-method interface, so the reaching machinery can identify this task as
 * the pillar breaker and stop it.
 */
public class BreakPillarAI extends EntityAIBase implements IReachingMethod {
    public static final int TASK_PRIORITY = 0;

    // When finish of the current path is too high or low (Y axis) from the mob
    // then we do not consider this current path is finished at the first block
    public static final int Y_AXIS_TOLERANCE = 20;

    private final EntityLiving mob;
    /**
     * Cached target, refreshed from the mob's own attack target during the update; the
     * reachability check and the pillar rescans both use it.
     */
    private EntityLivingBase attackTarget = null;
    /**
     * Per-mob settings that decide how the first block is chosen and how many blocks fall freely
     * after each break.
     */
    private final CustomMobPillarBreaking pillarBreaking;

    /**
     * Entities found standing on top of pillar blocks after a break. While the task waits, their
     * downward motion may be reversed; once waiting ends, their vertical motion is zeroed and the
     * set is cleared.
     */
    private final Set<Entity> entitiesOnConstruction = new HashSet<>();

    private static final int interval = 10;

    // the bottom block in the pillar structure
    private BlockPos firstBlock = null;

    /**
     * Current pillar positions: set by the caller at start, replaced by a fresh scan after each
     * break, then shrunk as blocks become falling entities.
     */
    private Set<BlockPos> blocksInPillarStructure = null;

    // when falling blocks are finishing their falling a new pillar structure forms,
    // the set contains all blocks of that structure
    private Set<BlockPos> blocksInPillarStructureWhileFalling = null;

    /**
     * startTaskFlag alone decides whether the task starts and keeps running; startBreakingFlag
     * switches the update from walking to breaking; waitFlag pauses breaking while shifted blocks
     * settle.
     */
    public boolean startTaskFlag = false;
    public boolean startBreakingFlag = false;
    public boolean finishFlag = false;
    public boolean waitFlag = false;

    // When a task starts newPathAtFirstRun is set to true.
    // Once the first path to the first block is requested newPathAtFirstRun is set to false
    boolean newPathAtFirstRun = true;

    /**
     * Fraction of the current block broken, from 0 up to 1; the block goes once the value reaches
     * 1, and it then returns to 0.
     */
    private float breakProgress;

    /**
     * Compared with multiples of 20 to decide when the dig sound, arm swing and crack overlay are
     * sent.
     */
    private int digTick;

    /**
     * Counts down only while waiting. At zero it is set back to 20 and waiting ends, even if no
     * block has reported landing.
     */
    private int waitFallbackTimer = 20;

    private final AdvancedReachingAI reachingAI;

    public BreakPillarAI(EntityLiving mob, CustomMobPillarBreaking pillarBreaking, AdvancedReachingAI reachingAI) {
        this.mob = mob;
        this.pillarBreaking = pillarBreaking;
        this.reachingAI = reachingAI;

        // Sets the mutex bits to 0x80 combined with the movement bit from MutexConstants, so tasks
        // whose bits overlap cannot run at the same time as this one.
        func_75248_a(0x80 | MutexConstants.blockMovement());
    }

    /**
     * Schedules pillar breaking on the server thread.
     * The first BreakPillarAI task in the mob's tasks list is started, if reaching is allowed.
     */
    public static void startPillarBreaking(EntityLiving mob, Set<BlockPos> blocksInPillarStructure) {
        // The body is queued on the server instead of run at once, so the flags and sets are
        // written on the thread that runs the AI. The mob must implement ITargetAndReaching, or
        // the cast fails when the queued body runs.
        mob.func_184102_h().func_152344_a(
                () -> {
                    if (!((ITargetAndReaching) mob).getReachingLauncher().isReachingAllowed()) {
                        return;
                    }

                    // Only the first matching entry is armed; a mob without this task ignores the
                    // request.
                    for (EntityAITasks.EntityAITaskEntry taskEntry : mob.field_70714_bg.field_75782_a)
                    {
                        if (taskEntry.field_75733_a instanceof BreakPillarAI) {
                            ((BreakPillarAI) taskEntry.field_75733_a).startPillarBreaking(blocksInPillarStructure);
                            break;
                        }
                    }
                }
        );
    }

    /**
     * Pillar Breaking Task must be started from the server thread.
     */
    public void startPillarBreaking(Set<BlockPos> pillarStructure) {
        // Stored as given, without a copy; getFirstBlock reads it straight after.
        this.blocksInPillarStructure = pillarStructure;

        BlockPos firstBlock = getFirstBlock();
        // On a null first block the flags keep their values, so the task does not start, although
        // the stored set has already been replaced.
        if (firstBlock == null)
        {
            if (BacchanalianMobs.debug) System.err.println("Unable to start " + this.getClass().getSimpleName() + ": First block in this pillar structure is null!");
            if (CommonConfig.debugCrashGame) Crash.crashGame();
            return;
        }

        this.firstBlock = firstBlock;
        // Raising startTaskFlag lets the task list start this task at its next check; the other
        // flags return the task to walking, with a fresh path request.
        this.startTaskFlag = true;
        this.startBreakingFlag = false;
        this.finishFlag = false;
        this.newPathAtFirstRun = true;
    }

    @Override
    public boolean func_75250_a()
    {
        // Both the start check and the continue check return startTaskFlag, so the task runs from
        // startPillarBreaking until reset or stopAdvancedReaching lowers the flag.
        return this.should();
    }

    @Override
    public boolean func_75253_b()
    {
        return this.should();
    }

    private boolean should()
    {
        return this.startTaskFlag;
    }

    @Override
    public void func_75246_d()
    {
        // Every 10 ticks of the mob's age, if an ordinary path now ends near the target, the whole
        // task resets. This runs before the target refresh below, so it tests the target cached on
        // earlier ticks.
        if (this.mob.field_70173_aa % 10 == 0)
        {
            boolean targetIsUnreachable = isTargetUnreachable();

            if (BacchanalianMobs.debug) System.out.println("Target is unreachable? " + targetIsUnreachable);

            if (!targetIsUnreachable)
            {
                this.func_75251_c();
                return;
            }
        }

        // A living cached target is kept, unless the mob's target has a different entity id. A
        // dead or missing cached target is replaced only when the mob's current target is alive.
        if (this.attackTarget == null || !this.attackTarget.func_70089_S())
        {
            if (this.mob.func_70638_az() != null && this.mob.func_70638_az().func_70089_S())
            {
                this.attackTarget = this.mob.func_70638_az();
            }
        } else if (this.mob.func_70638_az() != null && this.attackTarget != null && this.attackTarget.func_145782_y() != this.mob.func_70638_az().func_145782_y())
        {
            this.attackTarget = this.mob.func_70638_az();
        }

        if (this.startBreakingFlag)
        {
            this.pillarBreakingTick();
            return;
        }

        // The path to the first block is requested on the first tick and after that only when the
        // navigator reports trouble. Asking every tick would reset movement each time. It leads to
        // the side of the first block that faces the mob: a ground navigator moves a target inside
        // a solid block up to the top of the pillar.
        if (this.needNewPath()) {
            if (BacchanalianMobs.debug) System.out.println("Need a new path!");
            // The facing closest to the horizontal vector from the block's centre to the mob picks
            // the neighbour. Example: first block at x 10, z 20 and mob at x 15.5, z 20.4 give
            // about (5, 0, -0.1), the east face, so the goal is x 11, z 20.
            BlockPos besideFirstBlock = this.firstBlock.func_177972_a(EnumFacing.func_176737_a((float) (this.mob.field_70165_t - this.firstBlock.func_177958_n() - 0.5D), 0.0F, (float) (this.mob.field_70161_v - this.firstBlock.func_177952_p() - 0.5D)));
            this.mob.func_70661_as().func_75492_a(besideFirstBlock.func_177958_n(), besideFirstBlock.func_177956_o(), besideFirstBlock.func_177952_p(), 1.0D);
        }
        // Checked every 4 ticks; needNewPath also calls startBreakingCheck, so the switch to
        // breaking can happen on other ticks too.
        if (this.mob.field_70173_aa % 4 == 0)
        {
            startBreakingCheck();
        }
    }

    /**
     * @return true when our attackTarget is unreachable
     */
    private boolean isTargetUnreachable()
    {
        // A target that fails the lawful check counts as unreachable, which keeps the task going.
        // A path reaches the target only when its end point lies within 2.2 blocks of it; a
        // missing path or a missing end point also means unreachable.
        if (LawfulTarget.lawfulTarget(this.attackTarget, true)) {
            Path newPathToTarget = this.mob.func_70661_as().func_75494_a(this.attackTarget);
            if (newPathToTarget == null) return true;
            PathPoint finishPoint = newPathToTarget.func_75870_c();
            if (finishPoint == null) return true;
            if (this.attackTarget.func_70011_f(finishPoint.field_75839_a, finishPoint.field_75837_b, finishPoint.field_75838_c) <= 2.2D) {
                return false;
            }
        }

        return true;
    }

    private boolean needNewPath()
    {
        // The first call after a start always requests a path and clears the flag, so later calls
        // fall through to the ten-tick checks.
        if (this.newPathAtFirstRun) {
            if (BacchanalianMobs.debug) System.out.println("New path at first run!");
            this.newPathAtFirstRun = false;
            return true;
        }
        if (this.mob.field_70173_aa % 10 == 0) {
            // With no path, either the mob is within three blocks and startBreakingCheck sets
            // startBreakingFlag as a side effect, or a new path is requested.
            if (this.mob.func_70661_as().field_75514_c == null) {
                if (!this.startBreakingCheck()) {
                    if (BacchanalianMobs.debug) System.out.println("No path, need to create a new one!");
                    return true;
                }
            } else {
                // A finished path that ended away from the first block's column triggers a new
                // request; a path still being followed is left alone.
                if (this.mob.func_70661_as().field_75514_c.func_75879_b()) {
                    PathPoint finalPathPoint = this.mob.func_70661_as().field_75514_c.func_75870_c();
                    if (finalPathPoint != null) {
                        if (!this.isFinishAtTheFirstPillarBlock(finalPathPoint))
                        {
                            if (BacchanalianMobs.debug) System.out.println("New path to new block!");
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private boolean isFinishAtTheFirstPillarBlock(PathPoint pathPoint)
    {
        boolean byX = pathPoint.field_75839_a  == this.firstBlock.func_177958_n();
        boolean byZ = pathPoint.field_75838_c == this.firstBlock.func_177952_p();
        // The end point's Y is compared with the mob's height rounded up, not with the first
        // block's Y. Example: a mob at y 64.3 gives 65, so an end at y 80 passes (15 ≤ 20) and one
        // at y 90 fails.
        boolean yTolerance = Math.abs(pathPoint.field_75837_b - (int)Math.ceil(this.mob.field_70163_u)) <= Y_AXIS_TOLERANCE;

        if (BacchanalianMobs.debug) System.out.println("By X? " + byX);
        if (BacchanalianMobs.debug) System.out.println("By Z? " + byZ);
        if (BacchanalianMobs.debug) System.out.println("Y tolerance? " + yTolerance);

        boolean aaa = byX && byZ && yTolerance;

        if (BacchanalianMobs.debug) System.out.println("Is finish at the first pillar block? " + aaa);

        return aaa;
    }

    private boolean startBreakingCheck()
    {
        // With no current path, breaking starts when the squared distance to the first block is 9
        // or less, that is within three blocks.
        if (this.mob.func_70661_as().field_75514_c == null)
        {
            if (this.mob.func_174818_b(this.firstBlock) <= 9)
            {
                if (BacchanalianMobs.debug) System.out.println("Close enough to first block. Start breaking!");
                startBreakingFlag = true;
                return true;
            }
            if (BacchanalianMobs.debug) System.out.println("Square distance to the first block: " + this.mob.func_174818_b(this.firstBlock));
            if (BacchanalianMobs.debug) System.out.println("Current path is null");
        } else {
            // A finished path also starts breaking when it ended in the first block's column
            // within the Y tolerance; an unfinished path never does.
            if (this.mob.func_70661_as().field_75514_c.func_75879_b())
            {
                PathPoint finishPathPoint = this.mob.func_70661_as().field_75514_c.func_75870_c();
                if (finishPathPoint != null)
                {
                    if (this.isFinishAtTheFirstPillarBlock(finishPathPoint)) {
                        if (BacchanalianMobs.debug) System.out.println("Start breaking!");
                        startBreakingFlag = true;
                        return true;
                    }

                    if (BacchanalianMobs.debug) System.out.println("Wrong finish");
                }

                if (BacchanalianMobs.debug) System.out.println("Finish PathPoint is null");
            } else {
                if (BacchanalianMobs.debug) System.out.println("Current path is not finished");
            }
        }

        return false;
    }

    private void pillarBreakingTick() {
        // While waiting nothing is broken. The fallback timer bounds the wait, and entities above
        // the moving pillar are kept from sinking into it.
        if (this.waitFlag) {
            this.waitFallbackTimer--;
            // When the timer runs out it is refilled for the next wait, and this tick ends without
            // breaking.
            if (this.waitFallbackTimer <= 0) {
                if (BacchanalianMobs.debug) System.out.println("Stop waiting by fallback timer!");
                this.waitFallbackTimer = 20;
                this.waitFlag = false;
                return;
            }

            for (Entity entity : this.entitiesOnConstruction)
            {
                // An entity is pushed up when it is moving down, a controlled falling block lies
                // within 0.35 blocks of its box, and the position two blocks below it belongs to
                // the shifted pillar. Its downward speed becomes the same speed upward, and the
                // change is flagged so it gets sent on.
                if (entity.field_70181_x < 0.0d &&
                        !entity.field_70170_p.func_72872_a(
                                EntityControlledFalling.class,
                                entity.func_174813_aQ().func_186662_g(0.35D)).isEmpty() &&
                        this.blocksInPillarStructureWhileFalling.contains(new BlockPos(entity).func_177979_c(2))
                )
                {
                    entity.field_70181_x = Math.abs(entity.field_70181_x);
                    entity.field_70133_I = true;
                }
            }

            return;
        } else if (!this.entitiesOnConstruction.isEmpty()) {
            for (Entity entity : this.entitiesOnConstruction)
            {
                entity.field_70181_x = 0.0;
                entity.field_70133_I = true;
            }
            this.entitiesOnConstruction.clear();
        }

        this.processLook();
        this.blockBreakingTick();
    }

    private void processLook()
    {
        // Aims the mob's gaze at the first block, a little above its centre.
        this.mob.func_70671_ap().func_75650_a(
                this.firstBlock.func_177958_n() + 0.5D,
                this.firstBlock.func_177956_o() + 0.75D,
                this.firstBlock.func_177952_p() + 0.5D,
                this.mob.field_70177_z, this.mob.field_70125_A
        );
    }

    private void blockBreakingTick()
    {
        // Read before the block is destroyed, so the harvest call below still gets the broken
        // block's state.
        IBlockState blockState = this.mob.field_70170_p.func_180495_p(this.firstBlock);

        float blockHardness = BlockHardness.getBlockHardness(this.mob, this.mob.field_70170_p, this.firstBlock);

        // Hardness only gates breaking: every positive value breaks at the same rate. Each tick
        // adds 1/50, so starting from 0 a block goes after about 50 ticks of breaking.
        if (blockHardness > 0.0F)
        {
            // the block breaks after 50 ticks
            float breakProgressPerTick = 1.0f;
            breakProgressPerTick /= 50.0f;

            breakProgress += breakProgressPerTick;

            if (BacchanalianMobs.debug) System.out.println("digTick: " + digTick + ", breakProgress: " + breakProgress + ", blockHardness: " + blockHardness);

            if (breakProgress >= 1.0f)
            {
                if (BacchanalianMobs.debug) System.out.println("Block broken!");

                // Destroyed without drops. Drops come only from the harvest call, which goes
                // through a fake player holding the mob's main-hand item, so the harvest sees that
                // item as the tool.
                this.mob.field_70170_p.func_175655_b(this.firstBlock, false);

                if (this.mob.field_70170_p instanceof WorldServer)
                {
                    FakePlayer player = FakePlayerFactory.getMinecraft((WorldServer) this.mob.field_70170_p);

                    player.func_184611_a(EnumHand.MAIN_HAND, this.mob.func_184586_b(EnumHand.MAIN_HAND));

                    TileEntity tile = this.mob.field_70170_p.func_175625_s(this.firstBlock);
                    blockState.func_177230_c().func_180657_a(this.mob.field_70170_p, player, this.firstBlock, blockState, tile, player.func_184586_b(EnumHand.MAIN_HAND));
                }

                // The rescan and the shifting run first, then progress returns to 0 for the next
                // block.
                this.afterABrokenBlock();

                this.intermediateBreakingReset();
            }
            else if (this.digTick % 20 == 0)
            {
                // Progress feedback: the block's hit sound, an arm swing, and a crack stage of
                // progress times 10 (for example 0.4 shows stage 4), sent under the mob's entity
                // id.
                this.mob.field_70170_p.func_184133_a(
                        null, this.firstBlock,
                        blockState.func_177230_c().getSoundType(blockState, this.mob.field_70170_p, this.firstBlock, this.mob).func_185846_f(),
                        SoundCategory.BLOCKS, 1.0F, 1.0F
                );
                this.mob.func_184609_a(EnumHand.MAIN_HAND);

                this.mob.field_70170_p.func_175715_c(this.mob.func_145782_y(), this.firstBlock, (int) (breakProgress * 10f));
            }
        } else {
            if (BacchanalianMobs.debug) System.out.println("Error! The block hardness is less than 0! It's: " + blockHardness);
        }
    }

    private void afterABrokenBlock()
    {
        // Without a living target there is nothing to rescan against, so the task resets.
        if (this.attackTarget == null || !this.attackTarget.func_70089_S())
        {
            this.func_75251_c();
            return;
        }

        // False means the scan failed or found no pillar, and the task has then been reset.
        boolean continueWork = this.updatePillarStructure();
        if (!continueWork) {
            this.func_75251_c();
            return;
        }

        // Entities are collected only over pillar blocks with empty space above. Each box is the
        // block's cell stretched one block up, which catches anything standing on it.
        for (BlockPos blockPos : this.blocksInPillarStructure)
        {
            if (!isEmptySpace(this.mob.field_70170_p, blockPos.func_177984_a())) continue;

            AxisAlignedBB area = new AxisAlignedBB(blockPos);

            area = area.func_72321_a(0.0D, 1.0D, 0.0D);

            this.entitiesOnConstruction.addAll(this.mob.field_70170_p.func_72872_a(Entity.class, area));
        }

        // The while-falling set must exist before processFallingBlocks removes from it. It
        // accumulates across breaks rather than being rebuilt.
        if (this.blocksInPillarStructureWhileFalling == null) {
            this.blocksInPillarStructureWhileFalling = new HashSet<>(blocksInPillarStructure);
        } else {
            blocksInPillarStructureWhileFalling.addAll(blocksInPillarStructure);
        }

        // Order matters: blocks picked to fall freely leave blocksInPillarStructure first, so
        // shiftPillarDown moves only the rest.
        this.processFallingBlocks();
        shiftPillarDown(this.mob.field_70170_p, this.blocksInPillarStructure, this.blocksInPillarStructureWhileFalling, this.firstBlock, this);

        // If the broken position is still empty after shifting, the task waits for the block
        // marked as first to land there; otherwise a first block is chosen again.
        if (isEmptySpace(this.mob.field_70170_p, this.firstBlock))
        {
            if (BacchanalianMobs.debug) System.out.println("Empty space!");
            this.startWaitToFirstBlockFall();
            return;
        }

        this.firstBlock = getFirstBlock();
        if (BacchanalianMobs.debug) System.out.println("Now first block pos is: " + this.firstBlock);
    }
    
    private void intermediateBreakingReset() {
        this.breakProgress = 0.0f;
    }

    private boolean updatePillarStructure()
    {
        // The mob's own target is set to the cached one before the scan.
        this.mob.func_70624_b(this.attackTarget);

        // A null result counts as an error and an empty one as a pillar that is gone; both end the
        // task.
        this.blocksInPillarStructure = PlayerPillarCheck.playerPillarCheck(this.mob, this.attackTarget, this.pillarBreaking, true);

        if (this.blocksInPillarStructure == null)
        {
            if (BacchanalianMobs.debug) System.err.println("NULL");
            if (CommonConfig.debugCrashGame) Crash.crashGame();
            return false;
        }
        else if (this.blocksInPillarStructure.isEmpty())
        {
            if (BacchanalianMobs.debug) System.out.println("List of blocks in pillar structure is empty!");

            this.func_75251_c();
            return false;
        }

        return true;
    }

    private void processFallingBlocks()
    {
        int blocksToFallCount;

        // How many blocks drop freely. NORMAL rounds the setting up and caps it at the pillar
        // size: 2.3 with 8 blocks gives 3. RELATIVE takes a fraction of the size, rounded up: 0.3
        // of 8 gives 3. Above 1 means all, below 0 means none, and any other mode drops none.
        if (this.pillarBreaking.fallingBlocksMode == CustomMobPillarBreaking.FallingBlocksMode.NORMAL)
        {
            blocksToFallCount = Math.min(this.blocksInPillarStructure.size(), (int)Math.ceil(this.pillarBreaking.fallingBlocksAtATime));
        } else if (this.pillarBreaking.fallingBlocksMode == CustomMobPillarBreaking.FallingBlocksMode.RELATIVE) {
            if (this.pillarBreaking.fallingBlocksAtATime > 1.0f)
            {
                blocksToFallCount = this.blocksInPillarStructure.size();
            } else if (this.pillarBreaking.fallingBlocksAtATime < 0.0f) {
                blocksToFallCount = 0;
            } else {
                blocksToFallCount = (int)Math.ceil(this.blocksInPillarStructure.size() * this.pillarBreaking.fallingBlocksAtATime);
            }
        } else {
            blocksToFallCount = 0;
        }

        Set<BlockPos> selectedBlocksToFall = new HashSet<>();

        int counter = 0;

        long startTime = System.currentTimeMillis();
        int fallbackTime = 10000;
        // Selection is random: each pass keeps a block with chance count/size. Blocks with tile
        // entities, air, replaceable blocks and liquids are skipped, so enough may never qualify.
        // The loop ends once no unselected block qualifies, or after the 10-second limit.
        while (counter < blocksToFallCount) {
            boolean anyCandidate = false;
            for (BlockPos blockPos : this.blocksInPillarStructure) {
                if (selectedBlocksToFall.contains(blockPos)) continue;

                // Check if there is a TileEntity on this position
                if (this.mob.field_70170_p.func_175625_s(blockPos) != null) continue;

                IBlockState state = this.mob.field_70170_p.func_180495_p(blockPos);

                // Check if it is an air block or a liquid block
                if (
                        state.func_185904_a().func_76222_j() ||
                        state.func_177230_c().isAir(state, this.mob.field_70170_p, blockPos) ||
                        state.func_177230_c() instanceof BlockLiquid
                )
                {
                    continue;
                }

                anyCandidate = true;
                if (this.mob.func_70681_au().nextInt(this.blocksInPillarStructure.size()) >= blocksToFallCount) continue;

                selectedBlocksToFall.add(blockPos);

                if (++counter >= blocksToFallCount) break;
            }

            if (!anyCandidate) break;

            if (System.currentTimeMillis() - startTime < fallbackTime) continue;

            if (BacchanalianMobs.debug) System.err.println("Fallback from stuck \'while\'!");
            if (CommonConfig.debugCrashGame) Crash.crashGame();
            break;
        }

        // A picked block falls only if the block under it can be fallen through; the others stay
        // in the pillar and are shifted down later with the rest.
        for (BlockPos posToFall : selectedBlocksToFall)
        {
            BlockPos below = posToFall.func_177977_b();
            if (!BlockFalling.func_185759_i(this.mob.field_70170_p.func_180495_p(below))) continue;

            IBlockState state = this.mob.field_70170_p.func_180495_p(posToFall);

            this.mob.field_70170_p.func_175698_g(posToFall);

            this.blocksInPillarStructure.remove(posToFall);
            this.blocksInPillarStructureWhileFalling.remove(posToFall);

            // The vanilla falling block starts one block above the removed position, with item
            // drops and entity damage turned on and its fall timer preset to 10.
            EntityFallingBlock falling = new EntityFallingBlock(
                    this.mob.field_70170_p,
                    posToFall.func_177958_n() + 0.5D,
                    posToFall.func_177956_o() + 1,
                    posToFall.func_177952_p() + 0.5D,
                    state
            );

            falling.field_145813_c = true;
            falling.func_145806_a(true);
            falling.field_145812_b = 10;

            this.mob.field_70170_p.func_72838_d(falling);
        }
    }

    /**
     * Replaces each pillar block that has no tile entity with a controlled falling entity that
     * moves it one step down, and rewrites the while-falling set to the positions one below.
     */
    private static void shiftPillarDown(World world, Set<BlockPos> pillarBlocks, Set<BlockPos> blocksInPillarStructureWhileFalling, BlockPos firstBlock, BreakPillarAI task) {
        if (pillarBlocks.isEmpty()) return;

        List<BlockPos> sorted = new ArrayList<>(pillarBlocks);
        // Sorted by Y, highest first: blocks at y 70, 71 and 72 are handled as 72, 71, 70.
        sorted.sort((a, b) -> Integer.compare(b.func_177956_o(), a.func_177956_o()));

        // Each old position in the while-falling set is replaced by the position one below, so 72
        // becomes 71. Tile-entity blocks are shifted in this set too, although they do not move.
        blocksInPillarStructureWhileFalling.removeAll(pillarBlocks);
        for (BlockPos blockPos : sorted)
        {
            blocksInPillarStructureWhileFalling.add(blockPos.func_177977_b());
        }

        for (BlockPos blockPos : sorted) {
            IBlockState state = world.func_180495_p(blockPos);

            TileEntity tile = world.func_175625_s(blockPos);
            // Blocks with tile entities stay in the world and in pillarBlocks; every other block
            // is removed from both.
            if (tile != null) continue;

            world.func_175698_g(blockPos);
            pillarBlocks.remove(blockPos);

            EntityControlledFalling falling = new EntityControlledFalling(
                    world,
                    blockPos.func_177958_n() + 0.5d,
                    blockPos.func_177956_o(),
                    blockPos.func_177952_p() + 0.5d,
                    state,
                    1,
                    task
            );

            falling.field_145813_c = true;
            falling.func_145806_a(true);
            falling.field_145812_b = 10;

            // The block directly above the broken position lands where breaking happened, so it is
            // marked as the first block.
            boolean firstBlockFall = firstBlock.equals(blockPos.func_177977_b());

            if (firstBlockFall) falling.markAsFirstBlock();

            world.func_72838_d(falling);
        }
    }

    private static boolean isEmptySpace(World world, BlockPos pos)
    {
        // Air, replaceable blocks and liquids all count as empty.
        if (world.func_175623_d(pos)) return true;

        IBlockState state = world.func_180495_p(pos);

        return  state.func_185904_a().func_76222_j()
                || state.func_185904_a().func_76224_d();

    }

    private BlockPos getFirstBlock()
    {
        BlockPos firstBlock = null;

        int heightOfFirstBlock;

        // The height limit is the mob's Y rounded up plus an offset. NORMAL uses the setting
        // rounded down: y 64.2 with 1.7 gives 65 + 1 = 66. RELATIVE rounds the setting times the
        // mob's height up: 0.5 of 1.95 gives 65 + 1 = 66.
        if (this.pillarBreaking.firstBlockSelectionMode == CustomMobPillarBreaking.FirstBlockSelectionMode.NORMAL) {
            heightOfFirstBlock = (int)Math.ceil(this.mob.field_70163_u) + (int)Math.floor(this.pillarBreaking.heightOfFirstBlock);
        } else if (this.pillarBreaking.firstBlockSelectionMode == CustomMobPillarBreaking.FirstBlockSelectionMode.RELATIVE) {
            heightOfFirstBlock = (int)Math.ceil(this.mob.field_70163_u) + (int)Math.ceil(this.pillarBreaking.heightOfFirstBlock * this.mob.field_70131_O);
        } else {
            if (BacchanalianMobs.debug) System.err.println("Invalid value for enum " + this.pillarBreaking.firstBlockSelectionMode.getClass().getSimpleName() + ": " + this.pillarBreaking.firstBlockSelectionMode);
            if (CommonConfig.debugCrashGame) Crash.crashGame();
            return null;
        }

        if (BacchanalianMobs.debug) System.out.println("Height of first block: " + heightOfFirstBlock);

        boolean stop = false;
        while (!stop) {
            // Takes the first block at or below the limit in the set's iteration order, which need
            // not be the lowest block.
            for (BlockPos blockPos : this.blocksInPillarStructure) {
                if (blockPos.func_177956_o() <= heightOfFirstBlock) {
                    firstBlock = blockPos;
                    stop = true;
                    break;
                }
            }
            if (stop) break;

            if (BacchanalianMobs.debug) System.err.println("Not a single block of suitable height!");

            // With debug crashing on, null is returned instead of the random pick below. Otherwise
            // each block is taken with a 25 in 100 chance per pass, and passes repeat until one is
            // taken.
            if (CommonConfig.debugCrashGame) {
                Crash.crashGame();
                return null;
            }

            // no block is low enough, pick a random one instead
            for (BlockPos blockPos : this.blocksInPillarStructure) {
                if (this.mob.func_70681_au().nextInt(100) < 25) {
                    firstBlock = blockPos;
                    stop = true;
                    break;
                }
            }
        }

        return firstBlock;
    }

    /**
     * Public, so code outside this class can pause breaking; stopWaitToFirstBlockFall ends the
     * pause, and if it is not called the fallback timer does.
     */
    public void startWaitToFirstBlockFall()
    {
        if (BacchanalianMobs.debug) System.out.println("Start waiting!");

        this.waitFlag = true;
    }

    public void stopWaitToFirstBlockFall()
    {
        if (BacchanalianMobs.debug) System.out.println("Stop waiting!");

        this.waitFlag = false;
    }

    @Override
    public void func_75251_c()
    {
        this.reset();
    }

    /**
     * Clears positions, structure sets, flags and recorded entities; with startTaskFlag down, both
     * task checks return false.
     */
    private void reset() {
        this.firstBlock = null;
        this.blocksInPillarStructure = null;
        this.blocksInPillarStructureWhileFalling = null;

        this.startTaskFlag = false;
        this.startBreakingFlag = false;
        this.finishFlag = false;
        this.newPathAtFirstRun = true;
        this.waitFlag = false;

        this.entitiesOnConstruction.clear();
    }

    private void resetAdvancedReachingTaskState() {
    }

    @Override
    public EnumReachTargetAI getVariant() {
        return EnumReachTargetAI.PILLAR_BREAKER;
    }

    @Override
    public void stopAdvancedReaching() {
        // the task list resets the task once it sees the flag down; until then it may still be updated
        this.startTaskFlag = false;
    }
}
