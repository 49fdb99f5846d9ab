/*
 * Decides whether a player stands inside a square area around a spawn point, sized from the render
 * distance stored for the player's dimension. The login handler records that distance per
 * dimension, and renderDistanceForPlayer reads it back. The check turns chunks into blocks and
 * applies the multiplier for the spawn mode, then an optional return multiplier, and raises the
 * result to a configured minimum. onPlayerJoinWorld is an instance method, so it only fills the
 * map when an instance is registered with the event bus. Until then, every lookup falls back to
 * renderDistanceDefault.
 */
package com.torledor.bacchanalianmobs.raid.scheduler.utils;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.utils.GetRenderDistance;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidSchedulerConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class SpawnAreaUtils {

    /**
     * Measured in chunks. Used whenever the stored distance for a dimension is 0 or less.
     */
    public static int renderDistanceDefault = 12;
    /**
     * Keyed by dimension id. A later login in the same dimension overwrites the value, and the
     * shown code never removes entries.
     */
    private static final Map<Short, Integer> renderDistancesPerDim = new HashMap<>();

    public static boolean isPlayerCloseEnoughToSpawnBlock(EntityPlayer player, BlockPos spawnPoint) {

        // Mode 109 shares a case with mode 1, so this overload uses the home-area multiplier and
        // minimum, with no return scaling.
        return isPlayerCloseEnoughToSpawnBlock(player, spawnPoint, (byte) 109, false);
    }

    public static boolean isPlayerCloseEnoughToSpawnBlock(EntityPlayer player, BlockPos spawnPoint, byte mode, boolean returnMode) {

        short playerDimension = (short) player.field_71093_bK;
        int renderDistanceInBlocks = SpawnAreaUtils.renderDistanceForPlayer(playerDimension);
        int areaSize = 0;

        // A value of 0 here usually means no player has logged in to this dimension yet.
        if (renderDistanceInBlocks <= 0) { // fall back to the default render distance

            if (BacchanalianMobs.debug) {
                System.out.println("Error! Render distance is invalid (equals 0 or less). Fallback to the default value ("
                        + SpawnAreaUtils.renderDistanceDefault + " chunks)");
            }

            renderDistanceInBlocks = SpawnAreaUtils.renderDistanceDefault;
        }

        // Chunks to blocks: the default of 12 chunks becomes 192 blocks.
        renderDistanceInBlocks *= 16;

        switch (mode) {
            case 1:
            case 109: // type 1 spawn has multiplier that is in config

                // The product is truncated once. Example: 192 × 1.5 = 288, times the return
                // multiplier 0.5 gives 144.
                areaSize = (int) (renderDistanceInBlocks * RaidSchedulerConfig.homeAreaRadiusMult
                        * ((returnMode) ? RaidSchedulerConfig.returnHomeRadiusMult : 1));

                if (BacchanalianMobs.debug) {
                    System.out.println("areaSize: " + areaSize);
                }

                // In return mode the floor is returnHomeRadiusMinimum for every mode, not the home
                // minimum.
                if (areaSize < ((returnMode) ? RaidSchedulerConfig.returnHomeRadiusMinimum : RaidSchedulerConfig.homeAreaRadiusMinimum)) {// if area is too small
                    int minimumLimit = (returnMode) ? RaidSchedulerConfig.returnHomeRadiusMinimum : RaidSchedulerConfig.homeAreaRadiusMinimum;

                    if (BacchanalianMobs.debug) {
                        System.out.println("areaSize is too small: " + areaSize
                                + ". It will be grow up to the minimum limit: " + minimumLimit);
                    }

                    areaSize = minimumLimit;
                }

                break;
            case 2: // type 2 spawn has multiplier that is in config

                // Same shape as the home case, with anchor settings. For example, 192 blocks × a
                // multiplier of 0.5 gives 96; with a minimum of 128 the area is raised to 128.
                areaSize = (int) (renderDistanceInBlocks * RaidSchedulerConfig.travelersAnchorRadiusMult
                        * ((returnMode) ? RaidSchedulerConfig.returnHomeRadiusMult : 1));

                if (BacchanalianMobs.debug) {
                    System.out.println("areaSize: " + areaSize);
                }

                if (areaSize < ((returnMode) ? RaidSchedulerConfig.returnHomeRadiusMinimum : RaidSchedulerConfig.travelersAnchorRadiusMinimum)) {// if area is too small
                    int minimumLimit = (returnMode) ? RaidSchedulerConfig.returnHomeRadiusMinimum : RaidSchedulerConfig.travelersAnchorRadiusMinimum;

                    if (BacchanalianMobs.debug) {
                        System.out.println("areaSize is too small: " + areaSize
                                + ". It will be grow up to the minimum limit: " + minimumLimit);
                    }

                    areaSize = minimumLimit;
                }

                break;
            default:

                // Covers mode 0 and any other byte, so unknown modes are sized as the world-spawn
                // area.
                areaSize = (int) (renderDistanceInBlocks * RaidSchedulerConfig.worldSpawnAreaRadiusMult
                        * ((returnMode) ? RaidSchedulerConfig.returnHomeRadiusMult : 1));

                if (BacchanalianMobs.debug) {
                    System.out.println("areaSize: " + areaSize);
                }

                if (areaSize < ((returnMode) ? RaidSchedulerConfig.returnHomeRadiusMinimum : RaidSchedulerConfig.worldSpawnAreaRadiusMin)) {// if area is too small
                    int minimumLimit = (returnMode) ? RaidSchedulerConfig.returnHomeRadiusMinimum : RaidSchedulerConfig.worldSpawnAreaRadiusMin;

                    if (BacchanalianMobs.debug) {
                        System.out.println("areaSize is too small: " + areaSize
                                + ". It will be grow up to the minimum limit: " + minimumLimit);
                    }

                    areaSize = minimumLimit;
                }

                break;
        }

        if (BacchanalianMobs.debug) {
            System.out.println("Render distance (in blocks) is: " + renderDistanceInBlocks
                    + " // Area size is: " + areaSize);
        }

        // The check is a square on X and Z only, and height is ignored. Bounds are inclusive, and
        // the double player coordinates are measured from the block's integer corner. For example,
        // with area 144 and spawn X 100, a player at X 244.0 is inside and one at 244.5 is
        // outside.
        if (Math.abs(player.field_70165_t - spawnPoint.func_177958_n()) <= areaSize
                && Math.abs(player.field_70161_v - spawnPoint.func_177952_p()) <= areaSize) {

            if (BacchanalianMobs.debug) {
                System.out.println("return true");
            }

            return true;

        } else { // untriggered

            if (BacchanalianMobs.debug) {
                System.out.println("return false");
            }

            return false;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onPlayerJoinWorld(PlayerEvent.PlayerLoggedInEvent event) {

        // Records distances only on the server side, not for the client's world.
        if (!event.player.field_70170_p.field_72995_K) {
            short playerDim = (short) event.player.field_71093_bK;
            // Stored only for the dimension the player logs in to. Moving to another dimension
            // later adds no entry.
            renderDistancesPerDim.put(playerDim, GetRenderDistance.getRenderDistance(event.player.func_184102_h(), playerDim));
        }
    }

    /**
     * Returns chunks, not blocks; the caller multiplies by 16.
     */
    public static int renderDistanceForPlayer(short playerDimension) {

        Integer renderDistance = renderDistancesPerDim.get(playerDimension);
        // unknown dimension yields 0, so the caller falls back to the default
        return renderDistance != null ? renderDistance : 0;
    }
}
