/*
 * Helpers for choosing positions. Two block-state checks accept air and reject liquids before
 * testing shape or material. A random coordinate shift keeps a gap from a center. Every
 * getNearbyPos overload reaches getRandomShift, optionally retrying to stay within heights 0 to
 * 255.
 */
package com.torledor.bacchanalianmobs.aiutils.positionfinder.utils;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.raid.config.object.RaidMobSpawn;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

@SuppressWarnings("unused")
public class BlockPosFinderUtils {

    /**
     * Checks run in order: air accepts, fire and liquids reject, and then the material's
     * func_76222_j decides.
     */
    public static boolean isValidSpotForFire(World world, BlockPos pos) {
        final IBlockState blockState = world.func_180495_p(pos);
        final Block block = blockState.func_177230_c();
        // Air
        if (block == Blocks.field_150350_a) {
            return true;
        }
        // Fire
        if (block == Blocks.field_150480_ab) {
            return false;
        }
        if (block instanceof BlockLiquid) {
            return false;
        }
        if (blockState.func_185904_a().func_76222_j()) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the fire check, this one does not reject an existing fire block; fire falls through
     * to the box and material tests.
     */
    public static boolean isValidSpotForLava(World world, BlockPos pos) {
        final IBlockState blockState = world.func_180495_p(pos);
        final Block block = blockState.func_177230_c();
        // Air
        if (block == Blocks.field_150350_a) {
            return true;
        }
        if (block instanceof BlockLiquid) {
            return false;
        }
        final AxisAlignedBB collisionBox = blockState.func_185890_d(world, pos);
        // No collision or a low block (slab, carpet and the like)
        if (collisionBox == null || (collisionBox.field_72337_e - collisionBox.field_72338_b) < 0.68) {
            return true;
        }
        if (blockState.func_185904_a().func_76222_j()) {
            return true;
        }
        return false;
    }

    public static int getNearbyPos(double position, RaidMobSpawn raidMobSpawn, Random rand) {
        return getNearbyPos(position, raidMobSpawn, rand, false);
    }

    public static int getNearbyPos(double position, RaidMobSpawn raidMobSpawn, Random rand, boolean verticalConstraint) {
        return getNearbyPos(position, raidMobSpawn.maximumDistance, raidMobSpawn.minimumDistance, rand, verticalConstraint);
    }

    public static int getNearbyPos(double position, int maximumDistance, int minimumDistance, Random rand, boolean verticalConstraint) {
        int pos = getRandomShift(position, maximumDistance, minimumDistance, rand);
        if(verticalConstraint) {
            if (pos < 0 || pos > 255) {
                int limit = 120;
                // Retries up to 120 draws. If all of them stay outside 0 to 255, the last
                // out-of-range value is still returned, with a message printed only in debug mode.
                while ((pos < 0 || pos > 255) && limit > 0) {
                    limit--;
                    pos = getRandomShift(position, maximumDistance, minimumDistance, rand);
                }
                if (limit <= 0 && (pos < 0 || pos > 255)) {
                    if (BacchanalianMobs.debug) {
                        System.out.println("ERROR! The attempt limit has been reached, but it was still not possible to find a random position within the vertical boundary of the world!");
                    }
                }
                return pos;
            }
        }
        return pos;
    }

    public static int getRandomShift(double centerOfCoord, int maximumDistance, int minimumDistance, Random rand) {
        // The shift has a magnitude from minimumDistance + 1 to maximumDistance and a random sign,
        // so maximumDistance must exceed minimumDistance. Example: center 10.7 with maximum 5 and
        // minimum 1 floors to 10 and shifts by 2 to 5, giving 5 to 8 or 12 to 15.
        return MathHelper.func_76128_c(centerOfCoord) + ((minimumDistance + 1) + rand.nextInt(maximumDistance - minimumDistance)) * (rand.nextBoolean() ? 1 : -1);
    }
}
