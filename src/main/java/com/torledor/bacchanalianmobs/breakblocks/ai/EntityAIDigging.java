/*
 * Mob AI task that breaks through the blocks obstructing the mob's current navigation path while
 * it pursues an attack target. On ticks divisible by 10, shouldExecuteCustom walks the path to its
 * first obstructed point and queues every breakable block inside an entity-sized volume there.
 * updateTaskCustom then breaks the queued blocks one at a time, building up progress each tick.
 * Each queued or broken position is stored in three parallel coordinate lists that
 * isSelectedOrDestroyedBlock answers from. The task serves as the DIGGING reaching method of
 * AdvancedReachingAI, and stopAdvancedReaching turns it off and clears that memory.
 */
package com.torledor.bacchanalianmobs.breakblocks.ai;

import com.torledor.bacchanalianmobs.aitemplate.EntityAITemplate;
import com.torledor.bacchanalianmobs.aiutils.passability.ComplexFreeSpaceChecker;
import com.torledor.bacchanalianmobs.breakblocks.util.DiggingHelperMethods;
import com.torledor.bacchanalianmobs.breakblocks.util.MultipliedBlockHardness;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.ICustomNavigator;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;
import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;
import com.torledor.bacchanalianmobs.reaching.main.IReachingMethod;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class EntityAIDigging extends EntityAITemplate implements IReachingMethod {

    /**
     * Rule set for this mob: canBreak reads breakTileEntities from it, and the hardness multiplier
     * is looked up with it.
     */
    protected final CustomMobBreaking config;
    /**
     * Controller that must allow this method before the task starts and is told when the method is
     * turned off; if it is null, shouldExecuteCustom returns false.
     */
    private final AdvancedReachingAI reachingLauncher;

    /**
     * Set by stopAdvancedReaching while a dig is running; it fails both the start and continue
     * checks until resetTaskCustom clears it.
     */
    protected boolean forceStop = false;
    /**
     * True from the first updateTaskCustom call until the task resets or is stopped.
     */
    private boolean diggingInProcess = false;

    /**
     * Block currently being broken; null means nothing is selected, which also makes
     * updateShouldContinue fail and so ends the task.
     */
    protected BlockPos selectedBlock;
    /**
     * Queue of blocks still to break, head first; initialCheck refills it and resetTaskCustom sets
     * it to null.
     */
    protected List<BlockPos> blocksForCurrentStep = new ArrayList<>();

    protected byte movingDirection;
    /**
     * Ticks spent on selectedBlock; reset to zero whenever a block breaks or a new one is taken.
     */
    private int digTimer;

    private final PathNavigate navigator;
    /**
     * Same object as navigator when it implements ICustomNavigator, otherwise null, and a null
     * here stops the task from starting.
     */
    private final ICustomNavigator customNavigator;

    protected int entityBoxHeight;
    protected int entityBoxWidth;
    protected int entityBoxDepth;
    protected int entityStepHeight;

    /**
     * Three parallel lists holding the x, y and z of each queued or broken block; they are always
     * added to and cleared together, so index i in each describes one position.
     */
    private final IntArrayList selectedOrDestroyedX = new IntArrayList();
    private final IntArrayList selectedOrDestroyedY = new IntArrayList();
    private final IntArrayList selectedOrDestroyedZ = new IntArrayList();

    /**
     * Passed as the maxDifference argument of every findActualFloorY call.
     */
    private static final int PATH_START_INDEX_RESERVE = 2;


    public EntityAIDigging(EntityLiving entityIn, AdvancedReachingAI reachingLauncher, CustomMobBreaking config) {
        super(entityIn);
        this.reachingLauncher = reachingLauncher;
        this.config=config;
        navigator = entityIn.func_70661_as();
        customNavigator = getNavigator(navigator);
        initData();
    }

    private ICustomNavigator getNavigator(PathNavigate nav) {
        if (!(nav instanceof ICustomNavigator)) return null;
        return (ICustomNavigator) nav;
    }

    private void initData() {
        // Entity size in whole blocks, at least 1: a height of 1.95 rounds up to 2, a width of 0.6
        // rounds up to 1, and a step height of 0.6 floors to 0, which is then raised to 1.
        entityBoxHeight = Math.max(1, MathHelper.func_76123_f(entity.field_70131_O));
        entityBoxWidth = Math.max(1, MathHelper.func_76123_f(entity.field_70130_N));
        entityBoxDepth = entityBoxWidth;
        entityStepHeight = Math.max(1, MathHelper.func_76141_d(entity.field_70138_W));
    }

    /**
     * May be useful for another AI tasks
     */
    public boolean isDiggingRightNow() {
        // Reports digging only while the flag is set and the continue conditions still hold, so a
        // flag left set after the target moves away reads as false.
        return diggingInProcess && updateShouldContinue();
    }

    private void diggingStarted() {
        diggingInProcess = true;
    }

    private void diggingEnded() {
        diggingInProcess = false;
    }

    @Override
    public int getTaskPriority() {
        return 0;
    }

    @Override
    public int getMutexBit() {
        return 0;
    }

    @Override
    public int shouldContinueUpdateInterval() {
        return 1;
    }

    @Override
    public boolean shouldExecuteCustom() {
        // Checks run cheapest first; the block scan in initialCheck runs only on ticks divisible
        // by 10, so a mob tries to start digging at most twice per second.
        if (forceStop) return false;
        if (customNavigator == null || reachingLauncher == null) return false;
        // A current path is needed because the dig volume is measured from its points.
        if (navigator.func_75505_d() == null) return false;
        if (!reachingLauncher.isThisReachingMethodAllowed(this)) return false;
        if (!lawfulAttackTarget(true)) return false;
        if (entity.field_70173_aa % 10 == 0) {
            return initialCheck();
        }
        return false;
    }

    @Override
    public boolean updateShouldContinue() {
        // Stops once the entity is dead, the target is no longer lawful, or the squared distance
        // to the target is 1 or less, which means it is within one block.
        return !forceStop && selectedBlock != null && entity != null && !entity.field_70128_L &&
                lawfulAttackTarget(true) && entity.func_70068_e(attackTarget) > 1;
    }

    @Override
    protected void startExecutingCustom() {
        // An existing selection is kept; otherwise the queue head filled by initialCheck becomes
        // the first target.
        if (selectedBlock != null) return;
        if (blocksForCurrentStep == null || blocksForCurrentStep.isEmpty()) return;
        getNextBlockFromList();
    }

    /**
     * Takes the queue head only if a ray from the eyes reaches it; otherwise the head stays in the
     * queue and the selection is cleared.
     */
    private void getNextBlockFromList() {
        BlockPos next = blocksForCurrentStep.get(0);
        if (isBlockValid(next)) {
            selectedBlock = blocksForCurrentStep.get(0);
            blocksForCurrentStep.remove(0);
        } else selectedBlock = null;
    }

    private boolean isBlockValid(BlockPos pos) {
        // Traces from the eye position to the block centre, skipping blocks without a collision
        // box; the block counts only when the first block hit is this exact position, so a block
        // hidden behind another one fails.
        RayTraceResult result = world.func_147447_a(entity.func_174824_e(1.0f),
                new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5),
                false, true, false
        );
        if (result == null) return false;
        if (result.field_72313_a != RayTraceResult.Type.BLOCK) return false;
        return result.func_178782_a().equals(pos);
    }

    @Override
    protected void updateTaskCustom() {
        diggingStarted();
        // Air counts as already broken. The timer restarts and the next queued block is taken, or
        // the selection is cleared if the queue is empty.
        if (selectedBlock == null || entity.field_70170_p.func_180495_p(selectedBlock).func_185904_a() == Material.field_151579_a) {
            digTimer = 0;
            if (blocksForCurrentStep != null && !blocksForCurrentStep.isEmpty()) {
                getNextBlockFromList();
            } else {
                selectedBlock = null;
            }
            return;
        }
        IBlockState state = entity.field_70170_p.func_180495_p(selectedBlock);
        digTimer++;
        // Breaking progress is the per-tick strength times (ticks + 1), scaled by the rule's
        // multiplier for the block. With a strength of 0.05 and a multiplier of 1, the block breaks
        // on tick 19, since 0.05 × 20 = 1.0.
        float f = MultipliedBlockHardness.getMultipliedBlockHardness(DiggingHelperMethods.getBlockStrength(entity, state, entity.field_70170_p, selectedBlock) * (digTimer + 1), config, state, entity);
        if (f >= 1.0F) {
            digTimer = 0;
            ItemStack mainItemStack = entity.func_184614_ca();
            ItemStack offItemStack = entity.func_184592_cb();
            // The block drops items only when the item in either hand can harvest it; this flag is
            // the drop argument of the world's destroy call.
            boolean canHarvest = DiggingHelperMethods.canHarvest(state, mainItemStack) || DiggingHelperMethods.canHarvest(state, offItemStack);
            entity.field_70170_p.func_175655_b(selectedBlock, canHarvest);
            // Recorded again so isSelectedOrDestroyedBlock keeps reporting it; the lists may then
            // hold the same position twice, which a membership test ignores.
            markBlockSelectedOrDestroyed(selectedBlock);
            if (blocksForCurrentStep != null && !blocksForCurrentStep.isEmpty()) {
                getNextBlockFromList();
            } else {
                selectedBlock = null;
            }
        } else {
            // On every fifth tick of progress the mob plays a hit sound, swings its main arm,
            // looks at the block and updates the crack overlay, whose stage is progress times ten
            // truncated: 0.47 gives stage 4.
            if (digTimer % 5 == 0) {
                state.func_177230_c().getSoundType(state, entity.field_70170_p, selectedBlock, entity);
                entity.field_70170_p.func_184133_a(null, selectedBlock, SoundEvents.field_187679_dF, SoundCategory.BLOCKS, 2, 0.5F);
                entity.func_184609_a(EnumHand.MAIN_HAND);
                entity.func_70671_ap().func_75650_a(selectedBlock.func_177958_n(), selectedBlock.func_177956_o(), selectedBlock.func_177952_p(), 0.0F, 0.0F);

                entity.field_70170_p.func_175715_c(entity.func_145782_y(), selectedBlock, (int) (f * 10.0F));
            }
        }
    }

    @Override
    protected void resetTaskCustom() {
        forceStop = false;
        diggingInProcess = false;
        movingDirection = 0;
        digTimer = 0;
        // Stage -1 removes the crack overlay this entity drew on a block it had not finished.
        if (selectedBlock != null) entity.field_70170_p.func_175715_c(entity.func_145782_y(), selectedBlock, -1);
        selectedBlock = null;
        blocksForCurrentStep = null;
        diggingEnded();
    }

    private boolean initialCheck() {
        // Rescans the path on every call; a null or empty result means nothing blocks the way, and
        // the task does not start.
        blocksForCurrentStep = getBlocksToDig();
        return blocksForCurrentStep != null && !blocksForCurrentStep.isEmpty();
    }

    private int findActualFloorY(World world, int x, int y, int z, int maxDifference) {
        return y;
    }

    @Nullable
    private List<BlockPos> getBlocksToDig() {
        // Every queued position is recorded at once, before any of them is broken.
        List<BlockPos> list = getBlocksToDig(entity, navigator.func_75505_d());
        if (list != null && !list.isEmpty()) {
            for (BlockPos pos : list) markBlockSelectedOrDestroyed(pos);
        }
        return list;
    }

    @Nullable
    public List<BlockPos> getBlocksToDig(EntityLiving entity, Path path) {
        List<BlockPos> list = new ArrayList<>();
        int index = path.func_75873_e();
        int finalIndex = path.func_75874_d();
        // With current index 4 and length 5, only the last node remains, so no scan is done.
        if (index >= finalIndex - 1) return null;    // two nodes at least we need in path

        // Digging is aimed at the first point that is obstructed, so the dig volume is measured
        // from that point.
        int nextDigIndex = getEffectivePathIndex(entity, path);
        PathPoint nextPoint = path.func_75877_a(nextDigIndex);
        int safePointX = nextPoint.field_75839_a;
        int safePointZ = nextPoint.field_75838_c;
        int floorY = findActualFloorY(world, safePointX, nextPoint.field_75837_b, safePointZ, PATH_START_INDEX_RESERVE);
        int previousBlockFloorY;

        // If the dig point is the path's first node, the lookup at index -1 fails, and the
        // previous floor falls back to the floor of the bottom of the entity's bounding box; the
        // tiny offset keeps a bottom such as 63.99999 from flooring to 63.
        try {
            PathPoint previousPoint = path.func_75877_a(nextDigIndex - 1);
            previousBlockFloorY = findActualFloorY(world, previousPoint.field_75839_a, previousPoint.field_75837_b, previousPoint.field_75838_c, PATH_START_INDEX_RESERVE);
        } catch (Exception e) {
            previousBlockFloorY = MathHelper.func_76141_d((float) entity.func_174813_aQ().field_72338_b + 0.0001f);
        }


        int entityHeight = Math.max(1, MathHelper.func_76123_f(entity.field_70131_O));
        int entityWidth = Math.max(1, MathHelper.func_76123_f(entity.field_70130_N));
        int stepHeight = Math.max(1, MathHelper.func_76141_d(entity.field_70138_W));
        int difference = floorY - previousBlockFloorY;

        // A rise greater than the step height cannot be walked even after digging, so nothing is
        // queued: a floor rising by 2 with step height 1 returns null.
        if (difference > stepHeight) return null;


        byte verticalMove;
        if (difference < 0) verticalMove = -1;
        else if (difference > 0) verticalMove = 1;
        else verticalMove = 0;

        // On a slope the volume is extended by the step height in the direction of travel; on flat
        // ground it is not extended.
        int additionalVerticalRange = verticalMove != 0 ? stepHeight : 0;
        int limitY = entityHeight - 1;

        // Scans the entity's footprint, anchored at the corner of the path point, top layer first,
        // so upper blocks are queued ahead of those at foot level; height 2 and width 1 check y
        // offsets 1, then 0.
        for (int y = limitY; y >= 0; --y) {
            for (int x = 0; x < entityWidth; x++ ) {
                for (int z = 0; z < entityWidth; z++) {
                    BlockPos checkedPos = new BlockPos(safePointX + x, floorY + y, safePointZ + z);
                    IBlockState state = world.func_180495_p(checkedPos);
                    if (canBreak(state, checkedPos)) {
                        list.add(checkedPos);
                    }
                }
            }

        }

            if (additionalVerticalRange > 0) {

                // When climbing, the extra layers sit above the head: with height 2 and step
                // height 1, that is the layer at offset 2.
                if (verticalMove > 0) {
                        for (int y = limitY + 1; y <= limitY + additionalVerticalRange; ++y) {
                            for (int x = 0; x < entityWidth; x++ ) {
                                for (int z = 0; z < entityWidth; z++) {
                                    BlockPos checkedPos = new BlockPos(safePointX + x, floorY + y, safePointZ + z);
                                    IBlockState state = world.func_180495_p(checkedPos);
                                    if (canBreak(state, checkedPos)) {
                                        list.add(checkedPos);
                                    }
                                }
                            }
                        }
                } else if (verticalMove < 0) {
                        // When descending, the extra layers lie below the floor, at offsets -1
                        // down to -stepHeight.
                        for (int y = -1; y >= -additionalVerticalRange; --y) {
                            for (int x = 0; x < entityWidth; x++ ) {
                                for (int z = 0; z < entityWidth; z++) {
                                    BlockPos checkedPos = new BlockPos(safePointX + x, floorY + y, safePointZ + z);
                                    IBlockState state = world.func_180495_p(checkedPos);
                                    if (canBreak(state, checkedPos)) {
                                        list.add(checkedPos);
                                    }
                                }
                            }
                        }
                }
            }



        return list;
    }


    // Index of the first point from the current one that needs digging, or the last index if none does
    private int getEffectivePathIndex(EntityLiving entity, Path path) {
        int index = path.func_75873_e();
        int finalIndex = path.func_75874_d() - 1;
        // With current index 3 and length 8, an obstruction first found at 5 gives 5; if nothing
        // is obstructed the loop stops at 7, the last node, which is itself never tested.
        for (; index < finalIndex; index++) {
            PathPoint point = path.func_75877_a(index);
            if (needsDigging(entity, point)) {
                break;
            }
        }
        return index;
    }

    /**
     * Tests an entity-sized footprint at the point and returns true at the first breakable block
     * it finds.
     */
    private boolean needsDigging(EntityLiving entity, PathPoint point) {
        int entityWidth = Math.max(1, MathHelper.func_76123_f(entity.field_70130_N));
        int limitY = Math.max(1, MathHelper.func_76123_f(entity.field_70131_O) - 1);
            for (int y = limitY; y >= 0; --y) {
                for (int x = 0; x < entityWidth; x++ ) {
                    for (int z = 0; z < entityWidth; z++) {
                        int floorY = findActualFloorY(world, point.field_75839_a, point.field_75837_b, point.field_75838_c, PATH_START_INDEX_RESERVE);
                        BlockPos checkedPos = new BlockPos(point.field_75839_a + x, floorY + y, point.field_75838_c + z);
                        IBlockState state = world.func_180495_p(checkedPos);
                        if (canBreak(state, checkedPos)) {
                            return true;
                        }
                    }
                }
            }
            return false;
    }

    public boolean canBreak(IBlockState state, BlockPos pos) {
        // Spaces the free-space checker reports as empty need no digging; blocks with tile
        // entities count only when the rule allows breaking them.
        if (ComplexFreeSpaceChecker.isEmptyBlock(world, pos, state, true, false, false)) return false;
        if (!config.breakTileEntities && state.func_177230_c().hasTileEntity(state)) return false;
        return true;
    }

    @Override
    public EnumReachTargetAI getVariant() {
        return EnumReachTargetAI.DIGGING;
    }

    @Override
    public void stopAdvancedReaching() {
        // Only a running task gets forceStop, which its resetTaskCustom clears; a task that is not
        // running is kept off by the turned-off mark until digging is chosen again.
        if (diggingInProcess) forceStop = true;
        // Turning the method off, leaving the navigator's digging mode and forgetting recorded
        // positions happen even when no dig is running.
        reachingLauncher.markMethodAsTurnedOff(this);
        customNavigator.disableDiggingMode();
        resetSelectedOrDestroyedPoses();
        diggingEnded();
    }

    // ------ Selected Or Destroyed Block Poses -----------------------------------------------------------------------

    private void resetSelectedOrDestroyedPoses() {
        selectedOrDestroyedX.clear();
        selectedOrDestroyedY.clear();
        selectedOrDestroyedZ.clear();
    }

    private void markBlockSelectedOrDestroyed(BlockPos blockPos) {
        selectedOrDestroyedX.add(blockPos.func_177958_n());
        selectedOrDestroyedY.add(blockPos.func_177956_o());
        selectedOrDestroyedZ.add(blockPos.func_177952_p());
    }

    public boolean isSelectedOrDestroyedBlock(PathPoint pathPoint) {
        // A path point is compared using the floor y that findActualFloorY gives for it.
        return isSelectedOrDestroyedBlock(pathPoint.field_75839_a, findActualFloorY(world, pathPoint.field_75839_a, pathPoint.field_75837_b, pathPoint.field_75838_c, PATH_START_INDEX_RESERVE), pathPoint.field_75838_c);
    }

    public boolean isSelectedOrDestroyedBlock(BlockPos blockPos) {
        return isSelectedOrDestroyedBlock(blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
    }

    /**
     * Linear scan that compares x first and reads y and z only on an x match; the cost grows with
     * each recorded position until the next reset.
     */
    public boolean isSelectedOrDestroyedBlock(int x, int y, int z) {
        for (int i = 0; i <= selectedOrDestroyedX.size() - 1; i++) {
            int previousX = selectedOrDestroyedX.getInt(i);
            if (previousX != x) continue;
            int previousY = selectedOrDestroyedY.getInt(i);
            int previousZ = selectedOrDestroyedZ.getInt(i);
            if (previousY != y || previousZ != z) continue;
            return true;
        }
        return false;
    }

    /**
     * Returns the first task of this type in the mob's task list, or null when the mob has none.
     */
    public static EntityAIDigging getTask(EntityLiving mob) {
        for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
            if (entry.field_75733_a instanceof EntityAIDigging) return (EntityAIDigging) entry.field_75733_a;
        }
        return null;
    }
}
