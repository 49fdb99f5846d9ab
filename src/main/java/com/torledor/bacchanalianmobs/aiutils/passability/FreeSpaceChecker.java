/*
 * Decides whether a block state at a position counts as passable space through an ordered chain of
 * checks, where the first matching rule returns. A shared static set, filled by
 * initPseudoNotFullBlocks, lists blocks that fail the not-full test yet still count as solid. The
 * two shorter overloads funnel into the float one, where Float.MIN_VALUE means no collision is
 * tolerated.
 */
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

public class FreeSpaceChecker {

	public static final Set<Block> PSEUDO_NOT_FULL_BLOCKS = new HashSet<>();
	public static final float defaultCollisionMaxSize = 0.68F;

	/**
	 * Adds four fixed blocks plus any given ones, and a null or empty list adds nothing extra;
	 * because the target is a HashSet, repeated calls add no duplicates.
	 */
	public static void initPseudoNotFullBlocks(@Nullable List<Block> additionalBlocks) {
		PSEUDO_NOT_FULL_BLOCKS.addAll(Arrays.asList(new Block[]{Blocks.field_150359_w, Blocks.field_150432_aD,
			Blocks.field_150403_cj, Blocks.field_185778_de}));
		if (additionalBlocks != null && !additionalBlocks.isEmpty()) {
			PSEUDO_NOT_FULL_BLOCKS.addAll(additionalBlocks);
		}
	}


	public static boolean isEmptyBlock(World world, BlockPos pos, IBlockState state) {
		return isEmptyBlock(world, pos, state, true, true, true);
	}

	// Float.MIN_VALUE marks that no collision is allowed at all
	public static boolean isEmptyBlock(World world, BlockPos pos, IBlockState state,
				boolean liquidsStandsForEmpty, boolean collisionAllowed, boolean fullBlockCheck) {
		// The boolean picks the 0.68 default when collision is allowed, otherwise the
		// Float.MIN_VALUE sentinel.
		return isEmptyBlock(world, pos, state, liquidsStandsForEmpty, collisionAllowed ? defaultCollisionMaxSize
			: Float.MIN_VALUE, fullBlockCheck);
	}

	public static boolean isEmptyBlock(World world, BlockPos pos, IBlockState state,
				boolean liquidsStandsForEmpty, float collisionMaxSize, boolean fullBlockCheck) {
		Block block = state.func_177230_c();
		Material material = state.func_185904_a();
		if (block == Blocks.field_150350_a) {
			return true;
		}
		if (block instanceof BlockLiquid) {
			return liquidsStandsForEmpty;
		}
		if (block == Blocks.field_150431_aC) {
			// Each layer counts as 0.125 of height: 5 layers give 0.625, under 0.68, so passable;
			// 6 layers give 0.75, so not.
			int layers = state.func_177229_b(BlockSnow.field_176315_a);
			if (collisionMaxSize != Float.MIN_VALUE) {
				return layers * 0.125F < collisionMaxSize;
			}
			return false;
		}
		if (!material.func_76230_c()) {
			return true;
		}
		if (material.func_76222_j()) {
			return true;
		}
		// With fullBlockCheck, a state failing either test is passable unless it is in
		// PSEUDO_NOT_FULL_BLOCKS, so that set must be filled beforehand to take effect.
		if (fullBlockCheck && (!state.func_185913_b() || !state.func_185914_p())) {
			if (isPseudoNotFullBlock(block)) {
				return false;
			} else {
				return true;
			}
		}
		if (!block.func_176209_a(state, false)) {
			return true;
		}
		// Only states that collide get here, and the sentinel rejects them before any box is
		// fetched.
		if (collisionMaxSize == Float.MIN_VALUE) {
			return false;
		}
		AxisAlignedBB collisionBox = state.func_185890_d(world, pos);
		// A null box, or one whose height, taken as the difference of its two fields, is below the
		// limit, counts as passable.
		return (collisionBox == null || collisionBox.field_72337_e - collisionBox.field_72338_b < collisionMaxSize);
	}

	private static boolean isPseudoNotFullBlock(Block block) {
		return PSEUDO_NOT_FULL_BLOCKS.contains(block);
	}

}
