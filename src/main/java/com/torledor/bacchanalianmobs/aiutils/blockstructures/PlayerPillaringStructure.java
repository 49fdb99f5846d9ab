package com.torledor.bacchanalianmobs.aiutils.blockstructures;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;

import it.unimi.dsi.fastutil.ints.Int2BooleanOpenHashMap;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/**
 * Finds the construction a target stands on: the blocks connected to the blocks under its feet,
 * going sideways and down, but not below the mob's feet level. Below that level the construction
 * only goes on straight down under its blocks, one layer at a time, each layer with the config's
 * "going lower" chance (in percent).
 */
public class PlayerPillaringStructure {

    /**
     * @param occupiedBlocks the blocks under the target's feet (the first layer that is not all air)
     * @return the blocks of the construction; empty when it is no pillar: nothing solid under the
     * target, more blocks than the config's maximum, or a levitated construction (nothing solid
     * under any of its blocks) when such constructions may not be broken
     */
    public static Set<BlockPos> getBlocksInPillarStructure(List<BlockPos> occupiedBlocks, EntityLiving mob,
                                                           EntityLivingBase target, CustomMobPillarBreaking pillarBreaking) {
        return getBlocksInPillarStructure(occupiedBlocks, mob, target, pillarBreaking, false);
    }

    /**
     * @param recallMode a check again after a block of the construction was broken: the part above
     * the broken block hangs until it is shifted down, so it is not refused as levitated
     */
    public static Set<BlockPos> getBlocksInPillarStructure(List<BlockPos> occupiedBlocks, EntityLiving mob,
                                                           EntityLivingBase target, CustomMobPillarBreaking pillarBreaking, boolean recallMode) {
        World world = target.field_70170_p;
        // Feet level is taken from the mob, not the target; it splits the free sideways search
        // from the straight-down one.
        int mobFeetY = MathHelper.func_76128_c(mob.field_70163_u);

        Set<BlockPos> structure = new HashSet<>();
        Deque<BlockPos> open = new ArrayDeque<>();

        // Whether the construction goes on in a layer below the mob's feet, rolled once per layer.
        Int2BooleanOpenHashMap lowerLayers = new Int2BooleanOpenHashMap();

        // Seeds that are no construction blocks or lose the layer roll are dropped; a seed listed
        // twice is queued once.
        for (BlockPos pos : occupiedBlocks) {
            if (isConstructionBlock(world, pos) && isAllowedLayer(pos.func_177956_o(), mobFeetY, mob, pillarBreaking, lowerLayers)) {
                if (structure.add(pos)) open.add(pos);
            }
        }

        // Breadth-first, with the deque used as a FIFO queue.
        while (!open.isEmpty()) {
            // Checked before each expansion so a large construction stops the search early; one
            // expansion can still add up to five blocks past the limit.
            if (structure.size() > pillarBreaking.maximumBlocksInPillarConstruction) {
                if (BacchanalianMobs.debug) System.out.println("Too many blocks in the construction: it is not a pillar");
                return Collections.emptySet();
            }

            BlockPos pos = open.poll();

            for (EnumFacing facing : EnumFacing.values()) {
                // Never upward, so blocks above the seeds stay out.
                if (facing == EnumFacing.UP) continue;

                BlockPos next = pos.func_177972_a(facing);

                // Below the mob's feet level the construction only goes straight down.
                if (facing != EnumFacing.DOWN && next.func_177956_o() < mobFeetY) continue;

                if (structure.contains(next)) continue;
                if (!isConstructionBlock(world, next)) continue;
                if (!isAllowedLayer(next.func_177956_o(), mobFeetY, mob, pillarBreaking, lowerLayers)) continue;

                structure.add(next);
                open.add(next);
            }
        }

        // Checked again because the last expansions ran after the last check in the loop.
        if (structure.size() > pillarBreaking.maximumBlocksInPillarConstruction) {
            if (BacchanalianMobs.debug) System.out.println("Too many blocks in the construction: it is not a pillar");
            return Collections.emptySet();
        }

        // Tested only once the whole construction is known, since one outside support anywhere
        // keeps it from being levitated.
        if (!recallMode && !pillarBreaking.breakLevitatedConstructions && isLevitated(world, structure)) {
            if (BacchanalianMobs.debug) System.out.println("The construction is levitated: it is not broken");
            return Collections.emptySet();
        }

        return structure;
    }

    private static boolean isAllowedLayer(int y, int mobFeetY, EntityLiving mob, CustomMobPillarBreaking pillarBreaking,
                                          Int2BooleanOpenHashMap lowerLayers) {
        // At or above the mob's feet every layer is allowed without a roll.
        if (y >= mobFeetY) return true;

        // A layer is reached only after the one above it was allowed.
        if (!lowerLayers.containsKey(y)) {
            // nextInt(100) gives 0 to 99: a chance of 0 never goes lower, 100 always does, 30 does
            // in 30% of rolls. One roll per Y per call, shared by every block in that layer.
            lowerLayers.put(y, mob.func_70681_au().nextInt(100) < pillarBreaking.chanceToConstructionGoingLower);
        }

        return lowerLayers.get(y);
    }

    /**
     * Levitated: no block of the construction stands on a solid block outside of it.
     */
    private static boolean isLevitated(World world, Set<BlockPos> structure) {
        for (BlockPos pos : structure) {
            BlockPos below = pos.func_177977_b();
            // Support from a block of the construction itself does not count.
            if (!structure.contains(below) && world.func_180495_p(below).func_185904_a().func_76220_a()) return false;
        }
        return true;
    }

    private static boolean isConstructionBlock(World world, BlockPos pos) {
        // Air is rejected before its state is read.
        if (world.func_175623_d(pos)) return false;

        IBlockState state = world.func_180495_p(pos);

        // an unbreakable block (bedrock under a construction going lower) is no part of it
        return !state.func_185904_a().func_76222_j() && !state.func_185904_a().func_76224_d() && state.func_185887_b(world, pos) >= 0.0F;
    }
}
