/*
 * Classifies block positions into ExtendedPathNodeType values and expands path nodes for a ground
 * mob, with an optional digging mode that turns breakable blocks into costed dig-through nodes.
 * getStart picks the first node and findPathOptions lists neighbours, each built by getSafePoint
 * on top of getPathNodeType, getPathNodeTypeAAA, getExtendedPathNodeTypeRaw, defaultNode and
 * checkNeighborBlocksAAA. Points are cached by coordinate hash in field_176167_b until init clears
 * it, so repeated visits return and change the same objects. Block reads go through
 * getBlockAccess, picked per call by asyncMode, and breakableFlag passes a digging result from raw
 * classification to the getSafePoint step that reads it next.
 */
package com.torledor.bacchanalianmobs.aaa;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;
import com.torledor.bacchanalianmobs.aiutils.utils3d.Is180Back;
import com.torledor.bacchanalianmobs.breakblocks.util.DiggingSpeed;
import com.torledor.bacchanalianmobs.breakblocks.util.DiggingUtils;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.EntityPathPriority;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathNodeType;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathPoint;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateGround;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCactus;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFence;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockFire;
import net.minecraft.block.BlockGlass;
import net.minecraft.block.BlockLilyPad;
import net.minecraft.block.BlockRailBase;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.BlockWall;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.pathfinding.WalkNodeProcessor;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IntHashMap;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Replaces the three point-producing hooks of WalkNodeProcessor (func_186325_a, func_186318_b,
 * func_176159_a) with versions that return ExtendedPathPoint objects from this class's own cache
 * field.
 */
public class NewWalkNodeProcessor extends WalkNodeProcessor
{
    public EntityLivingDataProvider getEntity() {
        return entity;
    }
    /**
     * Entity whose size, priorities and position drive every query; init replaces it, after which
     * initMobSize recomputes the scan box.
     */
    private EntityLivingDataProvider entity;

    /**
     * Snapshot world used for reads in async mode; getExtendedPathNodeTypeRaw and isFence query it
     * for collisions whatever the mode.
     */
    private WorldImitation worldImitation;
    /**
     * Live world, taken from worldImitation.getActualWorld in the constructor or from init when it
     * is given a World; read through WorldDataProvider while asyncMode is off.
     */
    private World world;

    /**
     * Point cache keyed by ExtendedPathPoint.func_75830_a; openPoint fills it and only init clears
     * it, so cost malus changes made during one search stay on the cached points.
     */
    protected final IntHashMap<ExtendedPathPoint> field_176167_b = new IntHashMap();
    /**
     * Digging is on when either this runtime flag or the constructor-fixed diggingAlwaysEnabled is
     * true; changeDiggingState touches only this one.
     */
    private boolean diggingEnabled = false;
    private boolean diggingAlwaysEnabled = false;
    /**
     * When null, canBreakThisBlock rejects every block, so no digging node types are produced.
     */
    @Nullable public final CustomMobBreaking breaking;
    private boolean asyncMode = false;
    private final short hashIndex;
    /**
     * Set true by the constructor through enableStuff; getExtendedPathNodeTypeRaw skips its
     * digging branch while it is false.
     */
    private boolean canBreakBlocks = false;
    /**
     * Set true by getExtendedPathNodeTypeRaw whenever it returns a digging type; getPathNodeType
     * and getSafePoint reset it before classifying and getSafePoint reads it right after, so it
     * reports whether any raw classification within that one query chose digging.
     */
    private boolean breakableFlag = false;
    /**
     * Sixteen offsets that move one block up or down together with a horizontal step, diagonal
     * steps included.
     */
    private static final int[][] STAIR_DELTAS_ALL = {
            {1,1,0},    {-1,1,0},   {0,1,1},    {0,1,-1},
            {1,1,1},    {1,1,-1},   {-1,1,1},   {-1,1,-1},
            {1,-1,0},   {-1,-1,0},  {0,-1,1},   {0,-1,-1},
            {1,-1,1},   {1,-1,-1},  {-1,-1,1},  {-1,-1,-1}};

    /**
     * Eight offsets used for stair moves in findPathOptions: one block up or down plus one step
     * along the x or z axis only.
     */
    private static final int[][] STAIR_DELTAS_VALID = {
                    {1, 1, 0}, {-1, 1, 0}, {0, 1, 1}, {0, 1, -1},
                    {1, -1, 0}, {-1, -1, 0}, {0, -1, 1}, {0, -1, -1}
    };

    /**
     * Column indices into the rows of the stair offset tables.
     */
    private static final byte ARR_X = 0;
    private static final byte ARR_Y = 1;
    private static final byte ARR_Z = 2;

    /**
     * Malus added to a stair point whose vertical move goes away from the target's level.
     */
    private static final float PENALTY_WRONG_STAIR_DIRECTION = 25.0f;
    private static final float BONUS_ACTUAL_STAIR_DIRECTION = -10.0f;

    /**
     * When true, classification and expansion steps print their results to standard output.
     */
    private boolean localDebug = false;
    int debugCounter = 0;

    /**
     * Same as the five-argument constructor with diggingAlwaysEnabled false, so digging then
     * depends only on enableDigging and changeDiggingState.
     */
    public NewWalkNodeProcessor(PurpleNavigateGround navigateGround,
                                @Nullable CustomMobBreaking breaking, EntityLivingDataProvider entity, WorldImitation worldImitation) {
        this(navigateGround, breaking, false, entity, worldImitation);
    }

    /**
     * Order matters here: entity and the world fields must be set before initMobSize reads the
     * entity's size; the live world is whatever worldImitation.getActualWorld returns, cast to
     * World.
     */
    public NewWalkNodeProcessor(PurpleNavigateGround navigateGround,
                                @Nullable CustomMobBreaking breaking, boolean diggingAlwaysEnabled, EntityLivingDataProvider entity, WorldImitation worldImitation) {
        this.worldImitation = worldImitation;
        this.entity = entity;
        this.field_176169_a = worldImitation.getActualWorld();
        this.world = (World) field_176169_a;

        this.breaking = breaking;
        this.diggingAlwaysEnabled = diggingAlwaysEnabled;
        this.hashIndex = navigateGround.getNodeProcessorIndex();
        enableStuff();
        initMobSize();
    }

    /**
     * Turns on block breaking for this instance and passes true to the two inherited setters
     * func_186317_a and func_186321_b.
     */
    private void enableStuff() {
        setBreakBlocks(true);
        func_186317_a(true);
        func_186321_b(true);
    }

    /**
     * Fills the inherited size fields that getPathNodeType uses as the scan box; the x and z
     * extents both come from the width and the y extent from the height.
     */
    private void initMobSize() {
        field_176168_c = getMobSize(entity.getWidth());
        field_176165_d = getMobSize(entity.getHeight());
        field_176166_e = getMobSize(entity.getWidth());
    }

    /**
     * Adds one to the size before func_76141_d, so the scan box is taken from the size plus one
     * block.
     */
    private static int getMobSize(float source) {
        return MathHelper.func_76141_d(source + 1.0f);
    }

    public final boolean async() {
        return this.asyncMode;
    }

    public void changeAsyncState(boolean state) {
        this.asyncMode = state;
    }

    private IBlockAccess getBlockAccess() {
        return getWorldData();
    }

    /**
     * Chosen on every call, so changing asyncMode between calls switches the source for all later
     * block reads, even within one search.
     */
    private WorldDataProvider getWorldData() {
        return async() ? worldImitation : WorldDataProvider.getProvider(world);
    }

    /**
     * True when either the runtime flag or the constructor-fixed flag is set, so disableDigging
     * has no effect on an instance built with diggingAlwaysEnabled.
     */
    public boolean isDiggingAllowed() {
        return getDiggingState();
    }

    private boolean getDiggingState() {
        return diggingEnabled  || diggingAlwaysEnabled;
    }

    public void enableDigging() {
        changeDiggingState(true);
    }

    public void disableDigging() {
        changeDiggingState(false);
    }

    public void changeDiggingState(boolean state) {
        diggingEnabled = state;
    }

    /**
     * Classifies a position for the mob's scan box using this instance's size fields and the
     * inherited func_186324_d and func_186323_c values as the door arguments; breakableFlag is
     * cleared first so afterwards it reflects only this query.
     */
    private ExtendedPathNodeType getPathNodeType(EntityLivingDataProvider entityLiving, int x, int y, int z) {
        breakableFlag = false;
        return getPathNodeTypeAAA(getBlockAccess(), x, y, z, entityLiving, field_176168_c, field_176165_d, field_176166_e, func_186324_d(), func_186323_c());
    }

    public ExtendedPathNodeType getPathNodeTypeAAA(IBlockAccess blockaccessIn, int x, int y, int z, EntityLivingDataProvider entitylivingIn, int xSize, int ySize, int zSize, boolean canBreakDoorsIn, boolean canEnterDoorsIn) {
        return getPathNodeTypeAAA(blockaccessIn, x, y, z, entitylivingIn, xSize, ySize, zSize, canBreakDoorsIn, canEnterDoorsIn, isDiggingAllowed());
    }

    /**
     * Scans the box for every node type touching it, then picks one result: the first impassable
     * type in EnumSet order wins at once, otherwise the type with the highest path priority, ties
     * going to the later type. If the origin cell itself is OPEN and that best type has priority
     * 0, OPEN is returned. bestNearby starts at BLOCKED, so a candidate replaces it only when its
     * priority is at least BLOCKED's.
     */
    public ExtendedPathNodeType getPathNodeTypeAAA(IBlockAccess blockaccessIn, int x, int y, int z, EntityLivingDataProvider entitylivingIn, int xSize, int ySize, int zSize, boolean canBreakDoorsIn, boolean canEnterDoorsIn, boolean isDiggingAllowed) {
        EnumSet<ExtendedPathNodeType> nodeTypes = EnumSet.noneOf(ExtendedPathNodeType.class);
        ExtendedPathNodeType currentType = ExtendedPathNodeType.BLOCKED;
        BlockPos entityPos = new BlockPos(entitylivingIn.getPosX(), entitylivingIn.getPosY(), entitylivingIn.getPosZ());

        // The inherited currentEntity is set only for the scan, because checkNeighborBlocksAAA
        // passes it to getAiPathNodeType, and it is cleared again afterwards.
        this.currentEntity = entitylivingIn.getActualEntity();

        // diggingMode is false and the block arguments are null here, so the barrier-to-digging
        // conversion in the twelve-argument overload is never taken on this path.
        currentType = getPathNodeType(false, 0, false, null, null,
                null, null, null, blockaccessIn,
                x, y, z, xSize, ySize, zSize,
                canBreakDoorsIn, canEnterDoorsIn, nodeTypes, currentType, entityPos);

        this.currentEntity = null;

        ExtendedPathNodeType bestNearby = ExtendedPathNodeType.BLOCKED;
        EnumSet<ExtendedPathNodeType> alreadyProcessedTypes = EnumSet.noneOf(ExtendedPathNodeType.class);

        for (ExtendedPathNodeType candidate : nodeTypes) {

            if (!alreadyProcessedTypes.contains(candidate)) {

                // An impassable type in any cell of the box decides the whole position, whatever
                // the other cells hold.
                if (candidate.isImpassable(getPathPriority(entitylivingIn, candidate), isDiggingAllowed())) {
                    if (localDebug) System.out.println("A candidate (" + candidate + ") is impassable, so - return it");
                    return candidate;
                }

                if (getPathPriority(entitylivingIn, candidate) >= getPathPriority(entitylivingIn, bestNearby)) {

                    bestNearby = candidate; if (localDebug) System.out.println("The 'best nearby' updated, now it is: " + bestNearby);
                }

                alreadyProcessedTypes.add(candidate);

            }

        }

        // Example: an OPEN origin cell whose box holds only OPEN and other priority-0 types gives
        // OPEN rather than the best type found.
        if (currentType == ExtendedPathNodeType.OPEN && getPathPriority(entitylivingIn, bestNearby) == 0.0F) {
            if (localDebug) System.out.println("NodeType is " + ExtendedPathNodeType.OPEN + ", and condition is passed, so return " + ExtendedPathNodeType.OPEN);
            return ExtendedPathNodeType.OPEN;
        }
        if (localDebug) System.out.println("Return the 'best nearby', it is: " + bestNearby);
        return bestNearby;
    }

    /**
     * Visits every cell from (x, y, z) to (x+xSize-1, y+ySize-1, z+zSize-1), adds each adjusted
     * type to types and returns the type of the origin cell only; with any size of zero nothing is
     * visited and current comes back unchanged. Example: sizes 1, 2, 1 visit (x, y, z) and (x,
     * y+1, z) and return the first cell's type.
     */
    public ExtendedPathNodeType getPathNodeType(boolean diggingMode, float timeToDestroy, boolean hasTool, IBlockState blockState, Block block, BlockPos nodeBlockPos,
                                                ItemStack mainhand, ItemStack offhand, IBlockAccess blockAccess, int x, int y, int z, int xSize, int ySize, int zSize,
                                                boolean canOpenDoorsIn, boolean canEnterDoorsIn, EnumSet<ExtendedPathNodeType> types, ExtendedPathNodeType current,
                                                BlockPos entityBlockPos
                                                ) {
        for (int i = 0; i < xSize; ++i) {
            for (int j = 0; j < ySize; ++j) {
                for (int k = 0; k < zSize; ++k) {
                    int nx = i + x;
                    int ny = j + y;
                    int nz = k + z;
                    ExtendedPathNodeType nodeType = getPathNodeTypeAAA(diggingMode, timeToDestroy, hasTool, blockState, block, nodeBlockPos, mainhand, offhand, blockAccess, nx, ny, nz);

                    if (localDebug) System.out.println("NodeType at X/Y/Z iteration " + i + ", " + j + ", " + k + " is: " + nodeType);

                    // A closed wooden door counts as walkable only when both door flags are true;
                    // a closed iron door keeps its own type.
                    if (nodeType == ExtendedPathNodeType.DOOR_WOOD_CLOSED && canOpenDoorsIn && canEnterDoorsIn) {
                        if (localDebug) System.out.println("Convert to " + ExtendedPathNodeType.WALKABLE);
                        nodeType = ExtendedPathNodeType.WALKABLE;
                    }

                    if (nodeType == ExtendedPathNodeType.DOOR_OPEN && !canEnterDoorsIn) {
                        if (localDebug) System.out.println("Convert to " + ExtendedPathNodeType.BLOCKED);
                        nodeType = ExtendedPathNodeType.BLOCKED;
                    }

                    // A rail cell is treated as FENCE unless the entity's own block position, or
                    // func_177977_b of it, holds a BlockRailBase.
                    if ((nodeType == ExtendedPathNodeType.RAIL) && !(blockAccess.func_180495_p(entityBlockPos).func_177230_c() instanceof BlockRailBase) && !(blockAccess.func_180495_p(entityBlockPos.func_177977_b()).func_177230_c() instanceof BlockRailBase)) {
                        if (localDebug) System.out.println("Convert to " + ExtendedPathNodeType.FENCE);
                        nodeType = ExtendedPathNodeType.FENCE;
                    }

                    if (i == 0 && j == 0 && k == 0) {
                        if (localDebug) System.out.println("Current NodeType is " + nodeType);
                        current = nodeType;
                    }

                    types.add(nodeType);
                }
            }
        }
        if (localDebug) System.out.println("Returned NodeType is: " + current);
        return current;
    }

    /**
     * Takes the raw type of one cell and refines it in three stages: with diggingMode on, a
     * barrier becomes a digging type carrying the original as its normal type; an OPEN cell with y
     * at least 1 is judged by the cell below; and finally a WALKABLE result may become a DANGER
     * type through checkNeighborBlocksAAA.
     */
    public ExtendedPathNodeType getPathNodeTypeAAA(boolean diggingMode, float timeToDestroy, boolean hasTool, IBlockState blockState, Block diggingNodeBlock, BlockPos nodeBlockPos, ItemStack mainhand, ItemStack offhand, IBlockAccess blockaccessIn, int x, int y, int z) {
        ExtendedPathNodeType pathNodeType = getExtendedPathNodeTypeRaw(blockaccessIn, x, y, z);
        BlockPos nodePos = new BlockPos(x, y, z);
        IBlockState diggingNodeState = getBlockAccess().func_180495_p(nodePos);
        Material diggingNodeMaterial = diggingNodeState.func_185904_a();
        boolean isAirBlock = diggingNodeMaterial == Material.field_151579_a;

        if (diggingMode && pathNodeType.isBarrier()) {

            if (localDebug) System.out.println(pathNodeType + " is a barrier!");

            // ExtendedPathNodeType is an enum, so setNormalNodeType stores the value on the shared
            // constant that every caller receives.
            ExtendedPathNodeType type = ExtendedPathNodeType.getDiggingNodeType(timeToDestroy, hasTool);
            type.setNormalNodeType(pathNodeType);
            if (localDebug) System.out.println("returned NodeType: " + type + " (and the 'normal' NodeType in the field - " + type.getNormalNodeType() + ")");
            return type;
        }

        // The y >= 1 check keeps the lookup of y - 1 at or above zero; that raw lookup below can
        // itself set breakableFlag.
        if (pathNodeType == ExtendedPathNodeType.OPEN && y >= 1) {
            if (localDebug) System.out.println("NodeType before replace: " + pathNodeType);

            Block block = blockaccessIn.func_180495_p(new BlockPos(x, y - 1, z)).func_177230_c();
            ExtendedPathNodeType pathNodeTypeBelow = getExtendedPathNodeTypeRaw(blockaccessIn, x, y - 1, z);
            BlockPos checkPos = new BlockPos(x, y, z);
            IBlockState checkState = getBlockAccess().func_180495_p(checkPos);
            Material startPosMaterial = checkState.func_185904_a();
            boolean flag = startPosMaterial == Material.field_151579_a;

            if (localDebug) System.out.println("NodeType below is: " + pathNodeTypeBelow);

            // Anything below other than WALKABLE, OPEN, WATER or LAVA gives WALKABLE, otherwise
            // the cell stays OPEN. Example: BLOCKED below gives WALKABLE; WATER below leaves OPEN.
            pathNodeType = (pathNodeTypeBelow != ExtendedPathNodeType.WALKABLE && pathNodeTypeBelow != ExtendedPathNodeType.OPEN && pathNodeTypeBelow != ExtendedPathNodeType.WATER && pathNodeTypeBelow != ExtendedPathNodeType.LAVA
                    ? ExtendedPathNodeType.WALKABLE : ExtendedPathNodeType.OPEN);
            if (localDebug) System.out.println("NodeType after replace: " + pathNodeType);
            // These overrides run after the WALKABLE/OPEN choice and in this order, so a damaging
            // type below replaces it; Blocks.field_189877_df below also counts as fire.
            if (pathNodeTypeBelow == ExtendedPathNodeType.DAMAGE_FIRE || block == Blocks.field_189877_df) {
                pathNodeType = ExtendedPathNodeType.DAMAGE_FIRE;
            }

            if (pathNodeTypeBelow == ExtendedPathNodeType.DAMAGE_CACTUS) {
                pathNodeType = ExtendedPathNodeType.DAMAGE_CACTUS;
            }

            if (pathNodeTypeBelow == ExtendedPathNodeType.DAMAGE_OTHER) {
                pathNodeType = ExtendedPathNodeType.DAMAGE_OTHER;
            }
        }

        pathNodeType = checkNeighborBlocksAAA(blockaccessIn, x, y, z, pathNodeType);
        if (localDebug) System.out.println("returned NodeType: " + pathNodeType + " (and the 'normal' NodeType in the field - " + pathNodeType.getNormalNodeType() + ")");
        return pathNodeType;
    }

    /**
     * Only a WALKABLE input is changed: each of the eight horizontal neighbours at the same y is
     * checked, and each damaging neighbour overwrites the result, so the last one in scan order (x
     * offset outer, z offset inner, both from -1 to 1) decides. Example: cactus at offset (-1, -1)
     * and fire at (1, 1) give DANGER_FIRE, because fire is scanned later. The pooled position is
     * retained at the start and released once before the only return.
     */
    public ExtendedPathNodeType checkNeighborBlocksAAA(IBlockAccess blockAccess, int x, int y, int z, ExtendedPathNodeType typeIn) {
        AsyncBlockPosPool.AnotherPooledMutableBlockPos pooledMutableBlockPos = AsyncBlockPosPool.retain();

        if (typeIn == ExtendedPathNodeType.WALKABLE) {
            for (int i = -1; i <= 1; ++i) {
                for (int j = -1; j <= 1; ++j) {
                    if (i != 0 || j != 0) {
                        // func_181079_c moves the one pooled position to each neighbour, and
                        // getAiPathNodeType is given that same object, so it sees the neighbour's
                        // coordinates.
                        IBlockState state = blockAccess.func_180495_p(pooledMutableBlockPos.func_181079_c(i + x, y, j + z));
                        Block block = state.func_177230_c();
                        ExtendedPathNodeType typeNearby = ExtendedPathNodeType.getAiPathNodeType(block, state, blockAccess, pooledMutableBlockPos, currentEntity);

                        if (block == Blocks.field_150434_aF || typeNearby == ExtendedPathNodeType.DAMAGE_CACTUS) {
                            typeIn = ExtendedPathNodeType.DANGER_CACTUS;
                        } else if (block != Blocks.field_150480_ab && typeNearby != ExtendedPathNodeType.DAMAGE_FIRE) {
                            if (typeNearby == ExtendedPathNodeType.DAMAGE_OTHER) {
                                typeIn = ExtendedPathNodeType.DANGER_OTHER;
                            }
                        } else {
                            typeIn = ExtendedPathNodeType.DANGER_FIRE;
                        }
                    }
                }
            }
        }

        AsyncBlockPosPool.release(pooledMutableBlockPos);
        return typeIn;
    }

    /**
     * Fills pathOptions from index 0 and returns how many entries it wrote: up to four cardinal
     * neighbours, two ladder moves, four diagonals and, while digging is allowed, eight stair
     * moves, so the array needs room for 18 entries, or 10 without digging. A point is added only
     * if it is not null, its field_75842_i is false and it lies closer to the target than
     * maxDistance.
     */
    public int findPathOptions(ExtendedPathPoint[] pathOptions, ExtendedPathPoint currentPoint, ExtendedPathPoint targetPoint, float maxDistance) {
        int index = 0;
        int effectiveStepHeight = 0;
        // Step-up height is 0 unless the node above the current one has non-negative priority;
        // then it is func_76141_d of the entity's step height, raised to at least 1.
        ExtendedPathNodeType nodeTypeAbove = getPathNodeType(entity, currentPoint.field_75839_a, currentPoint.field_75837_b + 1, currentPoint.field_75838_c);
        if (localDebug) System.out.println("NodeType above is: " + nodeTypeAbove);
        if (getPathPriority(entity, nodeTypeAbove) >= 0.0F) {
            effectiveStepHeight = MathHelper.func_76141_d(Math.max(1.0F, entity.getStepHeight()));
        }

        BlockPos groundLevelForCurrent = new BlockPos(currentPoint.field_75839_a, currentPoint.field_75837_b - 1, currentPoint.field_75838_c);
        // Ground height under the current node: y minus one plus the field_72337_e of the
        // collision box below. Example: y 64 above a block whose box has field_72337_e 0.5 gives
        // 63.5.
        double physicalGroundHeight = currentPoint.field_75837_b - (1.0 - getBlockAccess().func_180495_p(groundLevelForCurrent).func_185900_c(getBlockAccess(), groundLevelForCurrent).field_72337_e);

        ExtendedPathPoint south = getSafePoint(currentPoint.field_75839_a, currentPoint.field_75837_b, currentPoint.field_75838_c + 1, effectiveStepHeight, physicalGroundHeight, EnumFacing.SOUTH);
        if (localDebug) System.out.println("South: " + south);


        ExtendedPathPoint west = getSafePoint(currentPoint.field_75839_a - 1, currentPoint.field_75837_b, currentPoint.field_75838_c, effectiveStepHeight, physicalGroundHeight, EnumFacing.WEST);
        if (localDebug) System.out.println("West: " + west);

        ExtendedPathPoint east = getSafePoint(currentPoint.field_75839_a + 1, currentPoint.field_75837_b, currentPoint.field_75838_c, effectiveStepHeight, physicalGroundHeight, EnumFacing.EAST);
        if (localDebug) System.out.println("East: " + east);

        ExtendedPathPoint north = getSafePoint(currentPoint.field_75839_a, currentPoint.field_75837_b, currentPoint.field_75838_c - 1, effectiveStepHeight, physicalGroundHeight, EnumFacing.NORTH);
        if (localDebug) System.out.println("North: " + north);

        // openPoint caches both ladder points even when ladderCondition later rejects them.
        ExtendedPathPoint ladderUp = openPoint(currentPoint.field_75839_a, currentPoint.field_75837_b + 1, currentPoint.field_75838_c);
        ExtendedPathPoint ladderDown = openPoint(currentPoint.field_75839_a, currentPoint.field_75837_b - 1, currentPoint.field_75838_c);

        if (addPointCondition(south, targetPoint, maxDistance)) {
            pathOptions[index++] = south;
        }

        if (addPointCondition(west, targetPoint, maxDistance)) {
            pathOptions[index++] = west;
        }

        if (addPointCondition(east, targetPoint, maxDistance)) {
            pathOptions[index++] = east;
        }

        if (addPointCondition(north, targetPoint, maxDistance)) {
            pathOptions[index++] = north;
        }

        // The state above is read here for the up move and the state at groundLevelForCurrent for
        // the down move, matching the positions ladderCondition checks with isLadder.
        IBlockState ladderCheck = getBlockAccess().func_180495_p(new BlockPos(currentPoint.field_75839_a, currentPoint.field_75837_b + 1, currentPoint.field_75838_c));

        if (ladderCondition(EnumFacing.UP, ladderUp, targetPoint, ladderCheck, maxDistance, currentPoint)) {
            pathOptions[index++] = ladderUp;
        }

        IBlockState ladderCheckDown = getBlockAccess().func_180495_p(groundLevelForCurrent);

        if (ladderCondition(EnumFacing.DOWN, ladderDown, targetPoint, ladderCheckDown, maxDistance, currentPoint)) {
            pathOptions[index++] = ladderDown;
        }

        // A diagonal is tried only when both cardinal neighbours next to it are null, OPEN or
        // carry a non-zero malus, per getPathPointFlag.
        boolean flagNorth = getPathPointFlag(north);
        boolean flagSouth = getPathPointFlag(south);
        boolean flagEast = getPathPointFlag(east);
        boolean flagWest = getPathPointFlag(west);

        double entityHalfWidth = entity.getWidth() / 2.0D;

        if (flagNorth && flagWest) {
            ExtendedPathPoint northWest = getSafePoint(currentPoint.field_75839_a - 1, currentPoint.field_75837_b, currentPoint.field_75838_c - 1, effectiveStepHeight, physicalGroundHeight, EnumFacing.NORTH);
            // The box is centred on the corner shared by the current and diagonal cells, one block
            // up (y + 1.001 to y + 1 + height). Example: width 0.6 at (10, 64, 20) spans x 9.7 to
            // 10.3 and z 19.7 to 20.3.
            AxisAlignedBB aabb1 = new AxisAlignedBB(currentPoint.field_75839_a - 0.5D - entityHalfWidth + 0.5D, currentPoint.field_75837_b + 1.001D,
                    currentPoint.field_75838_c - 0.5D - entityHalfWidth + 0.5D, currentPoint.field_75839_a - 0.5D + entityHalfWidth + 0.5D,
                    currentPoint.field_75837_b + 1.0F + entity.getHeight(), currentPoint.field_75838_c - 0.5D + entityHalfWidth + 0.5D);

            if (pathPointFlagCondition(northWest, aabb1, targetPoint, maxDistance)) {
                pathOptions[index++] = northWest;
            }
        }

        if (flagNorth && flagEast) {
            ExtendedPathPoint northEast = getSafePoint(currentPoint.field_75839_a + 1, currentPoint.field_75837_b, currentPoint.field_75838_c - 1, effectiveStepHeight, physicalGroundHeight, EnumFacing.NORTH);
            AxisAlignedBB aabb1 = new AxisAlignedBB(currentPoint.field_75839_a + 0.5D - entityHalfWidth + 0.5D, currentPoint.field_75837_b + 1.001D,
                    currentPoint.field_75838_c - 0.5D - entityHalfWidth + 0.5D, currentPoint.field_75839_a + 0.5D + entityHalfWidth + 0.5D,
                    currentPoint.field_75837_b + 1.0F + entity.getHeight(), currentPoint.field_75838_c - 0.5D + entityHalfWidth + 0.5D);

            if (pathPointFlagCondition(northEast, aabb1, targetPoint, maxDistance)) {
                pathOptions[index++] = northEast;
            }
        }

        if (flagSouth && flagWest) {
            ExtendedPathPoint southWest = getSafePoint(currentPoint.field_75839_a - 1, currentPoint.field_75837_b, currentPoint.field_75838_c + 1, effectiveStepHeight, physicalGroundHeight, EnumFacing.SOUTH);
            AxisAlignedBB aabb1 = new AxisAlignedBB(currentPoint.field_75839_a - 0.5D - entityHalfWidth + 0.5D, currentPoint.field_75837_b + 1.001D,
                    currentPoint.field_75838_c + 0.5D - entityHalfWidth + 0.5D, currentPoint.field_75839_a - 0.5D + entityHalfWidth + 0.5D,
                    currentPoint.field_75837_b + 1.0F + entity.getHeight(), currentPoint.field_75838_c + 0.5D + entityHalfWidth + 0.5D);

            if (pathPointFlagCondition(southWest, aabb1, targetPoint, maxDistance)) {
                pathOptions[index++] = southWest;
            }
        }

        if (flagSouth && flagEast) {
            ExtendedPathPoint southEast = getSafePoint(currentPoint.field_75839_a + 1, currentPoint.field_75837_b, currentPoint.field_75838_c + 1, effectiveStepHeight, physicalGroundHeight, EnumFacing.SOUTH);
            AxisAlignedBB aabb1 = new AxisAlignedBB(currentPoint.field_75839_a + 0.5D - entityHalfWidth + 0.5D, currentPoint.field_75837_b + 1.001D,
                    currentPoint.field_75838_c + 0.5D - entityHalfWidth + 0.5D, currentPoint.field_75839_a + 0.5D + entityHalfWidth + 0.5D,
                    currentPoint.field_75837_b + 1.0F + entity.getHeight(), currentPoint.field_75838_c + 0.5D + entityHalfWidth + 0.5D);

            if (pathPointFlagCondition(southEast, aabb1, targetPoint, maxDistance)) {
                pathOptions[index++] = southEast;
            }
        }


        // Stair-like diagonal steps up or down, only while digging is allowed
        if (isDiggingAllowed()) {
            // Sign of the target's height relative to the current node: 1 above, -1 below, 0
            // level.
            byte dySign = (byte) Integer.signum(targetPoint.field_75837_b - currentPoint.field_75837_b);

            for (int[] dirArray : STAIR_DELTAS_VALID) {
                int stairX = currentPoint.field_75839_a + dirArray[ARR_X];
                int stairY = currentPoint.field_75837_b + dirArray[ARR_Y];
                int stairZ = currentPoint.field_75838_c + dirArray[ARR_Z];

                // stepHeight -1 turns off the step-up branch in getSafePoint, the only place
                // facing is read, so the null facing passed here is never dereferenced.
                ExtendedPathPoint stairPoint = getSafePoint(stairX, stairY, stairZ, -1, physicalGroundHeight, null);

                // getSafePoint can step or drop, so a stair point may be the same cached object as
                // one of the cardinal neighbours already listed.
                if (stairPoint == null || !stairPoint.field_186287_m.isWalkable(true) ||
                        stairPoint.field_75842_i || stairPoint.distanceInBlocks(targetPoint) >= maxDistance) {
                    continue;
                }

                ExtendedPathPoint previousPoint = currentPoint.getPrevious();
                // Drops a stair that Is180Back.isStairs180Back flags for the previous, current and
                // stair points.
                if (previousPoint != null && Is180Back.isStairs180Back(previousPoint, currentPoint, stairPoint)) {
                    continue;
                }

                int localDy = dirArray[ARR_Y];
                // Example: current y 64 and target y 70 give dySign 1; offset {1, -1, 0} has sign
                // -1, so 25 is added to the malus. Because points are cached, the addition repeats
                // each time the same point is offered as a wrong-direction stair.
                if (dySign == 0 || Integer.signum(localDy) == dySign) {
                    stairPoint.field_186286_l = Math.max(stairPoint.field_186286_l, 0.0F);
                } else {
                    stairPoint.field_186286_l += PENALTY_WRONG_STAIR_DIRECTION;
                }

                // Every stair point also gets the digging increase, whether or not breakableFlag
                // was set.
                stairPoint.increaseCostMalusForDigging();
                pathOptions[index++] = stairPoint;
            }
        }

        return index;
    }

    /**
     * Rejects when the box hits any block in the world data, and otherwise applies the same checks
     * as addPointCondition.
     */
    private boolean pathPointFlagCondition(ExtendedPathPoint pathPoint, AxisAlignedBB aabb, ExtendedPathPoint targetPoint, float maxDistance) {
        return !getWorldData().collidesWithAnyBlock_Actual(aabb) && pathPoint != null && !pathPoint.field_75842_i && pathPoint.distanceInBlocks(targetPoint) < maxDistance;
    }

    /**
     * True for a missing point too, so a null cardinal neighbour does not stop the diagonal test.
     */
    private boolean getPathPointFlag(ExtendedPathPoint point) {
        return point == null || point.field_186287_m == ExtendedPathNodeType.OPEN || point.field_186286_l != 0.0F;
    }

    private boolean addPointCondition(ExtendedPathPoint point, ExtendedPathPoint targetPoint, float maxDistance) {
        return point != null && !point.field_75842_i && point.distanceInBlocks(targetPoint) < maxDistance;
    }

    /**
     * isLadder is checked one block above the current node for UP and one below for DOWN, using
     * the state the caller read for that position.
     */
    private boolean ladderCondition(EnumFacing direction, ExtendedPathPoint ladderPoint, PathPoint targetPoint, IBlockState ladderCheck, float maxDistance, PathPoint currentPoint) {
        return ladderPoint != null && !ladderPoint.field_75842_i && ladderPoint.distanceInBlocks(targetPoint) < maxDistance
                && ladderCheck.func_177230_c().isLadder(ladderCheck, getBlockAccess(), new BlockPos(currentPoint.field_75839_a, (direction == EnumFacing.DOWN) ? currentPoint.field_75837_b - 1 : currentPoint.field_75837_b + 1, currentPoint.field_75838_c)
                , entity.getActualEntity());
    }

    /**
     * Returns the node the mob would occupy when moving into column (x, z) from a cell whose
     * ground height is physicalGroundLevel, or null. It stays at y, steps up while stepHeight
     * allows, or falls through OPEN cells up to the entity's max fall height, adding digging malus
     * when breakableFlag comes back set.
     */
    @Nullable
    private ExtendedPathPoint getSafePoint(int x, int y, int z, int stepHeight, double physicalGroundLevel, EnumFacing facing) {
        ExtendedPathPoint point = null;
        BlockPos newPos = new BlockPos(x, y, z);
        BlockPos groundLevelForNewPos = newPos.func_177977_b();
        double physicalGroundLevelForNewPos = y - (1.0D - getBlockAccess().func_180495_p(groundLevelForNewPos).func_185900_c(getBlockAccess(), groundLevelForNewPos).field_72337_e);
        boolean isDiggingAllowed = isDiggingAllowed();

        // Rejects a target whose ground is more than 1.125 above the current ground. Example:
        // current ground 63.5 and new ground 65.0 give 1.5, rejected; current 64.0 and new 65.0
        // give 1.0, accepted.
        if (physicalGroundLevelForNewPos - physicalGroundLevel > 1.125D) {
            if (localDebug) System.out.println("Return null");
            return null;
        } else {

            breakableFlag = false;

            // This call clears breakableFlag again, so the flag seen next belongs to this
            // classification.
            ExtendedPathNodeType nodeTypeOfNewPos = getPathNodeType(entity, x, y, z);

            if (localDebug) System.out.println("NodeType of new pos is: " + nodeTypeOfNewPos);

            float newPosPriority = getPathPriority(entity, nodeTypeOfNewPos);
            double halfMobWidth = entity.getWidth() / 2.0D;

            // Any non-negative priority makes a point here, even for non-WALKABLE types; the later
            // branches may replace it.
            if (newPosPriority >= 0.0F) {
                point = openPoint(x, y, z);
                point.field_186287_m = nodeTypeOfNewPos;
                point.field_186286_l = Math.max(point.field_186286_l, newPosPriority);

                if (breakableFlag) {
                    point.increaseCostMalusForDigging();
                }
                if (localDebug) System.out.println("Use new XYZ for the PathPoint, so - it will be " + point);
            }

            if (nodeTypeOfNewPos != ExtendedPathNodeType.WALKABLE) {

                // Stepping up is tried only when no point was made, step height remains and the
                // cell is neither FENCE nor TRAPDOOR; the recursive call keeps the original
                // physicalGroundLevel, so the 1.125 limit is still measured from the starting
                // ground.
                if (point == null && stepHeight > 0 && nodeTypeOfNewPos != ExtendedPathNodeType.FENCE && nodeTypeOfNewPos != ExtendedPathNodeType.TRAPDOOR) {
                    point = getSafePoint(x, y + 1, z, stepHeight - 1, physicalGroundLevel, facing);
                    if (localDebug) System.out.println("PathPoint after the 'getSafePoint()' method is: " + point);

                    // For mobs narrower than one block, the stepped-up point is dropped when the
                    // mob's box in the previous cell, moved back by the facing's func_82601_c and
                    // func_82599_e values, collides once extended by the height of the new cell's
                    // block box.
                    if (point != null && (point.field_186287_m == ExtendedPathNodeType.OPEN || point.field_186287_m == ExtendedPathNodeType.WALKABLE) && entity.getWidth() < 1.0F) {
                        double xShiftedAndCenter = x - facing.func_82601_c() + 0.5D;
                        double zShiftedAndCenter = z - facing.func_82599_e() + 0.5D;

                        AxisAlignedBB entityBoxOnShifted = new AxisAlignedBB(xShiftedAndCenter - halfMobWidth, y + 0.001D, zShiftedAndCenter - halfMobWidth,
                                xShiftedAndCenter + halfMobWidth, y + entity.getHeight(), zShiftedAndCenter + halfMobWidth);

                        AxisAlignedBB newPosBlockBox = getBlockAccess().func_180495_p(newPos).func_185900_c(getBlockAccess(), newPos);
                        // func_72321_a grows the box in y by the block box's field_72337_e minus
                        // 0.002.
                        AxisAlignedBB entityBoxOnShiftedIncludeBlockBelow = entityBoxOnShifted.func_72321_a(0.0D, newPosBlockBox.field_72337_e - 0.002D, 0.0D);

                        if (getWorldData().collidesWithAnyBlock_Actual(entityBoxOnShiftedIncludeBlockBelow)) {
                            if (localDebug) System.out.println("A collision condition is passed, so - the PathPoint will be null");
                            point = null;
                        }
                    }
                }

                if (nodeTypeOfNewPos == ExtendedPathNodeType.OPEN) {
                    // The mob's box centred in the cell, from y + 0.001 up by its height; any
                    // collision rejects the open cell.
                    AxisAlignedBB entityBox = new AxisAlignedBB(x - halfMobWidth + 0.5D, y + 0.001D, z - halfMobWidth + 0.5D, x + halfMobWidth + 0.5D, y + entity.getHeight(), z + halfMobWidth + 0.5D);

                    if (getWorldData().collidesWithAnyBlock_Actual(entityBox)) {
                        if (localDebug) System.out.println("A collision condition is passed, so - return null");
                        return null;
                    }

                    // A mob at least one block wide does not fall: a BLOCKED cell below makes this
                    // cell a WALKABLE point at the same y.
                    if (entity.getWidth() >= 1.0F) {
                        ExtendedPathNodeType nodeTypeBelow = getPathNodeType(entity, x, y - 1, z);
                        if (nodeTypeBelow == ExtendedPathNodeType.BLOCKED) {
                            point = openPoint(x, y, z);
                            point.field_186287_m = ExtendedPathNodeType.WALKABLE;
                            point.field_186286_l = Math.max(point.field_186286_l, newPosPriority);

                            if (breakableFlag) {
                                point.increaseCostMalusForDigging();
                            }

                            if (localDebug) System.out.println("NodeType at Y-1 is " + ExtendedPathNodeType.BLOCKED + ", so - increase 'cost malus' and return PathPoint " + point);

                            return point;
                        }
                    }

                    int i = 0;

                    // Descends one cell per pass while the cell stays OPEN. The counter is tested
                    // before each descent, so with getMaxFallHeight 3 the cells y-1, y-2 and y-3
                    // are examined and the fourth pass returns null. If y reaches 0 while still
                    // OPEN, the loop ends and the point made earlier, possibly null, is returned.
                    while (y > 0 && nodeTypeOfNewPos == ExtendedPathNodeType.OPEN) {
                        --y;

                        if (i++ >= entity.getMaxFallHeight()) {
                            if (localDebug) System.out.println("The 'max fall height' condition is not passed, so - return null");
                            return null;
                        }

                        // getPathNodeType resets breakableFlag, so the digging check below refers
                        // to the landing cell.
                        nodeTypeOfNewPos = getPathNodeType(entity, x, y, z);
                        newPosPriority = getPathPriority(entity, nodeTypeOfNewPos);

                        if (nodeTypeOfNewPos != ExtendedPathNodeType.OPEN && newPosPriority >= 0.0F) {
                            point = openPoint(x, y, z);
                            point.field_186287_m = nodeTypeOfNewPos;
                            point.field_186286_l = Math.max(point.field_186286_l, newPosPriority);

                            if (breakableFlag) {
                                point.increaseCostMalusForDigging();
                            }

                            if (localDebug) System.out.println("NodeType of new pos condition is passed, so - increase 'cost malus' and use PathPoint: " + point);

                            break;
                        }

                        // A negative-priority cell below ends the fall with no point at all.
                        if (newPosPriority < 0.0F) {
                            if (localDebug)
                                System.out.println("Priority of new pos is too low, less than 0 (" + newPosPriority + "), so - return null");
                            return null;
                        }
                    }
                }
            }

            if (localDebug) System.out.println("Return PathPoint " + point);
            return point;
        }
    }

    /**
     * Raw type of a single cell. While digging is allowed and breaking is enabled, a block that
     * canBreakThisBlock accepts becomes a digging type unless the space above it is clear and it
     * is not a lower door half, in which case it is classified normally. Otherwise ladders count
     * as WALKABLE and everything else goes to defaultNode. Each return releases the pooled
     * position first; any new return path must do the same.
     */
    protected ExtendedPathNodeType getExtendedPathNodeTypeRaw(IBlockAccess blockAccess, int x, int y, int z) {
        AsyncBlockPosPool.AnotherPooledMutableBlockPos nodePos = AsyncBlockPosPool.retain(x, y, z);
        IBlockState nodeState = blockAccess.func_180495_p(nodePos);
        Block nodeBlock = nodeState.func_177230_c();

        if (this.entity != null && canBreakBlocks() && isDiggingAllowed()) {
            boolean hasEffectiveTool = DiggingUtils.hasEffectiveTool(entity, nodeState);

            if (canBreakThisBlock(nodeState, entity, hasEffectiveTool)) {

                double entityHalfWidth = entity.getWidth() / 2.0D;
                // Mob-sized box one block above the cell, tested against worldImitation in every
                // mode.
                AxisAlignedBB entityBoxOnPos = new AxisAlignedBB(x - entityHalfWidth + 0.5D, y + 1.001D, z - entityHalfWidth + 0.5D, x + entityHalfWidth + 0.5D, y + 1.0D + entity.getHeight(), z + entityHalfWidth + 0.5D);

                if (!worldImitation.collidesWithAnyBlock(entityBoxOnPos) && (!(nodeBlock instanceof BlockDoor) || nodeState.func_177229_b(BlockDoor.field_176523_O) != BlockDoor.EnumDoorHalf.LOWER)) {
                    ExtendedPathNodeType headRoomType = defaultNode(blockAccess, nodeState, nodePos, nodeBlock);
                    AsyncBlockPosPool.release(nodePos);
                    return headRoomType;
                }

                // Marks the query so getSafePoint adds the digging malus to the resulting point.
                this.breakableFlag = true;
                
                AsyncBlockPosPool.release(nodePos);
                
                // The digging type is chosen from DiggingSpeed.getDiggingSpeed and whether the
                // entity has an effective tool.
                return ExtendedPathNodeType.getDiggingNodeType(
                        DiggingSpeed.getDiggingSpeed(entity, nodeState),
                        hasEffectiveTool
                );
            }
        }

        if (this.entity != null && nodeBlock.isLadder(nodeState, blockAccess, nodePos, entity.getActualEntity())) {
            AsyncBlockPosPool.release(nodePos);
            return ExtendedPathNodeType.WALKABLE;
        }

        ExtendedPathNodeType plainType = defaultNode(blockAccess, nodeState, nodePos, nodeBlock);
        AsyncBlockPosPool.release(nodePos);
        return plainType;
    }

    /**
     * Delegates to the five-argument overload; the remaining lines only print when localDebug is
     * set.
     */
    private ExtendedPathNodeType defaultNode(IBlockAccess blockAccess, IBlockState state, BlockPos pos, Block block) {
        ExtendedPathNodeType nodeType = defaultNode(blockAccess, state, pos, block, false);
        if (localDebug) {
            if (pos.func_177958_n() == -611 && pos.func_177952_p() == 399) {
                System.out.println("THIIIIIIS. Default NodeType is: " + nodeType);
            } else if (getBlockAccess().func_180495_p(pos).func_177230_c() instanceof BlockGlass) {
                System.out.println("THAAAAAAT (glass). Default NodeType is: " + nodeType);
            } else {
                System.out.println("Default NodeType is: " + nodeType);
            }
        }
        return nodeType;
    }

    /**
     * Checks run in a fixed order and the first match wins: trapdoors and lily pads, then fire,
     * cactus, doors, rails, fences, water, lava, and finally func_176205_b decides between OPEN
     * and BLOCKED.
     */
    private ExtendedPathNodeType defaultNode(IBlockAccess blockAccess, IBlockState state, BlockPos pos, Block block, boolean unused) {
        Material material = state.func_185904_a();
        ExtendedPathNodeType type = ExtendedPathNodeType.getAiPathNodeType(block, state, getBlockAccess(), pos, entity.getActualEntity());

        // Air and blocks with no collision box, other than fire and rails, count as open before
        // any other check, so an open door or passable plant never reaches the later branches.
        if (material == Material.field_151579_a || (state.func_185890_d(blockAccess, pos) == Block.field_185506_k
                && !(block instanceof BlockFire) && !(block instanceof BlockRailBase))) {
            return ExtendedPathNodeType.OPEN;
        } else if (!(block instanceof BlockTrapDoor) && !(block instanceof BlockLilyPad)) {
            if (block instanceof BlockFire) {
                return ExtendedPathNodeType.DAMAGE_FIRE;
            } else if (block instanceof BlockCactus) {
                return ExtendedPathNodeType.DAMAGE_CACTUS;
            } else if (block instanceof BlockDoor) {
                return getDoorType(state);
            } else if (block instanceof BlockRailBase) {
                return ExtendedPathNodeType.RAIL;
            } else if (isFence(blockAccess, state, pos, block)) {
                return ExtendedPathNodeType.FENCE;
            } else if (material == Material.field_151586_h) {
                return ExtendedPathNodeType.WATER;
            } else if (material == Material.field_151587_i) {
                return ExtendedPathNodeType.LAVA;
            } else {
                // Material.field_151586_h and field_151587_i map to WATER and LAVA above; any
                // remaining block is OPEN when func_176205_b is true for it, otherwise BLOCKED.
                return block.func_176205_b(blockAccess, pos) ? ExtendedPathNodeType.OPEN : ExtendedPathNodeType.BLOCKED;
            }
        } else {
            return ExtendedPathNodeType.TRAPDOOR;
        }
    }

    /**
     * Rebinds this processor to a new block source and mob before a search. A World replaces
     * world, a WorldImitation replaces worldImitation, and any other source is reported and passed
     * to Crash.crashGameIfAllowed, after which the rest still runs. The point cache is cleared and
     * the scan box recomputed from the new mob.
     */
    public void init(IBlockAccess sourceIn, EntityLivingDataProvider mob) {
        this.field_176169_a = sourceIn;
        if (sourceIn instanceof World) {
            world = (World) sourceIn;

        } else if (sourceIn instanceof WorldImitation) {
            worldImitation = (WorldImitation) sourceIn;

        } else {
            System.err.println("[affected entity: " + (entity != null ? entity.toString() : null) + "] This " + IBlockAccess.class.getSimpleName() + " is not " + World.class.getSimpleName() + " neither " + WorldImitation.class.getSimpleName() + ", it is: " + (sourceIn != null ? sourceIn.getClass().getSimpleName() : null));
            Crash.crashGameIfAllowed();
        }
        this.entity = mob;
        // Kept so func_176163_a writes the same water priority back when the search ends.
        this.field_176183_h = getPathPriority(mob, ExtendedPathNodeType.WATER);
        // Clearing here is the only reset of cached points and their malus values between
        // searches.
        this.field_176167_b.func_76046_c();
        initMobSize();
    }

    /**
     * Picks the start node. In water, when func_186322_e is true, it rises from the hitbox's
     * field_72338_b through Blocks.field_150358_i and field_150355_j. In the air, it scans down to
     * the first cell that is neither Material.field_151579_a nor func_176205_b, or to y 0, and
     * starts one above. On the ground it uses func_76128_c of field_72338_b plus 0.5. If the
     * entity's column has negative priority at that height, the hitbox corners are tried.
     */
    public ExtendedPathPoint getStart()
    {
        int startY;
        if (this.func_186322_e() && entity.isInWater()) {
            startY = (int)entity.getHitBox().field_72338_b;
            BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos(MathHelper.func_76128_c(entity.getPosXExact()), startY, MathHelper.func_76128_c(entity.getPosZExact()));
            // This loop reads field_176169_a directly rather than getBlockAccess, so it is not
            // switched by asyncMode.
            for (Block block = field_176169_a.func_180495_p(mutablePos).func_177230_c(); block == Blocks.field_150358_i || block == Blocks.field_150355_j; block = field_176169_a.func_180495_p(mutablePos).func_177230_c()) {
                ++startY;
                mutablePos.func_181079_c(MathHelper.func_76128_c(entity.getPosXExact()), startY, MathHelper.func_76128_c(entity.getPosZExact()));
            }
        } else {
            BlockPos pos;
            if (!entity.onGround()) {
                for (pos = new BlockPos(entity.getPosX(), entity.getPosY(), entity.getPosZ());
                        (field_176169_a.func_180495_p(pos).func_185904_a() == Material.field_151579_a || field_176169_a.func_180495_p(pos).func_177230_c().func_176205_b(field_176169_a, pos)) && pos.func_177956_o() > 0;
                        pos = pos.func_177977_b()) {
                    ;
                }
                startY = pos.func_177984_a().func_177956_o();
            } else {
                startY = MathHelper.func_76128_c(entity.getHitBox().field_72338_b + 0.5D);
            }
        }
        BlockPos entityBlockPos = new BlockPos(entity.getPosX(), entity.getPosY(), entity.getPosZ());
        ExtendedPathNodeType startType = getPathNodeType(entity, entityBlockPos.func_177958_n(), startY, entityBlockPos.func_177952_p());
        if (getPathPriority(entity, startType) < 0.0F) {
            // A set drops duplicate corners, so a small hitbox inside one block yields fewer
            // positions; HashSet order decides which passable corner is returned first.
            Set<BlockPos> corners = Sets.newHashSet();
            corners.add(new BlockPos(entity.getHitBox().field_72340_a, startY, entity.getHitBox().field_72339_c));
            corners.add(new BlockPos(entity.getHitBox().field_72340_a, startY, entity.getHitBox().field_72334_f));
            corners.add(new BlockPos(entity.getHitBox().field_72336_d, startY, entity.getHitBox().field_72339_c));
            corners.add(new BlockPos(entity.getHitBox().field_72336_d, startY, entity.getHitBox().field_72334_f));
            for (BlockPos corner : corners) {
                ExtendedPathNodeType cornerType = getPathNodeType(entity, corner);
                if (getPathPriority(entity, cornerType) >= 0.0F) {
                    return openPoint(corner.func_177958_n(), corner.func_177956_o(), corner.func_177952_p());
                }
            }
        }
        // Falls back to the entity's own column when its start type has non-negative priority or
        // no corner does.
        return openPoint(entityBlockPos.func_177958_n(), startY, entityBlockPos.func_177952_p());
    }

    private ExtendedPathNodeType getPathNodeType(EntityLivingDataProvider entitylivingIn, BlockPos pos) {
        return getPathNodeType(entitylivingIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    /**
     * Converts each coordinate with func_76128_c and returns the cached point there.
     */
    public ExtendedPathPoint getPathPointToCoords(double x, double y, double z) {
        return openPoint(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    /**
     * Returns the cached point for the coordinate hash, creating and storing one on first use, so
     * every caller gets the same object for a position until init clears the cache.
     */
    protected ExtendedPathPoint openPoint(int x, int y, int z) {
        int hash = ExtendedPathPoint.func_75830_a(x, y, z);
        ExtendedPathPoint point = this.field_176167_b.func_76041_a(hash);
        if (point == null) {
            point = new ExtendedPathPoint(x, y, z);
            this.field_176167_b.func_76038_a(hash, point);
        }
        return point;
    }

    /**
     * Writes back the water priority that init saved in field_176183_h, so init must run before
     * this for the right value to be restored.
     */
    public void func_176163_a() {
        setPathPriority(this.entity, ExtendedPathNodeType.WATER, this.field_176183_h);
        postProcess_super();
    }

    private void postProcess_super() {
    }

    /**
     * Priorities live in EntityPathPriority per entity; a negative value is what getSafePoint,
     * findPathOptions and getStart use to reject a position.
     */
    public static float getPathPriority(EntityLivingDataProvider entityIn, ExtendedPathNodeType pathNodeType) {
        return EntityPathPriority.getPathPriority(entityIn, pathNodeType);
    }

    public static void setPathPriority(EntityLivingDataProvider entityIn, ExtendedPathNodeType pathNodeType, float newPriority) {
        EntityPathPriority.setPathPriority(entityIn, pathNodeType, newPriority);
    }

    /**
     * Still read by getExtendedPathNodeTypeRaw to gate the digging branch.
     */
    @Deprecated
    public boolean canBreakBlocks() {
        return canBreakBlocks;
    }

    public void setBreakBlocks(boolean flag) {
        this.canBreakBlocks = flag;
    }

    /**
     * Fences, walls and fence gates whose field_176466_a is false match directly; && binds tighter
     * than ||, so that property check applies only to gates. Otherwise, when entity is set, the
     * block counts as a fence if worldImitation.addCollisionBoxToList collects any box for this
     * state against a unit cube moved to pos.func_177984_a().
     */
    private boolean isFence(IBlockAccess blockAccess, IBlockState state, BlockPos pos, Block block) {
        if (block instanceof BlockFence
                || block instanceof BlockWall
                || block instanceof BlockFenceGate
                && !state.func_177229_b(BlockFenceGate.field_176466_a)) {
            return true;
        } else {
            if(entity != null) {
                AxisAlignedBB collisionBox = new AxisAlignedBB(0, 0, 0, 1, 1, 1)
                        .func_186670_a(pos.func_177984_a());

                List<AxisAlignedBB> list = Lists.newArrayList();
                worldImitation.addCollisionBoxToList(state, pos, collisionBox, list);

                return !list.isEmpty();
            }
        }
        return false;
    }

    private ExtendedPathNodeType getDoorType(IBlockState state) {
        ExtendedPathNodeType nodeType = getDoorType(state, false);
        if (localDebug) System.out.println("NodeType specific for door is: " + nodeType);
        return nodeType;
    }

    /**
     * A false BlockDoor.field_176519_b means closed: Material.field_151575_d doors give
     * DOOR_WOOD_CLOSED, every other material DOOR_IRON_CLOSED, and a true value gives DOOR_OPEN.
     */
    private ExtendedPathNodeType getDoorType(IBlockState state, boolean unused) {
        boolean open = state.func_177229_b(BlockDoor.field_176519_b);

        if (!open) {
            if (state.func_185904_a() == Material.field_151575_d) {
                return ExtendedPathNodeType.DOOR_WOOD_CLOSED;
            } else {
                return ExtendedPathNodeType.DOOR_IRON_CLOSED;
            }
        } else {
            return ExtendedPathNodeType.DOOR_OPEN;
        }
    }

    /**
     * Rejects in order: Material.field_151579_a, the two blacklisted materials, a block whose
     * field_149782_v is negative, a missing breaking config, tile-entity blocks when
     * breakTileEntities is false, and whatever DiggingUtils.validBlockForDigging refuses; a block
     * passing all of these can be dug.
     */
    public boolean canBreakThisBlock(IBlockState state, EntityLivingDataProvider entity, boolean hasEffectiveTool) {
        Material material = state.func_185904_a();

        if (material == Material.field_151579_a) {
            return false;
        }

        if (blackListedMaterial(material)) {
            return false;
        }

        if (state.func_177230_c().field_149782_v < 0.0F) {
            return false;
        }

        if (this.breaking != null) {
            if (!this.breaking.breakTileEntities && state.func_177230_c().hasTileEntity(state)) {
                return false;
            }

            if (!DiggingUtils.validBlockForDigging(breaking, hasEffectiveTool, state)) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Material.field_175972_I and field_151566_D are never dug.
     */
    private boolean blackListedMaterial(Material material) {
        return material == Material.field_175972_I || material == Material.field_151566_D;
    }

    /**
     * Has an empty body, so it leaves both digging flags unchanged.
     */
    @Deprecated
    public void changeDiggingPermission(boolean permission) {
    }

    /**
     * Base-class hook routed to getPathPointToCoords so the search receives cached
     * ExtendedPathPoint objects.
     */
    @Override
    public PathPoint func_186325_a(double x, double y, double z) {
        return getPathPointToCoords(x, y, z);
    }

    /**
     * Base-class start hook routed to getStart.
     */
    @Override
    public PathPoint func_186318_b() {
        return getStart();
    }

    /**
     * Base-class point hook routed to openPoint and its cache.
     */
    @Override
    protected PathPoint func_176159_a(int x, int y, int z) {
        return openPoint(x, y, z);
    }
}
