package com.torledor.bacchanalianmobs.raid.executing.spawn;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aiutils.positionfinder.utils.BlockPosFinderUtils;
import com.torledor.bacchanalianmobs.raid.config.object.RaidMobSpawn;
import com.torledor.bacchanalianmobs.raid.config.utils.EnumSpawnType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

/**
 * Utility class that handles everything related with finding good spawn
 * position for raid mobs.
 */
public class FindFreeSpaceToSpawn {

    //dimension ids that are treated as underground
    public static final List<Short> CAVE_DIMENSION_IDS =
            Arrays.asList((short)10);

    /**
     * Failures counted here come only from tries rejected because a ground or cave spot stands on
     * water.
     */
    private static final int failedAttemptsToWaterFallback = 40;
    /**
     * After this many failures caused by light level, a cached spot is used
     * regardless of its light level.
     */
    private static final int failedAttemptsToIgnoreLightLevel = 30;
    /**
     * Cave spawns that can see the sky are rejected until this many such rejections have happened,
     * after which sky visibility is ignored.
     */
    private static final int failedAttemptsCanSeeSkyInCave = 40;

    //list of the cached spawn positions
    private static final List<CachedSpawnSpot> cachedPosList_surface =
            new ArrayList<>();
    /**
     * The cache lists are static and shared across calls, players and dimensions; a spot is only
     * reused when its stored dimension matches.
     */
    private static final List<CachedSpawnSpot> cachedPosList_cave =
            new ArrayList<>();
    private static final List<CachedSpawnSpot> cachedPosList_water =
            new ArrayList<>();
    private static final List<CachedSpawnSpot> cachedPosList_air =
            new ArrayList<>();

    /**
     * Main method that returns the final position to spawn the raid mob.
     *
     * @param world       server world
     * @param player      player (target)
     * @param config      configuration of the spawn
     * @param entityClass class of the mob
     * @return final position to spawn the raid mob or null
     */
    public static BlockPos findFreeSpaceToSpawn(World world,
                                                EntityPlayer player,
                                                RaidMobSpawn config,
                                                Class<? extends Entity> entityClass) {
        // Dimension ids are narrowed to short for the cave-dimension lookup and the cache; ids
        // outside the short range would wrap.
        short dimension = (short) world.field_73011_w.getDimension();
        int surfaceFailedAttempts = 0;
        int lightFailedAttempts = 0;
        int seeSkyFromCaveFailedAttempts = 0;
        boolean waterFallback = false;
        // A copy of the config's spawn type, so the water fallback lasts for this search alone.
        EnumSpawnType spawnType = config.spawnType;
        try {
            //create the entity to get its collision box
            if (entityClass == null) {
                throw new IllegalStateException("entityClass is null!");
            }
            // A throwaway instance is built only to read its collision box and to test fire
            // immunity and block spawn rules; the entity class must have a constructor taking just
            // a World, or the exception is caught below and null is returned.
            Entity entity =
                    entityClass.getConstructor(World.class).newInstance(world);
            AxisAlignedBB collision = entity.func_174813_aQ();
            if (BacchanalianMobs.debug) {
                System.out.println("Entity: " + entity + " || Collision box: "
                        + collision);
            }
            //get actual quantity of blocks to check
            int collisionSizeX =
                    getActualCollision((float) collision.field_72336_d -
                            (float) collision.field_72340_a);
            // Each box side is rounded to whole blocks, so a 0.6 by 1.95 box becomes 1 by 2.
            int collisionSizeY =
                    getActualCollision((float) collision.field_72337_e -
                            (float) collision.field_72338_b);
            int collisionSizeZ =
                    getActualCollision((float) collision.field_72334_f -
                            (float) collision.field_72339_c);
            if (BacchanalianMobs.debug) {
                System.out.println("Actual box size: " + collisionSizeX + ", " +
                        collisionSizeY + ", " + collisionSizeZ);
            }
            //find the spawn spot - a few times to find a good spot
            for (int tries = 0; tries < 500; tries++) {
                BlockPos tryPos = null;
                //get random positions plus consider the distance to the player
                int tryX = BlockPosFinderUtils.getNearbyPos(player.field_70165_t,
                        config, world.field_73012_v);
                int tryY = BlockPosFinderUtils.getNearbyPos(player.field_70163_u,
                        config, world.field_73012_v, true);
                int tryZ = BlockPosFinderUtils.getNearbyPos(player.field_70161_v,
                        config, world.field_73012_v);
                //additionally get the surface level of this column
                int surfaceLevel = world.func_189649_b(tryX, tryZ);
                int yToUse;//the Y position to check
                // In cave dimensions the random Y is used instead of the column's surface height.
                if (FindFreeSpaceToSpawn.CAVE_DIMENSION_IDS.contains(dimension)) {
                    yToUse = tryY;
                } else {
                    yToUse = surfaceLevel;
                }
                boolean occupiedAlreadyChecked = false;
                boolean caveSpawn = false;
                if (FindFreeSpaceToSpawn.CAVE_DIMENSION_IDS.contains(dimension)) {
                    caveSpawn = true;
                }
                //change spawnType to water because too many failed attemps to find a spawn spot on the ground
                if (spawnType == EnumSpawnType.GROUND && waterFallback) {
                    if (BacchanalianMobs.debug) {
                        System.out.println("Fallback from " +
                                EnumSpawnType.GROUND.name() + " to " +
                                EnumSpawnType.WATER.name());
                    }
                    spawnType = EnumSpawnType.WATER;
                }
                if (spawnType == EnumSpawnType.GROUND &&
                        !FindFreeSpaceToSpawn.CAVE_DIMENSION_IDS.contains(dimension)) {//GROUND SPAWN
                    // A player at or above about ten blocks under the surface gets a spot one
                    // block above the surface; a deeper player gets the random Y treated as a cave
                    // spawn.
                    if (player.field_70163_u + 10 > surfaceLevel) {
                        yToUse = surfaceLevel + 1;
                    } else {
                        yToUse = tryY;
                        caveSpawn = true;
                    }
                } else if (spawnType == EnumSpawnType.CAVE ||
                        FindFreeSpaceToSpawn.CAVE_DIMENSION_IDS.contains(dimension)) {//CAVE SPAWN
                    yToUse = tryY;
                    caveSpawn = true;
                } else if (spawnType == EnumSpawnType.WATER) {//WATER SPAWN
                    yToUse = tryY;
                    BlockPos pos = new BlockPos(
                            tryX, yToUse, tryZ);
                    // The random Y may land deep in water, so the search moves toward sea level to
                    // find a water block with water below and a non-colliding block above.
                    if (!isWaterSurface(world, pos)) {//we need to find water surface, not deep below
                        pos = goToTheWaterSurface(world, pos);
                    }
                    if (pos == null) {
                        if (BacchanalianMobs.debug) {
                            System.out.println("Something went wrong with " +
                                    "getting the matched Y of a BlockPos to " +
                                    EnumSpawnType.WATER.name() + " spawn");
                        }
                        continue;
                    }
                    //check free space
                    if (!freeSpaceInArea(world,
                            pos,
                            config.passibleBlocksAreBanned,
                            config.strictSpaceCheck, (byte) 2, config.extraSpace,
                            collisionSizeX, collisionSizeY, collisionSizeZ)) {
                        continue;
                    }
                    //if is ok, so we process the final spawn position
                    tryPos = pos;
                    // Water spots have already passed their space check, so the suffocation, sky
                    // and space checks below are skipped for them.
                    occupiedAlreadyChecked = true;
                } else if (spawnType == EnumSpawnType.AIR) {//AIR SPAWN
                    yToUse = tryY;
                }
                if (tryPos == null) {//tryPos unset so:
                    //in all cases we set Y to this position
                    tryPos = new BlockPos(
                            tryX, yToUse, tryZ);
                }
                //non-air spawns cannot be in a void
                if (spawnType == EnumSpawnType.AIR || !isVoidEnvironment(world, tryPos)) {
                    //ground and cave spawns cannot stand on water
                    if (spawnType != EnumSpawnType.GROUND && spawnType != EnumSpawnType.CAVE ||
                            world.func_180495_p(tryPos.func_177977_b()).func_185904_a() !=
                                    Material.field_151586_h) {
                        // The comparison is at most, so the fallback flag is set only once 41
                        // water-standing failures have been counted.
                        if (surfaceFailedAttempts <= FindFreeSpaceToSpawn.failedAttemptsToWaterFallback) {//surface spawn and cave spawn has fallback mechanism after X failed attempts
                            if (!occupiedAlreadyChecked) {//we pass this check if the space is already been checked (for no reason uselessly process it once again)
                                // Rejects spots that would suffocate the entity, and lava unless
                                // the entity is immune to fire.
                                if (world.func_180495_p(tryPos).func_191058_s() ||
                                        (world.func_180495_p(tryPos).func_185904_a() ==
                                                Material.field_151587_i &&
                                                !entity.func_70045_F())) {//the position itself doesn't allow to spawn, so try again
                                    continue;
                                }
                                if (caveSpawn) {
                                    //cave spawns must not see the sky, unless this failed too many times
                                    if (world.func_175678_i(tryPos)) {//can see the sky from this position
                                        if (seeSkyFromCaveFailedAttempts < FindFreeSpaceToSpawn.failedAttemptsCanSeeSkyInCave) {
                                            if (BacchanalianMobs.debug) {
                                                System.out.println("Can see the " +
                                                        "sky from that pos." +
                                                        " This is baned case" +
                                                        " for the cave spawn");
                                            }
                                            seeSkyFromCaveFailedAttempts++;
                                            continue;
                                        } else {
                                            if (BacchanalianMobs.debug) {
                                                System.out.println("Too many " +
                                                        "fails caused by cave " +
                                                        "block can see the sky. " +
                                                        "Ignore this rule");
                                            }
                                        }
                                    }
                                    //if the 3 blocks below have no collision, move the position down to the floor
                                    if (world.func_180495_p(tryPos.func_177979_c(1)).func_185890_d(world, tryPos) ==
                                            null &&
                                            world.func_180495_p(tryPos.func_177979_c(2)).func_185890_d(world, tryPos) ==
                                                    null && world.func_180495_p(tryPos.func_177979_c(
                                            3)).func_185890_d(world, tryPos) == null) {
                                        if (BacchanalianMobs.debug) {
                                            System.out.println("tryPos: " + tryPos +
                                                    " is too high above the ground (the ceilings in this cave are too high)!");
                                        }
                                        tryPos = goDownToTheFloor(world, tryPos);
                                    }
                                }
                                if (tryPos == null) {
                                    if (BacchanalianMobs.debug) {
                                        System.out.println("tryPos is null");
                                    }
                                    continue;
                                }
                                //check free space
                                if (!freeSpaceInArea(world, tryPos,
                                        config.passibleBlocksAreBanned,
                                        config.strictSpaceCheck, (byte) 1,
                                        config.extraSpace, collisionSizeX,
                                        collisionSizeY, collisionSizeZ)) {
                                    continue;
                                }
                            }
                            //check light level; after too many failures use a cached spot ignoring the light level
                            boolean lawfulLightLevel = world.func_180495_p(
                                    tryPos.func_177977_b()).func_189884_a(entity);
                            // After 30 light failures the next unlit spot is swapped for a random
                            // cached spot of the same type and dimension, lit or not; the counter
                            // is reset so another 30 failures are needed for the next swap.
                            if (!lawfulLightLevel &&
                                    lightFailedAttempts >= FindFreeSpaceToSpawn.failedAttemptsToIgnoreLightLevel) {
                                if (BacchanalianMobs.debug) {
                                    System.out.println("Too many fails caused by " +
                                            "too high light level. Light level " +
                                            "ignored.");
                                }
                                lightFailedAttempts = 0;
                                tryPos = getSpawnSpotFromCache(dimension, false,
                                        spawnType, world.field_73012_v);
                                if (tryPos == null) {
                                    continue;
                                }
                            } else {
                                if (!lawfulLightLevel) {
                                    if (BacchanalianMobs.debug) {
                                        System.out.println("tryPos is: " + tryPos);
                                    }
                                    if (BacchanalianMobs.debug) {
                                        System.out.println("This entity cannot " +
                                                "spawn here due to light level");
                                    }
                                    lightFailedAttempts++;
                                    //cache the spawn spot for a possible reuse
                                    cacheSpawnSpot(dimension, tryPos,
                                            lawfulLightLevel, spawnType);
                                    continue;
                                }
                                //cache the spawn spot for a possible reuse
                                cacheSpawnSpot(dimension, tryPos, lawfulLightLevel,
                                        spawnType);
                            }
                            if (BacchanalianMobs.debug) {
                                System.out.println("The final pos is: " + tryPos);
                            }
                            return tryPos;
                        } else {//fallback to water spawn
                            if (BacchanalianMobs.debug) {
                                System.out.println("Too many failed attempts for " +
                                        "surface spawn.Fallback to water spawn.");
                            }
                            waterFallback = true;
                            surfaceFailedAttempts = 0;
                        }
                    } else {
                        surfaceFailedAttempts++;
                    }
                }
            }
            // All 500 tries failed; the player gets a chat message and null is returned.
            player.func_145747_a(
                    new TextComponentString("Unable to find any good spawn " +
                            "position for this raid mob!"));
        } catch (Exception e) {
            // Any failure, including entity construction, is printed and turned into a null
            // result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Method which checks that the position and the two blocks below are air.
     */
    private static boolean isVoidEnvironment(World world, BlockPos pos) {
        if (world.func_180495_p(pos).func_185904_a() == Material.field_151579_a &&
                world.func_180495_p(pos.func_177979_c(1)).func_185904_a() ==
                        Material.field_151579_a &&
                world.func_180495_p(pos.func_177979_c(2)).func_185904_a() ==
                        Material.field_151579_a) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method rounds the raw collision box size to a whole number of blocks.
     */
    private static int getActualCollision(float collisionRaw) {
        // Rounds half up, so 0.5 gives 1 and 2.49 gives 2; negative sizes are not expected.
        return (int) collisionRaw +
                ((collisionRaw - (int) collisionRaw >= 0.5) ? 1 : 0);
    }

    /**
     * This method checks the blocks around some point for checking the
     * mob's free space. Return true if free space is enough
     */
    private static boolean freeSpaceInArea(World world, BlockPos pos,
                                           boolean passibleBlocksAreBanned,
                                           boolean strictSpaceCheck, byte mode,
                                           byte extraSpace, int sizeX, int sizeY,
                                           int sizeZ) {
        int radiusX = 0;
        int radiusY = 0;
        int radiusZ = 0;
        // Strict checking allows no problem blocks at all; otherwise a size-based allowance from
        // freeSpaceErrorThreshold applies.
        int errorThreshold = strictSpaceCheck ? 0 :
                freeSpaceErrorThreshold(extraSpace, sizeX, sizeY, sizeZ);
        int totalErrorsCount = 0;
        // The loop runs while any radius is still within its bound of half the size plus extra
        // space; in mode 2 the vertical radius is not counted.
        while (radiusX <= sizeX / 2 + extraSpace ||
                (mode != 2 && radiusY <= sizeY / 2 + extraSpace) ||
                radiusZ <= sizeZ / 2 + extraSpace) {
            for (int y = -radiusY; y <= radiusY; y++) {
                for (int x = -radiusX; x <= radiusX; x++) {
                    for (int z = -radiusZ; z <= radiusZ; z++) {
                        BlockPos checkPos = pos.func_177982_a(
                                x, y, z);
                        // Modes 1 and 3 count suffocating blocks and, if configured, passable
                        // blocks; one block can count twice. Mode 2 counts every non-water block.
                        if (mode == 1 || mode == 3) {
                            if (world.func_180495_p(checkPos).func_191058_s()) {
                                totalErrorsCount++;
                            }
                            if (passibleBlocksAreBanned) {
                                if (isPassibleBlock(world, checkPos,
                                        world.func_180495_p(checkPos))) {
                                    totalErrorsCount++;
                                }
                            }
                        } else if (mode == 2) {
                            if (world.func_180495_p(checkPos).func_185904_a() !=
                                    Material.field_151586_h) {
                                totalErrorsCount++;
                            }
                        }
                        // Errors accumulate across all shells, and since the inner cubes are
                        // rescanned as the radius grows, a block near the centre can be counted
                        // several times.
                        if (totalErrorsCount > errorThreshold) {
                            return false;
                        }
                    }
                }
            }
            //mode 2 (water) shrinks the vertical radius, the other modes grow it
            if (mode == 2) {
                // In mode 2 the vertical radius only falls, so the Y bound never ends the loop; it
                // ends only when both horizontal radii pass their bounds.
                radiusY--;
            } else {
                radiusY++;
            }
            //once the vertical radius exceeds its bound, or always in mode 2, widen horizontally
            if (mode == 2 || radiusY > sizeY / 2 + extraSpace) {
                radiusX += 1;
                radiusZ += 1;
            }
        }
        return true;
    }

    /**
     * Method distinguishes blocks which are not blocking a space.
     */
    private static boolean isPassibleBlock(World world, BlockPos pos, IBlockState state) {
        Block block = state.func_177230_c();
        //don't be silly - that's air
        if (block == Blocks.field_150350_a) {
            return false;
        }
        //liquids can be waded
        if (block instanceof BlockLiquid) {
            return true;
        }
        // Only full opaque cubes go through the height test; a full cube with no collision box
        // counts as passable.
        if (state.func_185913_b() && state.func_185914_p()) {
            AxisAlignedBB collisionBox = state.func_185890_d(world, pos);
            //full cubes without any collision are passible
            if (collisionBox == null) {
                return true;
            }
            //blocks at least 0.68 high are not passible
            if (!(collisionBox.field_72337_e - collisionBox.field_72338_b < 0.68)) {
                //unless their material is replaceable
                if (state.func_185904_a().func_76222_j()) {
                    return true;
                }
                return false;
            }
            //lower blocks are passible
            return true;
        }
        // These three blocks block the space even though they are not full opaque cubes; all other
        // non-full blocks pass.
        if (block == Blocks.field_150432_aD || block == Blocks.field_185778_de ||
                block == Blocks.field_150403_cj) {
            return false;
        }
        //all remaining blocks are passible
        return true;
    }

    /**
     * Method returns the number of blocks that may be occupied: base 25%
     * increased by 1.5 if the entity is elongated, and 35% increased by 1.8
     * for the extra space. Big and giant mobs get lower percentages.
     */
    private static int freeSpaceErrorThreshold(byte extraSpace, int sizeX,
                                               int sizeY, int sizeZ) {
        int percent = 0;
        int percentExtraSpace = 0;
        // Don't accept more than 25% "solid" space.
        int basicPercent = 25;
        // Increase by these values for elongated mobs.
        float elongatedMultiplierBasic = 1.5F;
        int basicPercentExtraSpace = 35;
        float elongatedMultiplierExtra = 1.8F;

        int maximumNormalMobHeight = 3;
        int standardMobHeight = 2;

        float multPerWideLevel = 1.12F;
        int bigMobStartsFromXZ = 3;
        int giantMobStartsFromXZ = 6;

        int horizontalLayer = (sizeX + (extraSpace * 2)) *
                (sizeZ + (extraSpace * 2));

        float averageSideSize = (sizeX + sizeZ) / 2.0F;
        float widthToHeightFactor = sizeY / averageSideSize;
        boolean oneOfElongatedMethodsProcessed = false;
        // Tall slender mobs, taller than 3 and over 2.5 times taller than wide, use 1.12 raised to
        // sizeY + 1; for sizeY 4 that is about 1.76, truncated to 1 percent.
        if (sizeY > maximumNormalMobHeight && widthToHeightFactor > 2.5F) {
            float tempResult = 1.0F;
            float tempResultExtra = 1.0F;
            tempResult *= multPerWideLevel;
            tempResultExtra *= multPerWideLevel;
            for (int i = 0; i < sizeY; i++) {
                tempResult *= multPerWideLevel;
                tempResultExtra *= multPerWideLevel;
            }
            percent = (int) tempResult;
            percentExtraSpace = (int) tempResultExtra;
            oneOfElongatedMethodsProcessed = true;
            if (BacchanalianMobs.debug) {
                System.out.println("Percent: " + percent + " || percent " +
                        "(extra space): " + percentExtraSpace);
            }
            percent = processOutOfRange(percent);
            percentExtraSpace = processOutOfRange(percentExtraSpace);
        }
        if (!oneOfElongatedMethodsProcessed) {
            // Otherwise a height-to-width ratio above 3 or below 0.6 counts as elongated: 25 times
            // 1.5 gives 37 and 35 times 1.8 gives 63.
            boolean elongated = widthToHeightFactor > 3.0F ||
                    widthToHeightFactor < 0.6F;
            if (BacchanalianMobs.debug) {
                System.out.println("Elongated? " + elongated);
            }
            if (elongated) {
                percent = (int) (basicPercent *
                        (elongated ? elongatedMultiplierBasic : 1));
                percentExtraSpace = (int) (basicPercentExtraSpace *
                        (elongated ? elongatedMultiplierExtra : 1));
                oneOfElongatedMethodsProcessed = true;
                if (BacchanalianMobs.debug) {
                    System.out.println("Percent: " + percent +
                            " || percent (extra space): " +
                            percentExtraSpace);
                }
                percent = processOutOfRange(percent);
                percentExtraSpace = processOutOfRange(percentExtraSpace);
            }
        }
        // Mobs not counted as elongated fall back to 25 and 35 percent.
        if (!oneOfElongatedMethodsProcessed &&
                (percent == 0 || percentExtraSpace == 0)) {
            if (percent == 0) {
                percent = basicPercent;
            }
            if (percentExtraSpace == 0) {
                percentExtraSpace = basicPercentExtraSpace;
            }
            if (BacchanalianMobs.debug) {
                System.out.println("INIT WITHOUT ANY MULTIPLIER");
            }
            if (BacchanalianMobs.debug) {
                System.out.println("Percent: " + percent +
                        " || percent (extra space): " + percentExtraSpace);
            }
            percent = processOutOfRange(percent);
            percentExtraSpace = processOutOfRange(percentExtraSpace);
        }
        boolean bigMob = false;
        boolean giantMob = false;
        // A horizontal area, extra space included, of 49 or more counts as giant and 16 or more as
        // big; both lower the allowed share.
        if (horizontalLayer >=
                ((giantMobStartsFromXZ + 1) * (giantMobStartsFromXZ + 1))) {
            if (BacchanalianMobs.debug) {
                System.out.println("Giant mob size");
            }
            giantMob = true;
            percent = (int) (percent * 0.64F);
            percentExtraSpace = (int) (percentExtraSpace * 0.75F);
        } else if (horizontalLayer >=
                ((bigMobStartsFromXZ + 1) * (bigMobStartsFromXZ + 1))) {
            if (BacchanalianMobs.debug) {
                System.out.println("Big mob size");
            }
            bigMob = true;
            percent = (int) (percent * 0.72F);
            percentExtraSpace = (int) (percentExtraSpace * 0.82F);
        }
        if (BacchanalianMobs.debug) {
            System.out.println("Percent: " + percent +
                    " || percent (extra space): " + percentExtraSpace);
        }
        percent = processOutOfRange(percent);
        percentExtraSpace = processOutOfRange(percentExtraSpace);
        int boxSize = sizeX * sizeY * sizeZ;
        // The extra zone adds extraSpace on each horizontal side but only once vertically, minus
        // the core box, and minus eight more for big and giant mobs.
        int extraBoxSize = ((sizeX + (extraSpace * 2)) *
                (sizeY + extraSpace) *
                (sizeZ + (extraSpace * 2))) - boxSize -
                ((giantMob || bigMob) ? 8 : 0);
        if (BacchanalianMobs.debug) {
            System.out.println("Box size: " + boxSize + " || extra space size: " +
                    extraBoxSize);
        }
        // Each part is truncated separately; a 1x2x1 box at 25 percent allows 0 blocks, so small
        // mobs with no extra space get no tolerance.
        int result = (int) ((boxSize / (float) 100) * percent) +
                (int) ((extraBoxSize / (float) 100) * percentExtraSpace);
        if (BacchanalianMobs.debug) {
            System.out.println("The total number of blocks that can be occupied " +
                    "in this area" +
                    "while still maintaining valid spawn: " + result);
        }
        return result;
    }

    /**
     * Scales percentages above 90 down by 10%.
     */
    private static int processOutOfRange(int number) {
        // Only values above 90 shrink: 100 becomes 90 and 95 becomes 85.
        if (number > 90) {
            int newnumber = (int) ((float) number * 0.9F);
            if (BacchanalianMobs.debug) {
                System.out.println("Processed! Now it is: " + newnumber);
            }
            return newnumber;
        }
        return number;
    }

    /**
     * Move the space checking to the floor.
     */
    private static BlockPos goDownToTheFloor(World world, BlockPos pos) {
        // The loop counter only limits how many blocks are tried, at most Y minus 3; the position
        // moves down one block each step starting at pos itself.
        for (int i = pos.func_177956_o() - 4; i >= 0; i--) {
            if (world.func_180495_p(pos).func_185890_d(world, pos) != null) {
                // Returns the block above the first colliding block whose eight horizontal
                // neighbours would not suffocate; null if none is found.
                if (isFreeSpaceNearby(world, pos.func_177984_a())) {
                    return pos.func_177984_a();
                }
            }
            pos = pos.func_177977_b();
        }
        return null;
    }

    /**
     * Checks that none of the eight horizontal neighbours causes suffocation.
     */
    private static boolean isFreeSpaceNearby(World world, BlockPos pos) {
        if (world.func_180495_p(pos.func_177978_c()).func_191058_s()) {
            return false;
        }
        if (world.func_180495_p(pos.func_177978_c().func_177974_f()).func_191058_s()) {
            return false;
        }
        if (world.func_180495_p(pos.func_177978_c().func_177976_e()).func_191058_s()) {
            return false;
        }
        if (world.func_180495_p(pos.func_177968_d()).func_191058_s()) {
            return false;
        }
        if (world.func_180495_p(pos.func_177968_d().func_177974_f()).func_191058_s()) {
            return false;
        }
        if (world.func_180495_p(pos.func_177968_d().func_177976_e()).func_191058_s()) {
            return false;
        }
        if (world.func_180495_p(pos.func_177974_f()).func_191058_s()) {
            return false;
        }
        if (world.func_180495_p(pos.func_177976_e()).func_191058_s()) {
            return false;
        }
        return true;
    }

    /**
     * Method moves the position up or down towards sea level looking for the
     * water surface.
     */
    private static BlockPos goToTheWaterSurface(World world, BlockPos pos) {
        // Sea level is fixed at 63 whatever the dimension; the search steps one block at a time
        // toward it and returns null if it reaches 63 without finding a surface.
        int seaLevel = 63;
        if (isWaterSurface(world, pos)) {
            return pos;
        }
        if (pos.func_177956_o() < seaLevel) {
            int i = 0;
            while (pos.func_177956_o() < seaLevel) {
                pos = pos.func_177984_a();
                if (isWaterSurface(world, pos)) {
                    return pos;
                }
                i++;
            }
        } else if (pos.func_177956_o() > seaLevel) {
            int i = 0;
            while (pos.func_177956_o() > seaLevel) {
                pos = pos.func_177977_b();
                if (isWaterSurface(world, pos)) {
                    return pos;
                }
                i--;
            }
        }
        return null;
    }

    /**
     * Method verifies if the provided position is water surface.
     */
    private static boolean isWaterSurface(World world, BlockPos pos) {
        // A surface is water over water with no collision above; the collision of the upper block
        // is queried with the lower position.
        return (
                world.func_180495_p(pos).func_185904_a() == Material.field_151586_h &&
                        world.func_180495_p(pos.func_177977_b()).func_185904_a() ==
                                Material.field_151586_h &&
                        world.func_180495_p(pos.func_177984_a()).func_185890_d(world, pos) ==
                                null);
    }

    /**
     * Method adds the spawn spot to the cache list of its spawn type.
     */
    private static void cacheSpawnSpot(short dimension, BlockPos pos,
                                       boolean lawfulLightLevel,
                                       EnumSpawnType spawnType) {
        CachedSpawnSpot spot = new CachedSpawnSpot(dimension, pos, lawfulLightLevel);
        // checking if this spot is already exist in the cache list or not
        switch (spawnType) {
            case GROUND:
                // contains uses CachedSpawnSpot equality, so a spot already cached keeps its first
                // light flag and use count.
                if (!cachedPosList_surface.contains(spot)) {
                    cachedPosList_surface.add(spot);
                }
                break;
            case CAVE:
                if (!cachedPosList_cave.contains(spot)) {
                    cachedPosList_cave.add(spot);
                }
                break;
            case WATER:
                if (!cachedPosList_water.contains(spot)) {
                    cachedPosList_water.add(spot);
                }
                break;
            case AIR:
                if (!cachedPosList_air.contains(spot)) {
                    cachedPosList_air.add(spot);
                }
                break;
        }
    }

    /**
     * Method that will return a random block position of the spawn spot and report the usage count by increasing.
     */
    private static BlockPos getSpawnSpotFromCache(short dimension,
                                                  boolean lawfulLightLevelRequires,
                                                  EnumSpawnType spawnType,
                                                  Random random) {
        List<CachedSpawnSpot> cachedList = null;
        switch (spawnType) {
            case GROUND:
                cachedList = cachedPosList_surface;
                break;
            case CAVE:
                cachedList = cachedPosList_cave;
                break;
            case WATER:
                cachedList = cachedPosList_water;
                break;
            case AIR:
                cachedList = cachedPosList_air;
                break;
        }
        // cachedList is null only for a spawn type other than these four.
        if (cachedList != null) {
            BlockPos pos = null;
            int randomIndex;
            for (int i = 0; i < 50; i++) {
                // An empty list makes nextInt throw here; callers catch it as a general exception.
                randomIndex = random.nextInt(cachedList.size());
                // Fifty random picks are made and the last matching one wins, and each match
                // raises that spot's use count, so one call can count the same spot several times
                // or return null when nothing matched.
                if (cachedList.get(randomIndex).dimension == dimension &&
                        (!lawfulLightLevelRequires || cachedList.get(randomIndex).lawfulLightLevel)) {
                    pos = cachedList.get(randomIndex).pos;
                    // we count the use records on the concrete object
                    cachedList.get(randomIndex).countOfUses++;
                }
            }
            return pos;
        } else {
            System.err.println("Something went wrong with EnumSpawnType");
            return null;
        }
    }

}
