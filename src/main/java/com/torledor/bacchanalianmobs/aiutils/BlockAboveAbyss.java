package com.torledor.bacchanalianmobs.aiutils;

import com.torledor.bacchanalianmobs.aiutils.passability.SimpleFreeSpaceChecker;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockAboveAbyss {
    /**
     * True when the {@code depth} blocks right under the position are all free space, so removing
     * the block would open a drop at least that deep. Below the world counts as free.
     */
    public static boolean isBlockAboveAbyss(World world, BlockPos pos, short depth) {
        // Starts at 1, so the block at pos itself is not tested; a depth of 0 or less is always
        // true.
        for (int i = 1; i <= depth; i++) {
            if (!SimpleFreeSpaceChecker.isFreeSpace(world, pos.func_177979_c(i))) {
                return false;
            }
        }
        return true;
    }
}
