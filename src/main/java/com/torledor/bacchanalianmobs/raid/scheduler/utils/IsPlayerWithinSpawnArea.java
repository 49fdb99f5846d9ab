package com.torledor.bacchanalianmobs.raid.scheduler.utils;

import com.purpleprint.betterplayerrespawn.utils.SpawnPosUtils;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidSchedulerConfig;
import com.torledor.bacchanalianmobs.raid.scheduler.tick.TravelersAnchorSafeTimeTicking;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

@SuppressWarnings("ConstantConditions")
public class IsPlayerWithinSpawnArea {

    /**
     * This method determines the main area of the player, based on which possible bonuses from proximity to the land will be issued.
     * <br>If the player has installed mod "Better Player Respawn" integrated into this mod, then the entire system for determining
     * the player's respawn point uses methods from this mod, since it is better suited for this
     * <br><br>Attention!
     * <br>This method determine only soft possibilities for wave delaying for player (as variant)
     *
     * @param player Player who will be checked
     *
     * @return Whether a player is within a safe perimeter of their area
     */
    public static boolean isPlayerWithinSpawnArea(EntityPlayer player) {
        return isPlayerWithinSpawnArea(player, false);
    }

    /**
     * returnMode selects the return-home radius multiplier and minimum instead of the per-mode
     * ones when the area size is computed.
     */
    public static boolean isPlayerWithinSpawnArea(EntityPlayer player, boolean returnMode) {
        boolean triggerByCloseToArea = false;

        NBTTagCompound playerData = PlayerTag.getPersistent(player);
        BlockPos playerSpawnPointPos = null;

        if (BacchanalianMobs.betterPlayerRespawnIntegration) {

            playerSpawnPointPos = SpawnPosUtils.getBlockPosFromNBT(playerData, "BPR_SelectedSpawnPos");

            if (BacchanalianMobs.debug) {
                System.out.println("Player spawn point (with Better Player Respawn): " + playerSpawnPointPos);
            }

        } else {

            try {
                playerSpawnPointPos = player.func_180470_cg();
            } catch (Exception e) {
                e.printStackTrace();

                return false;
            }

            if (BacchanalianMobs.debug) {
                System.out.println("Player spawn point (vanilla): " + playerSpawnPointPos);
            }
        }

        // Never set to true here, so the isCloseEnough branches below always fall through to the
        // distance check.
        boolean isCloseEnough = false;

        // Both lookups can yield null (no stored spawn or no bed), so fall back to the world spawn
        // point.
        if (playerSpawnPointPos == null) { // use world spawn point if no other

            playerSpawnPointPos = player.field_70170_p.func_175694_M();
        }

        // Last resort so the distance check never sees a null position.
        if (playerSpawnPointPos == null) { // Just in case, if pos is still null (scary modpacks)

            playerSpawnPointPos = new BlockPos(0, 70, 0);
        }

        if (BacchanalianMobs.betterPlayerRespawnIntegration) { // if yes, then use this mod system for getting respawn pos

            // Stays 0 when the mode cannot be read, which sends the switch to the world-spawn
            // branch.
            byte respawnMode = 0;
            try {
                respawnMode = playerData.func_74775_l("BPR_SelectedSpawnPos").func_74771_c("mode");
            } catch (Exception ignored) {
                // if mode byte can't be read, then just use default spawn (world spawn)
            }

            if (BacchanalianMobs.debug) {
                System.out.println("Respawn mode is: " + respawnMode);
            }

            // Mode 1 checks distance to the bed, mode 2 defers to the traveler's anchor safe-time
            // tracking, and anything else uses the world spawn.
            switch (respawnMode) {
                case 1:
                    if (isCloseEnough) {

                        triggerByCloseToArea = true;

                    } else { // check if player is close to bed block, not to temp spawn pos

                        if (SpawnAreaUtils.isPlayerCloseEnoughToSpawnBlock(player, playerSpawnPointPos, respawnMode, returnMode)) {

                            triggerByCloseToArea = true;
                        }
                    }
                    break;
                case 2:
                    // In mode 2 this call can return true only when safe time is disabled;
                    // otherwise the player is handed to the ticking tracker and this call returns
                    // false.
                    if (RaidSchedulerConfig.isTravelersAnchorSuitable) { // if mode allow anchor trigger, check it

                        if (RaidSchedulerConfig.travelersAnchorSafeTimeAfterRespawn <= 0) {

                            triggerByCloseToArea = true;

                        } else { // if safe time is enabled, start tracking it

                            TravelersAnchorSafeTimeTicking.addPlayerToSafeTimeInAnchorArea(player, playerSpawnPointPos);
                        }
                    }
                    break;
                default:

                    // Overrides any stored position, because in this branch only the world spawn
                    // counts.
                    playerSpawnPointPos = player.field_70170_p.func_175694_M();


                    if (BacchanalianMobs.debug) {
                        System.out.println("Player spawn point is world spawn, and the coordinates is: " + playerSpawnPointPos);
                    }

                    if (RaidSchedulerConfig.isWorldSpawnSuitable) { // if mode allow world spawn trigger, check it

                        // With this option the world spawn counts only when the player has neither
                        // stored spawn key; otherwise the break leaves the result false.
                        if (RaidSchedulerConfig.worldSpawnSuitableIfNothingElse) {
                            if (playerData.func_74764_b("BetterBed_Spawnpoint") || playerData.func_74764_b("BetterBed_Spawnpoint_temp")) {

                                break;

                            } else if (BacchanalianMobs.debug) {
                                System.out.println("Player has no better bed or traveler's anchor.");
                            }
                        }

                        boolean closeEnough = SpawnAreaUtils.isPlayerCloseEnoughToSpawnBlock(player, playerSpawnPointPos, respawnMode, returnMode);

                        if (BacchanalianMobs.debug) {
                            System.out.println("Is player close enough to spawn block? " + closeEnough);
                        }

                        // Returns directly, skipping the triggerByCloseToArea debug print below.
                        return closeEnough;

                    } else { // if it's not suitable, automatically returns false

                        break;
                    }
            }

            if (BacchanalianMobs.debug) {
                System.out.println("triggerByCloseToArea is: " + triggerByCloseToArea);
            }

        } else { // if mod is not integrated

            if (isCloseEnough) {
                triggerByCloseToArea = true;

            } else {

                // The two-argument overload uses mode 109, which shares the home-area radius
                // settings with mode 1.
                if (SpawnAreaUtils.isPlayerCloseEnoughToSpawnBlock(player, playerSpawnPointPos)) {
                    triggerByCloseToArea = true;
                }
            }
        }

        return triggerByCloseToArea;
    }
}
