package com.torledor.bacchanalianmobs.aiutils.passability;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * A simple utility class that checks for free space on a whole block by using the material of that block
 *
 * @see ComplexFreeSpaceChecker
 */
public class SimpleFreeSpaceChecker {

    /**
     * This simple check if there is free space on a whole block by using the material of that block
     *
     * Use Complex Free Space Checker for getting free space for half-blocks (e.g. snow layers)
     */
    public static boolean isFreeSpace(IBlockAccess world, BlockPos pos) {
        // Only replaceable materials count as free, so slabs or snow layers count as solid.
        return world.func_180495_p(pos).func_185904_a().func_76222_j();
    }

}
