/*
 * Drives raid scheduling from a per-world tick on the server side. In raid-ready dimensions each
 * call runs raid ticks for players in RaidScheduler.playersWithRaid, then two countdown-gated
 * passes that start delayed raids and next-night raids. Every 40 world ticks it also runs a global
 * pass that recomputes isDay and raidTonight, warns players by day, starts raids at night, and
 * resets the raid cycle once day returns. All state is static, so every raid-ready world that
 * ticks reads and changes the same countdowns, flags and lists.
 */
package com.torledor.bacchanalianmobs.raid.scheduler.tick;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.etc.tickshift.TickShiftManager;
import com.torledor.bacchanalianmobs.etc.utils.world.TimeUtils;
import com.torledor.bacchanalianmobs.raid.config.object.RaidProfile;
import com.torledor.bacchanalianmobs.raid.executing.RaidTick;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidScheduler;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidSchedulerConfig;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.IsPlayerWithinSpawnArea;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.IsRaidTonight;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.Notify;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.RaidPlayerList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class RaidSchedulerTick {
    /**
     * Gives each raiding player a tick shift; its mapping is filled by updateShifts.
     */
    public static TickShiftManager raidShiftManager = new TickShiftManager();
    /**
     * Looked up by player name during per-player raid ticks, where an absent name yields a null
     * profile.
     */
    public static final Map<String, RaidProfile> raidProfileForPlayer = new HashMap<>();

    public static final String TOTAL_RAID_COUNT_FOR_PLAYER = "BacchanalianMobs_Raid_TotalRaidCount";
    public static final String SELECTED_PROFILE = "BacchanalianMobs_Raid_SelectedProfile";

    /**
     * Holds names that were already warned, so each player gets one daytime warning; nothing in
     * this class removes names.
     */
    public static final List<String> alreadyNotifiedPlayers_RaidTonight = new ArrayList<>();
    /**
     * Countdown for the delayed-raid pass, set to 10 on every global pass.
     */
    private static int delay1 = 0;
    /**
     * Countdown for the next-night pass, set to 20 on each global pass except a day with a raid
     * tonight.
     */
    private static int delay2 = 0;
    public static boolean isDay = true;
    public static boolean raidTonight = false;
    /**
     * Set on the first night pass with a raid tonight, and cleared together with the cycle reset
     * on a later day pass.
     */
    public static boolean globalActiveRaid = false;
    public static boolean anyActiveRaid = false;
    public static boolean tempBool = false;

    public static void raidSchedulerTickForWorld(World world, short dimension){
        if (world.field_72995_K) return;

        // Same Short boxing as in PlayerTick, so the collection must hold Short values.
        if (RaidSchedulerConfig.raidReadyDimensions.contains(dimension)){
            tickRaidReadyDimensions(world, dimension);
        }
        else {
            tickOtherDimensions(world, dimension);
        }
    }

    private static void tickRaidReadyDimensions(World world, short dimension){
        // Per-Player Tick
            if (tempBool || anyActiveRaid){
                updateShifts();

                // Membership is checked against a snapshot taken before any player's tick, so a
                // raid tick that changes playersWithRaid does not change which later players tick
                // during this call.
                List<RaidPlayerList> playersWithRaid_Copy = new ArrayList<>(RaidScheduler.playersWithRaid);

                for (EntityPlayer player : world.field_73010_i){
                    if (RaidPlayerList.containsPlayer(playersWithRaid_Copy, player.getName())){
                        RaidTick.raidTickForPlayerShifted(player, world, raidProfileForPlayer.get(player.getName()), raidShiftManager.getShiftForPlayer(player.getName()));
                    }
                }
            }

        // Delayed Raid Actions
            if (delay1 > 0) delay1--;

            if (delay1 <= 0){
                for (EntityPlayer player : world.field_73010_i){
                    String name = player.getName();
                    if (!RaidScheduler.playersWithDelayedRaid.contains(name)) continue;
                    if (RaidScheduler.playersWithRaidNextNight.contains(name)) continue;
                    if (RaidPlayerList.containsPlayer(RaidScheduler.playersWithRaid, name)) continue;
                    if (RaidScheduler.skippedPlayersByMissingProfile.contains(name)) continue;
                    if (RaidScheduler.playersWithFinishedRaid.contains(name)) continue;
                    // The true argument selects the stricter spawn-area check before a delayed
                    // raid is moved to the next night.
                    if (IsPlayerWithinSpawnArea.isPlayerWithinSpawnArea(player, true)){
                        RaidScheduler.startRaidNextNight(player);
                    }
                }
            }

            if (delay2 > 0) delay2--;

            // A next-night raid uses a two-step state: state 2 becomes 1 only during the day, and
            // state 1 starts the raid only at night. A player set to state 2 at night therefore
            // waits through a day before raiding.
            if (delay2 <= 0){
                boolean isNight = TimeUtils.isNightPadded(world);

                for (EntityPlayer player : world.field_73010_i){
                    if (RaidScheduler.playersWithRaidNextNight.contains(player.getName())){
                        if (isNight && PlayerTag.getPersistent(player).getByte("BacchanalianMobs_Raid_NextNight_State") == 1){
                            RaidScheduler.startActivatedDelayedRaid(player, world);
                        }
                        else if (!isNight && PlayerTag.getPersistent(player).getByte("BacchanalianMobs_Raid_NextNight_State") == 2){
                            PlayerTag.getPersistent(player).setByte("BacchanalianMobs_Raid_NextNight_State", (byte) 1);
                        }
                    }
                }
            }

        // Global Tick
            if (world.getTotalWorldTime() % 40L == 0L) {
                isDay = !TimeUtils.isNightPadded(world);
                raidTonight = IsRaidTonight.isRaidTonight(world);

                delay1 = 10;

                // On a day with a raid tonight, the return also skips the delay2 reset,
                // updateShifts and the cycle reset below. The reset then only happens on a day
                // pass where raidTonight is false.
                if (isDay && raidTonight){
                    for (EntityPlayer player : world.field_73010_i){
                        if (alreadyNotifiedPlayers_RaidTonight.contains(player.getName())) continue;
                        if (RaidScheduler.playersWithFinishedRaid.contains(player.getName())) continue;
                        Notify.notifyPlayerAboutRaidTonight(player);
                        alreadyNotifiedPlayers_RaidTonight.add(player.getName());
                    }
                    return;
                }
                else {
                    delay2 = 20;
                    if (!isDay && raidTonight) {
                        if (!globalActiveRaid) {
                            globalActiveRaid = true;
                        }
                        // tempBool is only set when no raid is active, and nothing in this class
                        // clears it.
                        if (!tempBool && !anyActiveRaid) {
                            tempBool = true;
                        }

                        for (EntityPlayer player : world.field_73010_i) {
                            String name = player.getName();
                            if (RaidScheduler.playersWithFinishedRaid.contains(name)) continue;
                            if (RaidScheduler.playersWithDelayedRaid.contains(name)) continue;
                            if (RaidScheduler.playersWithRaidNextNight.contains(name)) continue;
                            if (RaidPlayerList.containsPlayer(RaidScheduler.playersWithRaid, name)) continue;
                            if (RaidScheduler.skippedPlayersByMissingProfile.contains(name)) continue;

                            NBTTagCompound persistentTag = PlayerTag.getPersistent(player);

                            RaidProfile profile = null;
                            boolean perform = false;
                            // Actions are performed when the flag is missing or false; players
                            // whose one-time actions are finished keep a null profile and are
                            // skipped.
                            if (!persistentTag.hasKey("BacchanalianMobs_Raid_OneTimeRaidActionsFinished")) perform = true;
                            if (!perform && !persistentTag.getBoolean("BacchanalianMobs_Raid_OneTimeRaidActionsFinished")) perform = true;

                            // Players outside the spawn area become delayed raids, which the
                            // delay1 pass picks up once they return to the area.
                            if (perform && !IsPlayerWithinSpawnArea.isPlayerWithinSpawnArea(player)) {
                                RaidScheduler.addDelayedRaidForPlayer(player);
                                continue;
                            }
                            if (perform) profile = RaidScheduler.oneTimeActionsForProfile(player, name, persistentTag, world, false);
                            // A null profile from oneTimeActionsForProfile also skips the player
                            // without adding them to any list here.
                            if (profile == null) continue;

                            RaidScheduler.startRaidForPlayer(player, profile, false, false);
                        }
                    }
                }

                updateShifts();

                // The cycle is reset once, on the first day pass after a raid night, because the
                // flag is cleared first.
                if (isDay && globalActiveRaid) {
                    globalActiveRaid = false;
                    RaidScheduler.resetRaidCycle_Global(world);
                }
            }
    }

    private static void tickOtherDimensions(World world, short dimension){
        // The random offset from 0 to 14 makes each call's match on 40 vary instead of landing on
        // fixed ticks.
        if ((world.getTotalWorldTime() + world.field_73012_v.nextInt(15)) % 40L == 0L) {
            if (globalActiveRaid){
                for (EntityPlayer player : world.field_73010_i){
                }
            }
        }
    }

    private static void updateShifts(){
        // The mapping is only built while it is null or empty and raids exist, so a filled mapping
        // is not changed here when players join later. Duplicate names from playersWithRaid are
        // dropped before the mapping is built.
        if (!RaidScheduler.playersWithRaid.isEmpty() &&
                (raidShiftManager.shiftMapping == null || raidShiftManager.shiftMapping.isEmpty())){
            List<String> playersToAdd = new ArrayList<>();
            for (RaidPlayerList entry : RaidScheduler.playersWithRaid){
                String playerName = entry.playerName;
                if (!playersToAdd.contains(playerName)) playersToAdd.add(playerName);
            }
            raidShiftManager.updateShiftMapping(playersToAdd, null);
            if (BacchanalianMobs.debug) System.out.println("Shift amount for per-player ticks: " + raidShiftManager.shiftMapping);
        }
    }
}
