/*
 * Forces players with a raid pending for the next night back to the overworld when they stay too
 * long in a dimension that cannot host raids. While RaidSchedulerTick.globalActiveRaid is set,
 * each call for such a player outside raidReadyDimensions adds one to a count kept in their
 * persistent tag. Once the count reaches RaidSchedulerConfig.secondsBeforeTeleport, a server
 * player is moved to dimension 0 and placed at a valid bed position or a randomized world spawn.
 * The static timer and persistentData fields are shared by all players and only hold the values of
 * the player handled last.
 */
package com.torledor.bacchanalianmobs.raid.scheduler.tick;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidScheduler;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidSchedulerConfig;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketChangeGameState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public class PlayerTick {

    public static final String TIME_SPENT_IN_UNSUITABLE_DIMENSION_NBT_TAG_NAME = "BacchanalianMobs_Raid_TimeSpentInUnsuitableDimension";
    /**
     * Count for the player currently being checked; each player's own count is kept in their tag.
     */
    private static int timer = 0;
    private static NBTTagCompound persistentData = null;
    public static void playerTickCheckDimension(EntityPlayer player) {
        // Players without a pending next-night raid return here, so their stored count is neither
        // raised nor reset.
        if (!RaidScheduler.playersWithRaidNextNight.contains(player.getName())) return;
        // The short cast matters because contains boxes the value to a Short, which only equals
        // Short elements in the collection.
        short playerDimension = (short) player.field_71093_bK;

        if (!RaidSchedulerConfig.raidReadyDimensions.contains(playerDimension)){
            // With no active raid, an unsuitable dimension leaves the stored count at its last
            // value instead of resetting it.
            if (RaidSchedulerTick.globalActiveRaid) {
                // Read from the current player's tag so each player keeps their own count.
                persistentData = PlayerTag.getPersistent(player);
                // A missing key reads as 0, so the first counted call stores 1.
                timer = persistentData.getInteger(TIME_SPENT_IN_UNSUITABLE_DIMENSION_NBT_TAG_NAME) + 1;

                persistentData.setInteger(TIME_SPENT_IN_UNSUITABLE_DIMENSION_NBT_TAG_NAME, timer);

                // For example, with secondsBeforeTeleport 5 the stored values run 1, 2, 3, 4, 5
                // and the teleport runs on the fifth counted call.
                if (timer >= RaidSchedulerConfig.secondsBeforeTeleport) {
                    if (player instanceof EntityPlayerMP) {
                        // Move the player to the overworld first
                        player = (EntityPlayer) player.changeDimension(0);

                        if (player == null) {
                            if (BacchanalianMobs.debug) System.out.println("Player is null!!!");
                            return;
                        }

                        // This is the bed position recorded for dimension 0, which is null when
                        // none is stored.
                        BlockPos spawnPos = player.getBedLocation(0);

                        if (spawnPos != null) {
                            // getBedSpawnLocation checks the stored bed again and returns null
                            // when no spawn can be used there, with the last argument disabling
                            // forced spawning.
                            spawnPos = net.minecraft.entity.player.EntityPlayer.getBedSpawnLocation(((EntityPlayerMP) player).field_70170_p, spawnPos, false);


                            if (spawnPos == null) {
                                ((EntityPlayerMP) player).field_71135_a.sendPacket(new SPacketChangeGameState(0, 0.0F));
                            }
                        }

                        // This fallback covers both a missing bed and a bed that failed the check
                        // above.
                        if (spawnPos == null) {
                            if (BacchanalianMobs.debug) System.out.println("No bed location, use world spawn instead");
                            spawnPos = player.field_70170_p.field_73011_w.getRandomizedSpawnPoint();
                        }

                        if (BacchanalianMobs.debug) System.out.println("Spawnpoint to use: " + spawnPos);

                        ((EntityPlayerMP) player).field_71135_a.setPlayerLocation(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ(), player.field_70177_z, player.field_70125_A);
                        // The key is sent untranslated, and the client resolves it through its
                        // language files.
                        player.sendMessage(new TextComponentTranslation("forceTpToOverworldBecauseRaid"));
                    } else {
                        if (BacchanalianMobs.debug) System.out.println("Unable to teleport - player is not EntityPlayerMP!!!");
                    }
                }
            }
        }
        else {
            // In a raid-ready dimension the stored time and the timer are reset to 0.
            timer = 0;
            persistentData = PlayerTag.getPersistent(player);
            persistentData.setInteger(TIME_SPENT_IN_UNSUITABLE_DIMENSION_NBT_TAG_NAME, 0);
        }
    }
}
