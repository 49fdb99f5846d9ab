/*
 * Decides whether a mob may break the block at a position under a breaking config. The two shorter
 * overloads pass nulls into the five-argument form. That form works either from a live entity and
 * its world, or from a cached entity and world imitation when both are given, with no held item.
 * It reads the block state and rejects blocks that fail the material check or have negative
 * hardness. It then treats a block as soft when it names no harvest tool and applies that
 * category's allow and tool-required flags.
 */
package com.torledor.bacchanalianmobs.breakblocks.util;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

public class CanHarvest {

    public static boolean canHarvest(EntityLiving entity, BlockPos pos,
                                     @Nullable CustomMobBreaking config) {
        return canHarvest(null, null, entity, pos, config);
    }

    /**
     * Passes a null entity, so only the cached path can run; if either cached argument is null the
     * call throws.
     */
    @Deprecated
    public static boolean canHarvest(CachedEntityData cachedEntity, WorldImitation worldImitation,
                                     BlockPos pos, @Nullable CustomMobBreaking config) {
        return canHarvest(cachedEntity, worldImitation, null, pos, config);
    }

    public static boolean canHarvest(
            @Nullable CachedEntityData cachedEntity,
            @Nullable WorldImitation worldImitation,
            @Nullable EntityLiving entity,
            BlockPos pos,
            @Nullable CustomMobBreaking config) {

        // A null config cannot be evaluated: it logs a banner and the call stack, may crash the
        // game, and otherwise answers false.
        if (config == null) {
            System.err.println("=========================================");
            System.err.println("The BreakBlocks (Digging) config is null!");
            System.err.println("=========================================");
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // Starting at index 2 skips the getStackTrace frame and this method's own frame, so
            // the printout begins at the caller.
            for (int i = 2; i < stack.length; i++) {
                System.out.println(stack[i]);
            }

            Crash.crashGameIfAllowed();
            return false;
        }

        boolean async;
        // The cached pair wins even when an entity is also given; with neither usable, the
        // arguments are rejected by an exception.
        if (cachedEntity != null && worldImitation != null) {
            async = true;
        } else if (entity != null) {
            async = false;
        } else {
            throw new RuntimeException("Invalid argument set for 'canHarvest' method: an important object is null");
        }

        IBlockState state;
        if (async) {
            state = worldImitation.func_180495_p(pos);
        } else {
            state = entity.field_70170_p.func_180495_p(pos);
        }

        // On the cached path no world is passed to the hardness lookup.
        float hardness = state.func_185887_b(
                async ? null : entity.field_70170_p, pos);

        if (state.func_185904_a().func_76220_a() && hardness >= 0.0F) {

            Block block = state.func_177230_c();
            int harvestLevel = block.getHarvestLevel(state);
            String requiredTool = block.getHarvestTool(state);
            boolean isSoftBlock = requiredTool == null;

            ItemStack heldItem;
            if (async) {
                // The cached path knows no held item, so the effective-tool check below receives
                // null.
                heldItem = null;
            } else {
                heldItem = entity.func_184614_ca();
            }

            boolean hasEffectiveTool =
                    MultipliedBlockHardness.isEffectiveToolForBlock(heldItem, block, state);

            // For example, a block with no harvest tool under breakSoftBlocks=true and
            // toolForSoft=false returns true without looking at the tool; with toolForSoft=true
            // the answer is hasEffectiveTool.
            if (isSoftBlock) {
                // If we are allowed to break soft blocks:
                if (config.breakSoftBlocks) {
                    // If tool for soft blocks is required:
                    if (config.toolForSoft) {
                        // Return whether it has effective tool or not:
                        return hasEffectiveTool;
                    } else {
                        return true;
                    }
                } else {
                    // If breaking soft blocks is prohibited:
                    return false;
                }
            } else {
                // If breaking stone blocks is allowed:
                if (config.breakStoneBlocks) {
                    // If tool for stone blocks is required:
                    if (config.toolForStone) {
                        // Return whether it has effective tool or not:
                        return hasEffectiveTool;
                    } else {
                        return true;
                    }
                } else {
                    // If breaking stone blocks is prohibited:
                    return false;
                }
            }
        }

        // Reached when the material check fails or hardness is negative, such as -1.
        return false;
    }
}
