/*
 * Marks a mob's current navigation path by replacing the block below each path point with
 * visualisationBlock, redrawing every 10 ticks of tickTimerAll while the navigator has a path.
 * Before each redraw, and when the task resets, every marked position is put back to its saved
 * state. Saved states live per instance and in a static map per dimension. A position already
 * marked by another instance is therefore restored to the block that stood there before any
 * marking, not to the marker.
 */
package com.torledor.bacchanalianmobs.aaa;

import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aitemplate.EntityAITemplate;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathPoint;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class DebugPathVisualisation extends EntityAITemplate {
    private final PathNavigate navigator;
    private static final int updateInterval = 10;
    private final Map<BlockPos, IBlockState> originalBlockStates = new HashMap<>();
    private final Set<BlockPos> usedBlocks = new HashSet<>();
    private final IBlockState visualisationBlock;

    public DebugPathVisualisation(EntityLiving entity) {
        super(entity);
        this.navigator = entity.func_70661_as();
        visualisationBlock = Blocks.field_150403_cj.func_176223_P();
    }

    @Override
    public int getTaskPriority() {
        return 0;
    }

    @Override
    public int getMutexBit() {
        return 0x000000;
    }

    @Override
    public int shouldContinueUpdateInterval() {
        return super.getDefaultShouldContinueInterval();
    }

    @Override
    public boolean shouldExecuteCustom() {
        return conditionHasPath();
    }

    @Override
    public boolean updateShouldContinue() {
        return conditionHasPath();
    }

    private boolean conditionHasPath() {
        return !navigator.func_75500_f();
    }

    @Override
    protected void startExecutingCustom() {

    }

    @Override
    protected void updateTaskCustom() {
        // only run this on the specified interval.
        if (tickTimerAll % updateInterval != 0) return;

        final Path path = navigator.func_75505_d();
        if (path == null || path.func_75879_b()) return;


        // Only ExtendedPath supplies the ExtendedPathPoint array this drawing needs, so any other
        // path type calls Crash.crashGame.
        if (!(path instanceof ExtendedPath)) {
            Crash.crashGame();
            return;
        }

        final ExtendedPath extendedPath = (ExtendedPath) path;
        final ExtendedPathPoint[] points = extendedPath.getPathPoints();
        if (points == null || points.length <= 0) return;

        visualise(extendedPath);
    }

    @Override
    protected void resetTaskCustom() {
        cleanPreviousBlocks();
    }

    private void visualise(ExtendedPath path) {
        // make room for a new visualisation.
        cleanPreviousBlocks();

        // mark the block below each path point
        for (ExtendedPathPoint point : path.getPathPoints()) {
            // Each point maps to the block one below it; old markers were removed just before, so
            // saveOriginalData reads the real block rather than a marker from the previous redraw.
            BlockPos pos = new BlockPos(
                    point.field_75839_a, point.field_75837_b - 1, point.field_75838_c);
            saveOriginalData(pos);
            useBlock(pos);
        }
    }

    private void saveOriginalData(BlockPos pos) {
        // usedBlocks is a set, so a position repeated in one path is restored once.
        usedBlocks.add(pos);
        Map<BlockPos, IBlockState> shared =
                getOriginalBLockStatesStorage(world.field_73011_w.getDimension());
        // The shared per-dimension entry wins when present: the first instance to mark a position
        // records its real state, and later instances reuse it instead of reading the marker now
        // in the world.
        IBlockState original = shared.get(pos);
        if (original == null) {
            original = world.func_180495_p(pos);
            shared.put(pos, original);
        }
        originalBlockStates.put(pos, original);
    }

    private void useBlock(BlockPos pos) {
        world.func_175656_a(pos, visualisationBlock);
    }

    private void cleanPreviousBlocks() {
        // Nothing to restore before the first redraw or after a reset has already run.
        if (usedBlocks.isEmpty() || originalBlockStates.isEmpty()) return;

        for (BlockPos prevPos : usedBlocks) {
            // Also drops the position from the shared map, so a later marking there reads the
            // world afresh.
            world.func_175656_a(prevPos, originalBlockStates.get(prevPos));
            getOriginalBLockStatesStorage(world.field_73011_w.getDimension()).remove(prevPos);
            originalBlockStates.remove(prevPos);
        }

        // Cleared after the loop because removing from usedBlocks while iterating it would throw
        // ConcurrentModificationException.
        usedBlocks.clear();
    }

    /** Backup for blocks originally in world before used to show the path. */
    private static final Int2ObjectOpenHashMap<Map<BlockPos, IBlockState>>
            ORIGINAL_BLOCK_STATES = new Int2ObjectOpenHashMap<>();
    /** Blocks occupied by the visualisation, per dimension. */
    private static final Int2ObjectOpenHashMap<Set<BlockPos>>
            OCCUPIED_BLOCKS = new Int2ObjectOpenHashMap<>();

    private static final int worldTickInterval = 20;

    private static Map<BlockPos, IBlockState> getOriginalBLockStatesStorage(int dimensionID) {
        // Creates and registers an empty map on a dimension's first use, so callers never receive
        // null.
        if (ORIGINAL_BLOCK_STATES.containsKey(dimensionID)) {
            return ORIGINAL_BLOCK_STATES.get(dimensionID);
        }

        Map<BlockPos, IBlockState> storage = new HashMap<>();
        ORIGINAL_BLOCK_STATES.put(dimensionID, storage);
        return storage;
    }

    /**
     * Same lazy per-dimension creation as the original-state storage.
     */
    private static Set<BlockPos> getOccupiedBlocks(int dimensionID) {
        if (OCCUPIED_BLOCKS.containsKey(dimensionID)) {
            return OCCUPIED_BLOCKS.get(dimensionID);
        } else {
            Set<BlockPos>storage = new HashSet<>();
            OCCUPIED_BLOCKS.put(dimensionID, storage);
            return storage;
        }
    }

    public static void initDebugPathVisualisation(EntityLiving mob)
    {}

    public static void worldTick(World world) {}
}
