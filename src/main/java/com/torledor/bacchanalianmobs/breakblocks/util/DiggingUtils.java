package com.torledor.bacchanalianmobs.breakblocks.util;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

/**
 * Helpers that decide digging eligibility and digging time from a block state and held stacks.
 */
public class DiggingUtils {
    /**
     * Returns whether or not digging this block requires specific tool.
     * <p>
     * Warning! This is different from whether a tool can or can not be used. You have to do separate
     * checks to see if agent has any tools.
     * <p>
     * In Minecraft, it depends on whether a block's "getHarvestTool" returns null or not.
     *
     * @param blockState State of block
     * @return Whether block requires tool
     */
    public static boolean isToolRequiredForBlock(IBlockState blockState) {
        String requiredTool = blockState.func_177230_c().getHarvestTool(blockState);
        return isToolRequiredForBlock(requiredTool);
    }

    public static boolean isToolRequiredForBlock(@Nullable String requiredTool) {
        return requiredTool != null;
    }

    /**
     * Returns whether or not entity has tool effective against provided block.
     * <p>
     * It checks whether the item equipped in the main hand (or, if that is empty, the offhand)
     * is effective against the block.
     *
     * <p>It also takes in account, whether entity can harvest this block.
     */
    public static boolean hasEffectiveTool(EntityLivingBaseDataProvider entity, IBlockState state) {
        Block block = state.func_177230_c();
        return hasEffectiveTool(
                entity.getMainHandStack(),
                entity.getOffHandStack(),
                block.getHarvestLevel(state),
                block,
                state);
    }

    public static boolean hasEffectiveTool(
            @Nullable ItemStack heldItem,
            @Nullable ItemStack offhand,
            int harvestLevel,
            Block block,
            IBlockState state) {
        // The main hand takes precedence, and the offhand is used only when the main hand is null
        // or empty.
        ItemStack itemStack = heldItem == null || heldItem.func_190926_b() ? offhand : heldItem;

        if (itemStack != null && !itemStack.func_190926_b()) {
            // A block whose hardness field is negative can never have an effective tool.
            if (isUnbreakableBlock(state)) {
                return false;
            }

            // Only the first tool class the block accepts is checked, and its harvest level
            // decides the result.
            for (String toolType : itemStack.func_77973_b().getToolClasses(itemStack)) {
                if (block.isToolEffective(toolType, state)) {
                    int toolLevel = itemStack.func_77973_b().getHarvestLevel(itemStack, toolType, null, state);
                    return toolLevel >= harvestLevel;
                }
            }
            return false;
        }
        return false;
    }

    private static boolean isUnbreakableBlock(IBlockState blockState) {
        return blockState.func_177230_c().field_149782_v < 0.0f;
    }

    /**
     * Returns the first non-empty stack; if both are empty, it returns mainhand as it was given,
     * which may be null or empty.
     */
    public static ItemStack chooseItemStack(ItemStack mainhand, ItemStack offhand) {
        if (mainhand != null && !mainhand.func_190926_b()) {
            return mainhand;
        } else if (offhand != null && !offhand.func_190926_b()) {
            return offhand;
        } else {
            return mainhand;
        }
    }

    /**
     * Calculate time needed to destroy the provided block.
     */
    public static float getTimeToDestroy(
            CustomMobBreaking config,
            IBlockState state,
            boolean requiresTool,
            boolean hasEfficientTool,
            ItemStack mainhand, ItemStack offhand) {
        boolean softBlock = !requiresTool;

        ItemStack chosenStack = DiggingUtils.chooseItemStack(mainhand, offhand);

        float origHardness = getOrigBlockHardness(state, chosenStack);

        // Per soft block:
        if (softBlock) {
            // The config multipliers scale the speed-to-hardness ratio, so what is returned grows
            // with digging speed rather than with time.
            return hasEfficientTool
                    ? origHardness * config.softDiggingSpeedMult
                    : origHardness * config.softDiggingSpeedMultNoTool;
        } else {
            return hasEfficientTool
                    ? origHardness * config.stoneDiggingSpeedMult
                    : origHardness * config.stoneDiggingSpeedMultNoTool;
        }
    }

    /**
     * Shortcut for getDiggingSpeed/block.getBlockHardness
     *
     * <p>Can be zero if block hardness is zero or negative.
     */
    public static float getOrigBlockHardness(IBlockState state, ItemStack itemStack) {
        // This reads the block's base hardness field directly, without the state or position
        // overrides that func_185887_b may apply.
        float hardness = state.func_177230_c().field_149782_v;
        if (hardness <= 0.0F) {
            return 0.0F;
        }
        return DiggingSpeed.getDiggingSpeed(itemStack, state) / hardness;
    }

    /**
     * Determine if this block is valid for digging.
     */
    public static boolean validBlockForDigging(
            CustomMobBreaking config, boolean hasEffectiveTool, IBlockState blockState) {
        boolean stoneBlock;

        // A block with no harvest tool counts as stone only when its material cannot be broken by
        // hand; otherwise, only pickaxe-effective blocks count as stone.
        if (blockState.func_177230_c().getHarvestTool(blockState) == null) {
            stoneBlock = !blockState.func_185904_a().func_76229_l();
        } else {
            stoneBlock = blockState.func_177230_c().isToolEffective("pickaxe", blockState);
        }

        // The iron door runs the same checks as the other branch but logs each decision.
        if (blockState.func_177230_c() == Blocks.field_150454_av) {
            System.out.println(
                    "It is iron door!"
                            + " Break stone blocks allowed? "
                            + config.breakStoneBlocks
                            + " Tool for stone blocks? "
                            + config.toolForStone
                            + " Is this block a stone? "
                            + stoneBlock
                            + " Effective tool: "
                            + blockState.func_177230_c().getHarvestTool(blockState)
                            + " Material: "
                            + blockState.func_185904_a());

            if (!config.breakStoneBlocks && stoneBlock) {
                System.out.println("Stone block -> Stone blocks are forbidden -> false");
                return false;
            }

            if (!config.breakSoftBlocks && !stoneBlock) {
                System.out.println("Soft block -> Soft blocks are forbidden -> false");
                return false;
            }

            if (config.toolForStone && stoneBlock && !hasEffectiveTool) {
                System.out.println("Stone block and tool is required -> Has no tool -> false");
                return false;
            }

            if (config.toolForSoft && !stoneBlock && !hasEffectiveTool) {
                System.out.println("Soft block and tool is required -> Has no tool -> false");
                return false;
            }

            return true;
        } else {
            // The checks run in order: a forbidden category is rejected first, then a missing
            // required tool; anything left is allowed.
            if (!config.breakStoneBlocks && stoneBlock) {
                return false;
            }

            if (!config.breakSoftBlocks && !stoneBlock) {
                return false;
            }

            if (config.toolForStone && stoneBlock && !hasEffectiveTool) {
                return false;
            }

            if (config.toolForSoft && !stoneBlock && !hasEffectiveTool) {
                return false;
            }

            return true;
        }
    }
}
