/*
 * Packs a block position into one long as its offset from a center position, and unpacks it
 * against the same center. Each offset is shifted by a bias so that it is non-negative, then x, y
 * and z go into separate bit fields; unpacking masks each field and removes the bias.
 */
package com.torledor.bacchanalianmobs.aaalib.util;

import net.minecraft.util.math.BlockPos;

public class BlockPos2Long {
    private static final long FAILURE = 0x8000_0000_0000_0000L;

    private static final int DEFAULT_XZ_MAX_RANGE = 10000;

    private static final int X_MAX_RANGE = DEFAULT_XZ_MAX_RANGE;
    private static final int Y_MAX_RANGE = 2048;
    private static final int Z_MAX_RANGE = DEFAULT_XZ_MAX_RANGE;

    private static final int X_BIAS = X_MAX_RANGE;
    private static final int Y_BIAS = Y_MAX_RANGE;
    private static final int Z_BIAS = Z_MAX_RANGE;

    public static long pack(BlockPos pos, BlockPos posCenter) {

        return pack(
                pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                posCenter.func_177958_n(), posCenter.func_177956_o(), posCenter.func_177952_p()
        );
    }

    public static long pack(int x, int y, int z, BlockPos posCenter) {

        return pack(
                x, y, z,
                posCenter.func_177958_n(), posCenter.func_177956_o(), posCenter.func_177952_p()
        );
    }

    /**
     * The casts truncate toward zero, so x = -0.5 packs as 0, not as block -1.
     */
    public static long pack(double x, double y, double z, BlockPos posCenter) {

        return pack(
                (int) x, (int) y, (int) z,
                posCenter.func_177958_n(), posCenter.func_177956_o(), posCenter.func_177952_p()
        );
    }

    public static long pack(int x, int y, int z, int centerX, int centerY, int centerZ) {

        int relativeX = x - centerX;
        int relativeY = y - centerY;
        int relativeZ = z - centerZ;

        // Bits: z at 0~14, y at 15~26, x from 27 up
        long lx = relativeX + X_BIAS;
        long ly = relativeY + Y_BIAS;
        long lz = relativeZ + Z_BIAS;

        return lx << 27 | ly << 15 | lz;
    }

    public static BlockPos unpack(long id, BlockPos center) {

        return unpack(
                id,
                center.func_177958_n(), center.func_177956_o(), center.func_177952_p()
        );
    }

    public static BlockPos unpack(long id, int absoluteX, int absoluteY, int absoluteZ) {

        return new BlockPos(
                absoluteX + unpackX(id),
                absoluteY + unpackY(id),
                absoluteZ + unpackZ(id)
        );
    }

    public static int unpackX(long v) {

        return ((int) (v >> 27 & 0x7fff)) - X_BIAS;
    }

    public static int unpackY(long v) {

        return ((int) (v >> 15 & 0xfff)) - Y_BIAS;
    }

    public static int unpackZ(long v) {

        return ((int) (v & 0x7fff)) - Z_BIAS;
    }
}
