/*
 * Tracks each player's raid through static name lists, each backed by boolean flags in the
 * player's persistent NBT. A delayed raid is queued by addDelayedRaidForPlayer, moved to the next
 * night by startRaidNextNight, and activated by startActivatedDelayedRaid, which picks a profile
 * through oneTimeActionsForProfile and then calls startRaidForPlayer. stopRaidForPlayer undoes one
 * player's raid, while resetRaidCycle_Global clears the active, skipped, notified and finished
 * state for everyone. The lists and flags share state with RaidSchedulerTick (anyActiveRaid,
 * tempBool, raidProfileForPlayer) and with RaidTick.oneTimeActionsAlreadyProcessed.
 */
package com.torledor.bacchanalianmobs.raid.scheduler;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.etc.utils.world.TimeUtils;
import com.torledor.bacchanalianmobs.raid.config.RaidConfig;
import com.torledor.bacchanalianmobs.raid.config.object.RaidProfile;
import com.torledor.bacchanalianmobs.raid.executing.RaidTick;
import com.torledor.bacchanalianmobs.raid.scheduler.tick.RaidSchedulerTick;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.Notify;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.RaidPlayerList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class RaidScheduler {

    // list of players who are having a raid right now
    public static final List<RaidPlayerList> playersWithRaid = new ArrayList<>();

    // nbt tag for raid active boolean
    public static final String ACTIVE_RAID_TAG = "BacchanalianMobs_Raid_RaidActive";

    // nbt tag for raid active boolean when raid is delayed
    public static final String ACTIVE_DELAYED_RAID_TAG = "BacchanalianMobs_Raid_RaidActive_Delayed";

    // list of players having delayed raid right now
    public static final List<String> playersWithDelayedRaid = new ArrayList<>();

    // nbt tag for delayed raid
    public static final String DELAYED_RAID_TAG = "BacchanalianMobs_Raid_RaidDelayed";

    // list of players to have a raid "tonight"
    public static final List<String> playersWithRaidNextNight = new ArrayList<>();

    public static final String RAID_NEXT_NIGHT = "BacchanalianMobs_Raid_RaidNextNight";
    /**
     * Holds a byte: 1 when the next-night raid was scheduled by day, 2 when it was scheduled at
     * night, as chosen in startRaidNextNight.
     */
    public static final String RAID_NEXT_NIGHT_STATE = "BacchanalianMobs_Raid_NextNight_State";

    // finished raid
    public static final List<String> playersWithFinishedRaid = new ArrayList<>();
    public static final String RAID_IS_FINISHED = "BacchanalianMobs_Raid_RaidIsFinished";

    // missing profile
    public static final List<String> skippedPlayersByMissingProfile = new ArrayList<>();
    public static final String SKIP_CAUSE_MISSING_PROFILE = "BacchanalianMobs_Raid_SkipRaidCauseMissingProfile";

    /**
     * Set once the raid count was raised and profile selection was tried, whether or not a profile
     * was found; stopRaidForPlayer and resetRaidCycle_Global remove the key.
     */
    public static final String ONE_TIME_RAID_ACTIONS_FINISHED = "BacchanalianMobs_Raid_OneTimeRaidActionsFinished";

    /**
     * Records the skip both in the in-memory list and as a persistent flag, then messages the
     * player, with the text depending on whether the raid was delayed. The name is added without a
     * duplicate check, so the global reset may remove the same tags twice.
     */
    public static void noRaidProfileForPlayer(EntityPlayer player, boolean delayed) {
        if (BacchanalianMobs.debug) {
            System.out.println("Something went wrong: selected profile for player " +player.func_70005_c_() +" is null! Unable to run raid for this player!");
        }

        skippedPlayersByMissingProfile.add(player.func_70005_c_());
        PlayerTag.getPersistent(player).func_74757_a(SKIP_CAUSE_MISSING_PROFILE, true);

        if (delayed) {
            player.func_145747_a(new TextComponentString("Unable to start delayed raid for you: there is no profile!"));
        } else {
            player.func_145747_a(new TextComponentString("No raid for you!"));
        }
    }

    /**
     * Does nothing at all, not even writing tags or the profile, if playersWithRaid already holds
     * the name. The profile must be non-null, since its name is read. When command is true the
     * count is raised here, because this path skips oneTimeActionsForProfile: a stored 4 becomes
     * 5, and a missing count becomes 1.
     */
    public static void startRaidForPlayer(EntityPlayer player, RaidProfile profile, boolean delayedRaid, boolean command) {
        if (RaidPlayerList.containsPlayer(playersWithRaid, player.func_70005_c_())) {
            if (BacchanalianMobs.debug) {
                System.out.println("Player " +player.func_70005_c_() +" already has an active raid. Unable to start another one.");
            }

            return;
        }

        NBTTagCompound persistentTag = PlayerTag.getPersistent(player);

        // findAnotherActiveRaid lowers this shared flag again once playersWithRaid is empty.
        if (!RaidSchedulerTick.anyActiveRaid) {
            RaidSchedulerTick.anyActiveRaid = true;
        }

        // player tag for active raid
        persistentTag.func_74757_a(ACTIVE_RAID_TAG, true);

        if (delayedRaid) {
            persistentTag.func_74757_a(ACTIVE_DELAYED_RAID_TAG, true);
        }

        // The entry stores the name and the dimension cast to short; lookups elsewhere match by
        // name only.
        playersWithRaid.add(new RaidPlayerList(player.func_70005_c_(), (short) player.field_71093_bK));

        if (command) {
            // raid started by command: count it and mark one-time actions as finished
            int raidNumber = 0;

            if (persistentTag.func_74764_b("BacchanalianMobs_Raid_TotalRaidCount")) {
                raidNumber = persistentTag.func_74762_e("BacchanalianMobs_Raid_TotalRaidCount");
            }

            raidNumber ++;

            persistentTag.func_74768_a("BacchanalianMobs_Raid_TotalRaidCount", raidNumber);
            persistentTag.func_74757_a(ONE_TIME_RAID_ACTIONS_FINISHED, true);
        }

        RaidSchedulerTick.raidProfileForPlayer.put(player.func_70005_c_(), profile);

        if (BacchanalianMobs.debug) {
            System.out.println("Raid profile is: " +profile.toString());
        }

        persistentTag.func_74778_a("BacchanalianMobs_Raid_SelectedProfile", profile.profileName);

        player.func_145747_a(new TextComponentString("Raid with profile name " + profile.profileName + " was started for you." + (delayedRaid ? " This raid was delayed!" : "")));
    }

    /**
     * Repeated calls add the name to the list again, as there is no duplicate check.
     */
    public static void addDelayedRaidForPlayer(EntityPlayer player) {
        PlayerTag.getPersistent(player).func_74757_a(DELAYED_RAID_TAG, true);
        playersWithDelayedRaid.add(player.func_70005_c_());

        Notify.notifyPlayerAboutDelayedRaidByArea(player);
    }

    /**
     * The padded night check decides the state: 1 by day, 2 at night.
     */
    public static void startRaidNextNight(EntityPlayer player) {
        boolean isDay = !TimeUtils.isNightPadded(player.field_70170_p);
        byte state = isDay ? (byte) 1 : (byte) 2;

        startRaidNextNight(player, state);
    }

    /**
     * Moves the player from delayed to next-night. The delayed flag is set to false rather than
     * removed, so isDelayedRaidForPlayer reports false. List.remove(Object) drops only the first
     * matching name.
     */
    public static void startRaidNextNight(EntityPlayer player, byte state) {
        NBTTagCompound persistent = PlayerTag.getPersistent(player);

        persistent.func_74757_a(RAID_NEXT_NIGHT, true);
        persistent.func_74774_a(RAID_NEXT_NIGHT_STATE, state);

        playersWithRaidNextNight.add(player.func_70005_c_());

        // remove delayed raid tag and player from delayed list
        persistent.func_74757_a(DELAYED_RAID_TAG, false);
        playersWithDelayedRaid.remove(player.func_70005_c_());

        Notify.notifyPlayerAboutDelayedRaidNextNight(player);
    }

    /**
     * Starts the raid with delayedRaid true and command false, so the count already raised in
     * oneTimeActionsForProfile is not raised twice. If no profile is found, the skip has already
     * been recorded and messaged, and no raid starts.
     */
    public static void startActivatedDelayedRaid(EntityPlayer player, World world) {
        String name = player.func_70005_c_();
        NBTTagCompound persistentTag = PlayerTag.getPersistent(player);

        // remove player from list of others with raid "for tonight"
        playersWithRaidNextNight.remove(name);

        // remove player tags
        persistentTag.func_82580_o(RAID_NEXT_NIGHT);
        persistentTag.func_82580_o(RAID_NEXT_NIGHT_STATE);

        // perform one-time actions and start the raid as delayed; the delayed flag is set again
        // while the profile is chosen, so "Delayed raid" conditions see it
        persistentTag.func_74757_a(DELAYED_RAID_TAG, true);
        RaidProfile profile = oneTimeActionsForProfile(player, name, persistentTag, world, true);
        persistentTag.func_74757_a(DELAYED_RAID_TAG, false);

        if (profile != null) {
            startRaidForPlayer(player, profile, true, false);
        }
    }

    /**
     * Removes only the first entry matching the name. The player is still marked finished and
     * messaged when no entry is found. findAnotherActiveRaid runs last so that it sees the list
     * after the removal.
     */
    public static void stopRaidForPlayer(EntityPlayer player) {
        RaidPlayerList entryToRemove = null;

        for (RaidPlayerList entry : playersWithRaid) {
            if (entry.playerName.equals(player.func_70005_c_())) {
                entryToRemove = entry;
                break;
            }
        }

        if (entryToRemove != null) {
            playersWithRaid.remove(entryToRemove);
        }

        playersWithFinishedRaid.add(player.func_70005_c_());
        PlayerTag.getPersistent(player).func_74757_a(RAID_IS_FINISHED, true);

        RaidSchedulerTick.raidProfileForPlayer.remove(player.func_70005_c_()); // no profile for this player during this raid

        resetPlayerTag(player, "BacchanalianMobs_Raid_SelectedProfile"); // no profile selected

        resetPlayerTag(player, ACTIVE_RAID_TAG); // active raid tag is reset
        resetPlayerTag(player, ACTIVE_DELAYED_RAID_TAG); // active delayed raid tag is reset

        // used to run one-time actions only once per raid
        resetPlayerTag(player, ONE_TIME_RAID_ACTIONS_FINISHED);
        RaidTick.oneTimeActionsAlreadyProcessed.remove(player.func_70005_c_()); // reset

        // next night raid tags are removed as well
        resetPlayerTag(player, RAID_NEXT_NIGHT_STATE);
        resetPlayerTag(player, RAID_NEXT_NIGHT);

        player.func_145747_a(new TextComponentString("Raid was stopped for you"));

        findAnotherActiveRaid(); // clear active raid flags if no raid is left
    }

    /**
     * Clears every list only after its loop ends, since removing while iterating would throw
     * ConcurrentModificationException. The delayed and next-night lists and their tags are left as
     * they are. Tags are reset through name lookups, one name at a time.
     */
    public static void resetRaidCycle_Global(World world) {
        System.out.println("Reset raid cycle global");

        for (RaidPlayerList entry : playersWithRaid) {
            resetPlayerTagByName(entry.playerName, ACTIVE_RAID_TAG, world);
            resetPlayerTagByName(entry.playerName, ONE_TIME_RAID_ACTIONS_FINISHED, world);
            RaidSchedulerTick.raidProfileForPlayer.remove(entry.playerName);
            RaidTick.oneTimeActionsAlreadyProcessed.remove(entry.playerName);
        }

        playersWithRaid.clear();

        for (String name : skippedPlayersByMissingProfile) {
            resetPlayerTagByName(name, SKIP_CAUSE_MISSING_PROFILE, world);
            resetPlayerTagByName(name, ONE_TIME_RAID_ACTIONS_FINISHED, world);
        }

        skippedPlayersByMissingProfile.clear();

        RaidSchedulerTick.alreadyNotifiedPlayers_RaidTonight.clear();

        for (String name : playersWithFinishedRaid) {
            resetPlayerTagByName(name, RAID_IS_FINISHED, world);
        }

        playersWithFinishedRaid.clear();
    }

    /**
     * Finds the player by name through the server's player list. Any exception from the lookup or
     * the removal is logged with its stack trace and swallowed, so the caller's loop goes on to
     * the next name.
     */
    public static void resetPlayerTagByName(String playerName, String tagName, World world) {
        try {
            EntityPlayer player = world.func_73046_m().func_184102_h().func_184103_al().func_152612_a(playerName);

            resetPlayerTag(player, tagName);
        } catch (Exception e) {
            System.out.println("Unable to reset NBT tag " +tagName +" for player " +playerName +" (see below)");
            e.printStackTrace();
        }
    }

    /**
     * Removes the key rather than writing false, so a later has-key check on it fails.
     */
    public static void resetPlayerTag(EntityPlayer player, String tagName) {
        PlayerTag.getPersistent(player).func_82580_o(tagName);
    }

    /**
     * When no raid is left, lowers both RaidSchedulerTick flags; otherwise it only prints the
     * remaining entries.
     */
    private static void findAnotherActiveRaid() {
        if (playersWithRaid.isEmpty()) {
            RaidSchedulerTick.anyActiveRaid = false;
            RaidSchedulerTick.tempBool = false;
        } else {
            System.out.println(playersWithRaid);
        }
    }

    /**
     * Raises the total count before the profile is chosen, so the config sees the number of the
     * raid about to start: a stored 2 becomes 3, which is saved and passed to
     * getRaidProfileForPlayer. The raised count stays even when no profile is found; in that case
     * the one-time flag is still set, noRaidProfileForPlayer gets the delayed argument, and null
     * is returned.
     */
    public static RaidProfile oneTimeActionsForProfile(EntityPlayer player, String name, NBTTagCompound persistentTag, World world, boolean delayed) {
        if (BacchanalianMobs.debug) {
            System.out.println("Perform one-time raid actions for player " + name);
        }

        int raidNumber = 0;

        if (persistentTag.func_74764_b("BacchanalianMobs_Raid_TotalRaidCount")) {
            raidNumber = persistentTag.func_74762_e("BacchanalianMobs_Raid_TotalRaidCount");
        }

        raidNumber ++; // number of raids this player had (+1 for current raid)

        persistentTag.func_74768_a("BacchanalianMobs_Raid_TotalRaidCount", raidNumber);
        RaidProfile profile = RaidConfig.getRaidProfileForPlayer(player, world, raidNumber);

        if (profile == null) {
            // mark one-time raid actions as finished
            PlayerTag.getPersistent(player).func_74757_a(ONE_TIME_RAID_ACTIONS_FINISHED, true);

            // notify player; mark as skipped player
            noRaidProfileForPlayer(player, delayed);

            return null;
        }

        if (BacchanalianMobs.debug) {
            System.out.println("Raid profile is: " +profile.toString());
        }

        // save selected profile name for this raid
        persistentTag.func_74778_a("BacchanalianMobs_Raid_SelectedProfile", profile.profileName);

        // mark one-time raid actions as finished
        persistentTag.func_74757_a(ONE_TIME_RAID_ACTIONS_FINISHED, true);

        return profile;
    }

    /**
     * Returns true only when the key exists and holds true; a missing key, or the false left by
     * startRaidNextNight, both give false.
     */
    public static boolean isDelayedRaidForPlayer(EntityPlayer player) {
        if (!PlayerTag.getPersistent(player).func_74764_b(DELAYED_RAID_TAG) || !PlayerTag.getPersistent(player).func_74767_n(DELAYED_RAID_TAG)) {
            // player is having "normal" raid
            return false;
        }

        // player is having delayed raid
        return true;
    }
}
