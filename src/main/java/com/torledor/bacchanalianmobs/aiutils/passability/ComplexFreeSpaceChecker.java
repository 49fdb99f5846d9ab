package com.torledor.bacchanalianmobs.aiutils.passability;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.BlockSnow;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Decides whether a block position counts as free space.
 *
 * SimpleFreeSpaceChecker could suffice for many things.
 */
public class ComplexFreeSpaceChecker {

    /**
     * Blocks which are not opaque full cubes, but should still be treated as solid.
     */
    public static final Set<Block> PSEUDO_NOT_FULL_BLOCKS = new HashSet<>();

    /**
     * Default collision height limit: boxes lower than 0.68 blocks count as free space when
     * collision checks are on.
     */
    public static final float defaultCollisionMaxSize = 0.68F;

    /**
     * One snow layer is 1/8 block, so 8 layers make a full block.
     */
    private static final float SNOW_LAYER_HEIGHT = 0.125F;

    /**
     * Adds to the set and never clears it, so calling this twice keeps earlier entries; a null or
     * empty list only adds the built-in blocks.
     */
    public static void initPseudoNotFullBlocks(@Nullable List<Block> notFullBlockList) {
        PSEUDO_NOT_FULL_BLOCKS.addAll(Arrays.asList(Blocks.field_150359_w, Blocks.field_150432_aD, Blocks.field_150403_cj, Blocks.field_185778_de));
        if (notFullBlockList != null && !notFullBlockList.isEmpty()) PSEUDO_NOT_FULL_BLOCKS.addAll(notFullBlockList);
    }

    /**
     * Checks whether the given position is free space, treating liquids as empty and allowing low collision boxes.
     *
     * @return true if the position counts as free space
     */
    public static boolean isEmptyBlock(World world, BlockPos position, IBlockState state) {
        return isEmptyBlock(world, position, state, true, true, true);
    }

    public static boolean isEmptyBlock(World world, BlockPos position, IBlockState state, boolean liquidsAreEmpty, boolean canCollide, boolean fullBlockCheckNotSolid) {
        // Float.MIN_VALUE stands for "collision check off"; the overload below compares against it
        // exactly, so no real height limit may use that value.
        return isEmptyBlock(world, position, state, liquidsAreEmpty, canCollide ? defaultCollisionMaxSize : Float.MIN_VALUE, fullBlockCheckNotSolid);
    }

    /**
     * Checks whether the block at the position counts as free space.
     *
     * @param liquidsAreEmpty        whether liquid blocks count as free space
     * @param collisionMaxSize       collision boxes lower than this count as free space; {@code Float.MIN_VALUE} disables the collision box check
     * @param fullBlockCheckNotSolid whether blocks that are not opaque full cubes count as free space, unless listed in {@link #PSEUDO_NOT_FULL_BLOCKS}
     * @return true if the position counts as free space
     */
    public static boolean isEmptyBlock(World world, BlockPos position, IBlockState state, boolean liquidsAreEmpty, float collisionMaxSize, boolean fullBlockCheckNotSolid) {
        Block block = state.func_177230_c();
        Material material = state.func_185904_a();

        // Air is always free, whatever the flags.
        if (block == Blocks.field_150350_a) return true;

        // Liquids are decided here only by the flag, before any material or collision test.
        if (block instanceof BlockLiquid) return liquidsAreEmpty;

        // Snow layers are measured by layer count instead of their collision box, so a check with
        // collision off always treats snow as solid.
        if (block == Blocks.field_150431_aC) {
            int layers = state.func_177229_b(BlockSnow.field_176315_a);

            // Example: 5 layers are 0.625 high, below 0.68, so free; 6 layers are 0.75, so solid.
            if (collisionMaxSize != Float.MIN_VALUE)
                return layers * SNOW_LAYER_HEIGHT < collisionMaxSize; // SNOW_LAYER_HEIGHT is 0.125
            return false;
        }

        // Replaceable materials count as free before any solidity test.
        if (material.func_76222_j()) return true;

        // Materials that don't block movement are free space
        if (!material.func_76230_c()) return true;

        // Not an opaque full cube: free space unless it is a pseudo not full block
        if (fullBlockCheckNotSolid && (!state.func_185913_b() || !state.func_185914_p()))
            return !isPseudoNotFullBlock(block);

        // Blocks that report no collidable state here are passable.
        if (!block.func_176209_a(state, false))
            return true;

        // Only reached when every earlier test failed; with collision off the block is solid.
        if (collisionMaxSize != Float.MIN_VALUE) {
            AxisAlignedBB mobDimension = state.func_185890_d(world, position);

            // No collision box, or one lower than the allowed size
            if (mobDimension == null || (mobDimension.field_72337_e - mobDimension.field_72338_b) < collisionMaxSize) {
                // Low boxes such as slabs under the limit count as free space.
                return true;
            }
        }
        return false;
    }

    private static boolean isPseudoNotFullBlock(Block block) {
        return PSEUDO_NOT_FULL_BLOCKS.contains(block);
    }
}
