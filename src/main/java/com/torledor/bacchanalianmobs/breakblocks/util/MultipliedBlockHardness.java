package com.torledor.bacchanalianmobs.breakblocks.util;

import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.item.ItemStack;

/**
 * Scales a relative block hardness (dig progress) by the mob's breaking multipliers.
 */
public class MultipliedBlockHardness {

    /**
     * Soft and stone blocks are told apart as the path planner's digging check does
     * (DiggingUtils.validBlockForDigging): a block with a harvest tool is stone when a pickaxe is
     * effective on it, a block without one when its material needs a tool. The multiplier with or
     * without tool is chosen by whether the mob's main hand item is effective against the block.
     */
    public static float getMultipliedBlockHardness(float origHardness, CustomMobBreaking config,
                                                   IBlockState state, EntityLiving entity) {
        Block block = state.func_177230_c();
        boolean softBlock = block.getHarvestTool(state) == null
                ? state.func_185904_a().func_76229_l()
                : !block.isToolEffective("pickaxe", state);
        // Only the main hand counts; the off hand is never looked at.
        boolean hasEffectiveTool = isEffectiveToolForBlock(entity.func_184614_ca(), block, state);

        // The multipliers scale linearly: a hardness of 0.05 with a multiplier of 2.0 gives 0.1,
        // and with 0.5 gives 0.025.
        if (softBlock) {
            return hasEffectiveTool
                    ? origHardness * config.softDiggingSpeedMult
                    : origHardness * config.softDiggingSpeedMultNoTool;
        } else {
            return hasEffectiveTool
                    ? origHardness * config.stoneDiggingSpeedMult
                    : origHardness * config.stoneDiggingSpeedMultNoTool;
        }
    }

    /**
     * Whether the held item is a tool effective against the block at the block's harvest level. A
     * null or empty stack has no effective tool.
     */
    public static boolean isEffectiveToolForBlock(@Nullable ItemStack heldItem, Block block, IBlockState state) {
        // The harvest level passed is the block's own for this state.
        return DiggingUtils.hasEffectiveTool(heldItem, null, block.getHarvestLevel(state), block, state);
    }
}
