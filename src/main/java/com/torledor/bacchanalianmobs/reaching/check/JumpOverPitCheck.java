package com.torledor.bacchanalianmobs.reaching.check;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.util.async.PathResultCallback;
import com.torledor.bacchanalianmobs.aiutils.passability.ComplexFreeSpaceChecker;
import com.torledor.bacchanalianmobs.aiutils.passability.RoofChecker;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomJumpOverPit;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomLongLeap;
import com.torledor.bacchanalianmobs.etc.debug.DebugMessages;
import com.torledor.bacchanalianmobs.features.general.longleap.LeapVector;
import com.torledor.bacchanalianmobs.features.general.longleap.LongLeapAI;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateGround;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.pathfinding.WalkNodeProcessor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Advance Ballistic checking.
 *
 * Simulates the leap tick by tick to determine leap landing position.
 *
 * Then, if the position is accessible, perform final check.
 *
 * If the position is acceptable, allow leap.
 */
public class JumpOverPitCheck {

    /**
     * Gate for the jump-over-pit leap. Rejects a null config or leap config, an unlawful target,
     * any usable path (new or current), and a target standing at least one mob height above while
     * too close. Otherwise it defers to the ballistic simulation, whose path result reaches the
     * caller through the callback.
     */
    public static boolean jumpOverPitCheck(EntityLiving mob, CustomJumpOverPit jumpOverPit, PathResultCallback callback) {
        if (jumpOverPit != null && jumpOverPit.leapConfig != null) {

            // Check if target is lawful
            if (!LawfulTarget.lawfulTarget(mob.func_70638_az())) {
                if (BacchanalianMobs.debug) System.out.println("Target is not lawful!");
                return false;
            }

            // Get mob's target
            EntityLivingBase target = mob.func_70638_az();

            // Try to get a path
            Path newPathToTarget = mob.func_70661_as().func_75494_a(target);

            // Check if mob has a current path
            boolean noPathCurrently = mob.func_70661_as().func_75500_f();

            // Get navigator path availability
            boolean anyPathUnavailable = (newPathToTarget == null || newPathToTarget.func_75879_b()) && noPathCurrently;

            // Target has a near accessible path - not to use jump over pit
            if (!anyPathUnavailable) {
                if (BacchanalianMobs.debug) System.out.println("False!");
                return false;
            }

            // Target above, and mob is near it (on the pillar), so not to use jump over pit
            if (target.field_70163_u - mob.field_70163_u >= mob.field_70131_O && LongLeapAI.tooCloseAndTooHigh(mob, target)) {
                if (BacchanalianMobs.debug) System.out.println("Target is probably on a pillar. Using 'Jump Over Pit' is not advisable.");
                return false;
            }

            // Perform ballistic checking operation
            return ballisticCheck(mob, target, jumpOverPit, callback);
        } else {
            if (BacchanalianMobs.debug) System.out.println("NULL!");
            DebugMessages.dataObjectIsNull(mob, jumpOverPit, CustomJumpOverPit.class.getSimpleName());
            return false;
        }
    }

    /**
     * Roof pre-check first, so the simulation never runs under a low ceiling; the full simulation
     * is then run with distance limiting on (shortening mode off).
     */
    public static boolean ballisticCheck(EntityLiving mob, EntityLivingBase target, CustomJumpOverPit jumpOverPit, PathResultCallback callback) {
        // Pre-check of roof height
        if (!ballisticPreCheck(mob)) {
            return false;
        }

        // By default - not in the shorting mode
        return ballisticCheck(mob, target, jumpOverPit, callback, false);
    }

    /**
     * True when there is room to leap. The roof is checked up to twice the mob's height, since a
     * leap arc needs more clearance than standing.
     */
    public static boolean ballisticPreCheck(EntityLiving mob) {

        // Boolean that monitors roof checking process outcome
        boolean roofIsTooClose = false;

        // Check if a roof is above mob's head
        if (RoofChecker.isRoofTooClose(mob, RoofChecker.HeightSelectionMode.MOB_HEIGHT_TWICE)) {
            roofIsTooClose = true;
        }

        if (roofIsTooClose) {
            if (BacchanalianMobs.debug) System.out.println("Roof is too close!");
            return false;
        }

        return true;
    }

    /**
     * Inverts the pit/wall result, so true means the leap lands somewhere a path to the target can
     * start.
     */
    public static boolean ballisticCheck(EntityLiving mob, EntityLivingBase target, CustomJumpOverPit jumpOverPit, PathResultCallback callback, boolean shorteningMode) {

        // Check if there is a pit or wall on the leap's way
        return !isPitOrWall(mob, target, jumpOverPit, callback, shorteningMode);
    }

    /**
     * If the position mob will land on after leap will not provide a accessible path - reject operation
     */
    private static boolean isPitOrWall(EntityLiving mob, EntityLivingBase targetEntity, CustomJumpOverPit jumpOverPit, PathResultCallback callback, boolean shorteningMode) {

        // Compute a leap velocity
        Vec3d velocity = calculateJumpVelocity(mob, targetEntity, jumpOverPit.leapConfig);

        // Check if leap is safe
        return !isSafeJump(mob.field_70170_p, mob, targetEntity, velocity, mob.field_70130_N, mob.field_70131_O, jumpOverPit.leapConfig, callback, shorteningMode);
    }

    /**
     * Steps the leap one tick at a time from the mob's position. Returns true at the first tick
     * whose lowest box layer rests on a non-empty block and from which a path to the target is
     * found. Returns false on leaving the world, drifting too far, running out of ticks, or any
     * exception.
     */
    public static boolean isSafeJump(World world, EntityLiving mob, EntityLivingBase targetEntity, Vec3d velocity, double mobWidth, double mobHeight, CustomLongLeap leapConfig, PathResultCallback callback, boolean shorteningMode) {

        try {
            // Imitates a mob in its flight/jump
            Vec3d mobJumpImitation = mob.func_174791_d();

            // Squared distance from the mob's origin to the target
            double originDistance = mob.func_174791_d().func_72436_e(targetEntity.func_174791_d());

            // Max distance multiplier (3.0D) - squared
            double distanceThreshold = 3.0D;
            // Squared, because it is compared against a ratio of squared distances. The 3.0 limit
            // means at most 3x the starting distance, which is 9x in squared terms.
            distanceThreshold *= distanceThreshold;

            // Create a factor to modify gravity
            double modifyGravityFactor = 1.5;

            // Minecraft gets its gravity force from Entity class
            double actualGravity = 0.08 * modifyGravityFactor;

            // Default value of max ticks
            int maxTicks;

            // The max simulation tick count
            if (shorteningMode) {
                // Shortening mode drops the flight-time limit and the distance check, so only
                // world bounds or a landing can end the loop. 1200 ticks is 60 seconds at 20 ticks
                // per second.
                maxTicks = 1200;
            } else {
                // Flight time in seconds times 20 ticks per second; for example 1.5 s gives 30
                // ticks. A flight time under 0.05 s gives 0 ticks, so the method returns false at
                // once.
                maxTicks = (int) Math.floor(leapConfig.flightTime * 20D);
            }

            for (int tick = 0; tick < maxTicks; tick++) {

                // Apply gravity and air resistance (linear drag)
                velocity = velocity.func_72441_c(0, -actualGravity, 0); // Apply gravity
                // Drag is applied after gravity in the same tick, so the 0.98 factor also scales
                // that tick's gravity.
                velocity = new Vec3d(velocity.field_72450_a * 0.98D, velocity.field_72448_b * 0.98D, velocity.field_72449_c * 0.98D); // Apply air resistance

                // Move the simulated mob
                mobJumpImitation = mobJumpImitation.func_178787_e(velocity);

                // Distance check is skipped in shortening mode
                if (!shorteningMode) {
                    // Fallback validation measure
                    double currentDistance = mobJumpImitation.func_72436_e(targetEntity.func_174791_d());
                    // Both sides are squared distances, so the ratio is (current / origin)^2; for
                    // example 10 blocks away at the start and 30 now gives 9, which rejects. If
                    // the mob starts on the target's position, originDistance is 0 and the ratio
                    // is infinite or NaN; infinity rejects the leap, NaN does not.
                    if (currentDistance / originDistance >= distanceThreshold) {
                        if (BacchanalianMobs.debug) System.out.println("Too far from target!");
                        return false;
                    }
                }

                // Mob's AABB
                AxisAlignedBB mobAABB = new AxisAlignedBB(
                        mobJumpImitation.field_72450_a - (mobWidth / 2),
                        mobJumpImitation.field_72448_b,
                        mobJumpImitation.field_72449_c - (mobWidth / 2),
                        mobJumpImitation.field_72450_a + (mobWidth / 2),
                        mobJumpImitation.field_72448_b + mobHeight,
                        mobJumpImitation.field_72449_c + (mobWidth / 2)
                );

                // Get all block positions in AABB
                List<BlockPos> positions = getBlockPositionsInAABB(mobAABB);

                // Set to store Y coordinates
                IntOpenHashSet yValues = new IntOpenHashSet();

                // Collect all Y-coordinates
                for (BlockPos blockPos : positions) {
                    // Only the minimum is needed: later, only the bottom layer of the box is
                    // tested for support.
                    yValues.add(blockPos.func_177956_o());
                }

                // Perform check on only lowest block positions
                for (BlockPos blockPos : positions) {
                    // Searching for lowest block position
                    if (blockPos.func_177956_o() <= Collections.min(yValues)) {

                        // Is block under a mob air
                        boolean safetyBlock = !ComplexFreeSpaceChecker.isEmptyBlock(
                                world,
                                blockPos.func_177977_b(), // Below the jump position
                                world.func_180495_p(blockPos.func_177977_b()), // Below the jump position
                                false,
                                true,
                                false
                        );

                        // Only a tick whose bottom layer stands over a solid block is treated as a
                        // landing candidate.
                        if (safetyBlock) {

                            Path newPathToTarget;

                            if (BacchanalianMobs.debug) System.out.println(mob.func_70661_as().getClass().getSimpleName() + " navigator used");

                            // The navigator's own check of a walkable way from the landing
                            // position to the target; that way is the path handed on.
                            if (mob.func_70661_as() instanceof PurpleNavigateGround) {
                                newPathToTarget = null;

                                PurpleNavigateGround navigator = (PurpleNavigateGround) mob.func_70661_as(); // Try to cast

                                if (navigator.isValidPathFromPointToEntity(targetEntity, new Vec3d(blockPos))) {
                                    newPathToTarget = new Path(new PathPoint[] {new PathPoint(blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p()),
                                            new PathPoint(MathHelper.func_76128_c(targetEntity.field_70165_t), MathHelper.func_76128_c(targetEntity.field_70163_u), MathHelper.func_76128_c(targetEntity.field_70161_v))});
                                }
                            } else if (mob.func_70661_as() instanceof PathNavigateGround) {

                                // Create a path finder whose search starts at the landing position
                                PathFinder pathFinder = new PathFinder(new WalkNodeProcessor() {
                                    @Override
                                    public PathPoint func_186318_b() {
                                        return this.func_176159_a(blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
                                    }
                                });

                                // Find path from the landing position to the target entity, reading
                                // the world's snapshots, as this check may run off the server thread
                                newPathToTarget = pathFinder.func_186333_a(WorldLoadEventHandler.getWorldImitation(mob.field_70170_p), mob, targetEntity, 32.0F);

                            } else {
                                newPathToTarget = null;

                                if (BacchanalianMobs.debug) System.out.println("Navigator of mob " + mob + " is not instance of " + PathNavigateGround.class.getSimpleName() + "! It is: " + mob.func_70661_as().getClass().getSimpleName());

                                // Crash game
                                Crash.crashGameIfAllowed();
                            }

                            if (newPathToTarget != null) {
                                if (BacchanalianMobs.debug) System.out.println("Landing! At pos: " + blockPos);

                                // Capture the final path for use inside the lambda
                                final Path readyPath = newPathToTarget;

                                // Dispatch the callback on the main server thread using MinecraftServer.addScheduledTask
                                MinecraftServer server = mob.func_130014_f_().func_73046_m();

                                if (server != null) {
                                    // The callback is queued on the server thread, and true is
                                    // returned even when no server exists to run it.
                                    server.func_152344_a(() -> {
                                        callback.onPathReady(readyPath);
                                    });
                                }
                                return true;
                            } else {
                                if (BacchanalianMobs.debug) System.out.println("Position after leap (" + blockPos + ") cannot provide a accessible path to the target!");
                            }
                        }
                    }
                }

                // Check if mob is out of world bounds
                if (mobJumpImitation.field_72448_b <= 0.0D || mobJumpImitation.field_72448_b >= world.func_72800_K()) {
                    if (BacchanalianMobs.debug) System.out.println("Out of world!");
                    return false;
                }
            }
        } catch (Exception e) {
            if (BacchanalianMobs.debug) {
                System.err.println(e.getClass().getSimpleName() + ":");
                e.printStackTrace();
            }
            Crash.crashGameIfAllowed();
        }

        // Return false if none of the conditions aren't met
        if (BacchanalianMobs.debug) System.out.println("Return false");
        return false;
    }

    /**
     * Collects every block cell the box touches, edges included; a box whose max face lies exactly
     * on a block boundary also takes the next cell.
     */
    private static List<BlockPos> getBlockPositionsInAABB(AxisAlignedBB box) {
        List<BlockPos> list = new ArrayList<>();
        int minX = MathHelper.func_76128_c(box.field_72340_a);
        int maxX = MathHelper.func_76128_c(box.field_72336_d);
        int minY = MathHelper.func_76128_c(box.field_72338_b);
        int maxY = MathHelper.func_76128_c(box.field_72337_e);
        int minZ = MathHelper.func_76128_c(box.field_72339_c);
        int maxZ = MathHelper.func_76128_c(box.field_72334_f);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    list.add(new BlockPos(x, y, z));
                }
            }
        }
        return list;
    }

    /**
     * Check if a given AxisAlignedBB collides with any blocks in the world.
     *
     * @param world the world to check
     * @param box   the AxisAlignedBB to check for collision
     * @return true if there is a collision with any blocks, false otherwise
     */
    private static boolean collidesWithBlock(World world, AxisAlignedBB box) {
        return !world.func_184144_a(null, box).isEmpty();
    }

    /**
     * Calculate the jump velocity towards the target.
     */
    public static Vec3d calculateJumpVelocity(EntityLiving mob, EntityLivingBase target, CustomLongLeap leapConfig) {
        return LeapVector.getLeapVector(mob, target, leapConfig.flightTime, leapConfig.minDistanceToLeap);
    }
}
