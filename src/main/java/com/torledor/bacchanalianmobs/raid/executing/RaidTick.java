/*
 * Runs one raid step per call for one player: it counts the raid's elapsed time, ends the raid
 * through RaidScheduler once the profile's duration is reached, and otherwise may spawn one mob.
 * To spawn, it draws a random spawn entry whose conditions pass for the player, then works out a
 * wait interval from how crowded the area is. If enough world time has passed since that entry
 * last spawned, it builds the entity, tags it with raid data and modifier NBT, and adds it to the
 * world. All counters live in static maps keyed by player name. oneTimeActions must fill them
 * before any other step reads them, and raidTickForPlayer makes sure of that through
 * oneTimeActionsAlreadyProcessed.
 */
package com.torledor.bacchanalianmobs.raid.executing;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.debug.DebugMessageLimited;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.etc.datastorage.RaidSpecificLordConfig;
import com.torledor.bacchanalianmobs.etc.utils.server.RenderDistanceManager;
import com.torledor.bacchanalianmobs.raid.config.object.RaidMobSpawn;
import com.torledor.bacchanalianmobs.raid.config.object.RaidProfile;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModBreakBlocks;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModEffects;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModEquipment;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModFeatures;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModHealthBoost;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModLords;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModPillarBreaking;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModPillaring;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModTransport;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.executing.spawn.FindFreeSpaceToSpawn;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * All state below is static and keyed by the player's name string, so each player has one set of
 * counters no matter which profile or world is passed in.
 */
public class RaidTick {

    // Variables for tick
    private static final Map<String, Integer> raidTimePassedForPlayer = new HashMap<String, Integer>();
    /**
     * Persistent-data key for the elapsed raid time, stored in NBT_WRITE_INTERVAL-call units. It
     * is rewritten at every fold in STEP 1 and set back to 0 when the raid ends.
     */
    public static final String RAID_TIME_PASSED_FOR_PLAYER_NBT_TAG = "BacchanalianMobs_Raid_RaidTimePassed";
    /**
     * Calls counted since the last fold into raidTimePassedForPlayer; after each fold it is back
     * in the range 0 to NBT_WRITE_INTERVAL - 1.
     */
    private static final Map<String, Integer> raidTimeTemporaryMap = new HashMap<String, Integer>();
    private static final Map<String, Integer> lastSpawnForPlayer = new HashMap<String, Integer>();
    /**
     * Per player, and per spawn index as a short, the world.func_82737_E() value stored after the
     * last spawn attempt that got past the placement search.
     */
    private static final Map<String, Map<Short, Long>> timeStampsPerSpawn = new HashMap<String, Map<Short, Long>>();
    // Whether the first-tick setup for a player has been done
    public static final Map<String, Boolean> oneTimeActionsAlreadyProcessed = new HashMap<String, Boolean>();
    public static final int NBT_WRITE_INTERVAL = 20; // so we'll have the raid time passed updated for player
    // every NBT_WRITE_INTERVAL ticks

    // Remaining shift ticks per player before the raid tick starts
    private static final Map<String, Integer> shiftMap = new HashMap<String, Integer>();
    /**
     * Number of calls between two area scans for nearby mobs.
     */
    public static final byte DEFAULT_DELAY_BEFORE_CHECK = 10;
    public static final Map<String, Integer> delayBeforeCheckMobsInArea = new HashMap<String, Integer>();
    /**
     * Interval stored by the last area scan for each player. It is Integer.MAX_VALUE when the stop
     * limit was hit, and later calls reuse it until the next scan.
     */
    public static final Map<String, Integer> CHECK_TIME_FOR_PLAYERS = new HashMap<String, Integer>();

    // General vars
    public static final String TARGET_PLAYER_FOR_MOB_TAG = "BacchanalianMobs_TargetPlayerForMob";


    /**
     * Lets raids for different players start their ticks at different moments. A nonzero shift
     * first counts down once per call and only then starts ticking every call. The map entry stays
     * at zero until the raid ends, so a shifted raid is only offset and then ticks on every call.
     */
    public static void raidTickForPlayerShifted(EntityPlayer player, World world, RaidProfile profile,
                                                int shift) {
        if (profile == null) {
            return;
        }
        if (shift == 0) {
            raidTickForPlayer(player, world, profile);
            return;
        }

        // We make it possible to shift raids in time to don't make all raids ticks at the same moment.
        if (!shiftMap.containsKey(player.func_70005_c_())) {
            shiftMap.put(player.func_70005_c_(), shift);
        }
        // Example with shift 3: the first call stores 3 and lowers it to 2, the next two calls
        // lower it to 1 and 0, and the fourth call is the first to reach raidTickForPlayer.
        int s = shiftMap.get(player.func_70005_c_());
        if (s <= 0) {
            raidTickForPlayer(player, world, profile);
            return;
        }

        shiftMap.put(player.func_70005_c_(), s - 1);
    }

    // We spawn mobs here.
    public static void raidTickForPlayer(EntityPlayer player, World world, RaidProfile profile) {
        if (world.field_72995_K) {
            // Server side only
            return;
        }

        // STEP 0 --> Make checks and write down the essentials (if this is the first tick of the player)
        if (profile == null) {
            return;
        }
        String playerName = player.func_70005_c_();
        NBTTagCompound persistentData = PlayerTag.getPersistent(player);
        // A missing or false flag means this player's maps may not hold entries yet, so they are
        // filled before STEP 1 reads them.
        if (!oneTimeActionsAlreadyProcessed.containsKey(playerName) ||
                !(oneTimeActionsAlreadyProcessed.get(playerName))) {
            oneTimeActions(playerName, persistentData, profile);
        }

        // STEP 1 --> Elapsed time for player counter
        raidTimeTemporaryMap.put(playerName, raidTimeTemporaryMap.get(playerName) + 1);
        // Folds whole intervals into the total. On the 20th call the counter reads 20, so 20 / 20
        // = 1 is added and 20 % 20 = 0 is kept.
        if (raidTimeTemporaryMap.get(playerName) >= NBT_WRITE_INTERVAL) {
            raidTimePassedForPlayer.put(playerName, raidTimePassedForPlayer.get(playerName) +
                    raidTimeTemporaryMap.get(playerName) / NBT_WRITE_INTERVAL);
            raidTimeTemporaryMap.put(playerName, raidTimeTemporaryMap.get(
                    playerName) % NBT_WRITE_INTERVAL);
            // The persistent value only changes at a fold, so it trails the in-memory count by up
            // to NBT_WRITE_INTERVAL - 1 calls.
            persistentData.func_74768_a(RAID_TIME_PASSED_FOR_PLAYER_NBT_TAG,
                    raidTimePassedForPlayer.get(playerName));
        }

        // STEP 2 --> Time is up for raid (checked before any early return below; the total counts
        // NBT_WRITE_INTERVAL-tick units, the duration ticks)
        if (raidTimePassedForPlayer.get(playerName) * NBT_WRITE_INTERVAL >= profile.duration) {
            // Clears the stored elapsed time, so the persistent value does not carry into the next
            // raid.
            persistentData.func_74768_a(RAID_TIME_PASSED_FOR_PLAYER_NBT_TAG, 0);
            // Dropping the shift entry lets a later shifted raid for this player count down again
            // from its new shift.
            shiftMap.remove(playerName);
            RaidScheduler.stopRaidForPlayer(player);
            return;
        }

        // STEP 3 --> Randomly select mob spawn
        List<Short> invalidProfiles = new ArrayList<Short>();
        boolean endLoop = false;
        int giveUpCounter = 2000;
        short randomIndex = Short.MIN_VALUE;
        RaidMobSpawn spawn = null;
        // Picks random spawn entries until one passes its conditions for this player. Entries that
        // fail are remembered and skipped, but a repeated index still uses up an attempt. The loop
        // also stops once every entry has failed or after 2000 attempts, and then nothing spawns
        // this tick.
        while (!endLoop) {
            // Setting endLoop does not skip the rest of the body, so the pass that hits zero still
            // draws and checks one more entry.
            if (--giveUpCounter <= 0) {
                endLoop = true;
            }
            randomIndex = (short) world.field_73012_v.nextInt(profile.mobSpawns.size());
            if (invalidProfiles.contains(randomIndex)) {
                continue;
            }
            spawn = profile.mobSpawns.get(randomIndex);
            if (
                    Conditions.checkConditions(
                            spawn.conditions, EntityPlayerDataProvider.getProvider(player), true)
            ) {
                endLoop = true;
            } else {
                invalidProfiles.add(randomIndex);
                // Clearing spawn here means that, if every attempt fails, spawn stays null and the
                // method returns below.
                spawn = null;
                if (invalidProfiles.size() >= profile.mobSpawns.size()) {
                    endLoop = true;
                }
            }
        }
        if (spawn == null) {
            return;
        }

        // Integer.MIN_VALUE marks an unset area size. It is filled on first use with the
        // dimension's render distance in chunks times 16 blocks, so a distance of 10 gives 160.
        // The value is written into the shared spawn object, so later calls for any player keep
        // it.
        if (spawn.areaSize == Integer.MIN_VALUE) {
            spawn.areaSize = RenderDistanceManager.getRenderDistanceDimension(
                    (short) world.field_73011_w.getDimension()) * 16;
        }

        // STEP 4 --> Spawn (and remember new timeframe)
        if (spawn.infiniteSpawn) {
            // Ids that resolve to no registered class are dropped. If none is left, nothing spawns
            // and the spawn countdown is not touched.
            List<String> mobList = MobList.getAllMobsFromList(spawn.mobList);
            if (mobList == null || mobList.isEmpty()) {
                return;
            }
            List<Class<? extends Entity>> entityClasses = new ArrayList<Class<? extends Entity>>();
            for (String mobId : mobList) {
                Class<? extends Entity> entityClass =
                        EntityList.getClass(new ResourceLocation(mobId));
                if (entityClass == null) {
                    if (BacchanalianMobs.debug) {
                        System.out.println("entityClass is null!");
                    }
                } else {
                    entityClasses.add(entityClass);
                }
            }
            if (entityClasses.isEmpty()) {
                return;
            }

            // Actual spawn step
            int randomMobFromList = world.field_73012_v.nextInt(entityClasses.size());

            // DELAY
            int delayLeft = delayBeforeCheckMobsInArea.getOrDefault(playerName, 0) - 1;
            delayBeforeCheckMobsInArea.put(playerName, delayLeft);
            int actualInterval;
            // The area scan is costly, so it runs only once every DEFAULT_DELAY_BEFORE_CHECK
            // calls. Between scans the last computed interval is read back from
            // CHECK_TIME_FOR_PLAYERS. Each player has an own countdown, and a player's first call
            // scans at once.
            if (delayLeft <= 0) {
                // After a scan the countdown is reset to 10. The next calls then see 9 down to 0,
                // so the tenth call after a scan runs the next one.
                delayBeforeCheckMobsInArea.put(playerName, (int) DEFAULT_DELAY_BEFORE_CHECK);

                // ---------------------------------------- MODIFY DELAY BEFORE SPAWN ----------------------
                actualInterval = spawn.spawnInterval;
                // The box starts from the player's block and grows by areaSize on every side. With
                // areaSize 160 that is a cube 321 blocks wide.
                AxisAlignedBB box = new AxisAlignedBB(new BlockPos(player)).func_186662_g(spawn.areaSize);
                int totalCount = 0;
                // With nonRaidMobsCountToo, every entity of the listed classes in the box counts.
                // Otherwise only entities carrying the raid-mob key set at spawn time count,
                // including raid mobs spawned for other players.
                if (spawn.nonRaidMobsCountToo) {
                    for (Class<? extends Entity> entityClass : entityClasses) {
                        if (entityClass == null) {
                            try {
                                DebugMessageLimited.sendLimitedDebugMessage("An entity class is null! " +
                                                "List of all classes: " + Arrays.toString(entityClasses.toArray()),
                                        false, DebugMessageLimited.EnumSOutMode.ERR);
                            } catch (Exception e) {
                            }
                            continue;
                        }
                        totalCount += world.func_72872_a(entityClass, box).size();
                    }

                } else {
                    for (Class<? extends Entity> entityClass : entityClasses) {
                        if (entityClass == null) {
                            try {
                                DebugMessageLimited.sendLimitedDebugMessage("An entity class is null! " +
                                                "List of all classes: " + Arrays.toString(entityClasses.toArray()),
                                        false, DebugMessageLimited.EnumSOutMode.ERR);
                            } catch (Exception e) {
                            }
                            continue;
                        }
                        // Only the presence of the key is tested, not its value, which matches the
                        // key written on each spawned mob below.
                        totalCount += (int) world.func_72872_a(entityClass, box).stream().filter(
                                (e) -> e.getEntityData().func_74764_b("BacchanalianMobs_Raid_RaidMob")).count();
                    }
                }
                // With no mobs found, the configured interval is used as is. The speedup branch
                // would otherwise scale it by 0 and remove the wait.
                if (totalCount == 0) {
                    actualInterval = spawn.spawnInterval;
                } else {
                    // difference is the ratio of mobs found to the target count. For example, 30
                    // mobs against a target of 60 gives 0.5. At or above stopSpawnLimit percent,
                    // spawning stops until the next scan. At or above slowdownSpawnLimit the
                    // interval grows by the ratio, so 0.5 makes it 1.5 times as long; at or below
                    // speedupSpawnLimit it is scaled by the ratio, so 0.2 makes it a fifth. Between
                    // those limits the configured interval is used.
                    float difference = ((float) totalCount) / spawn.spawnCountMultiplied;
                    if (difference >= (spawn.stopSpawnLimit / 100f)) {
                        // Returning here skips the spawn. The next nine calls read MAX_VALUE back
                        // and also return at the interval check.
                        CHECK_TIME_FOR_PLAYERS.put(playerName, Integer.MAX_VALUE);
                        return;
                    } else if (difference >= (spawn.slowdownSpawnLimit / 100f)) {
                        actualInterval = (int) (spawn.spawnInterval * (1 + difference));
                    } else if (difference <= (spawn.speedupSpawnLimit / 100f)) {
                        // The cast truncates. With an interval of 100 and a ratio of 0.005 the
                        // result is 0, so there is no wait at all.
                        actualInterval = (int) (spawn.spawnInterval * difference);
                    }
                }
                // The interval comes from whichever entry was drawn at the scan. The calls before
                // the next scan apply it to whatever entry they draw.
                CHECK_TIME_FOR_PLAYERS.put(playerName, actualInterval);

                // ---------------------------------- END ----------------------
            } else {
                // A missing entry defaults to 0, which means no wait.
                if (!CHECK_TIME_FOR_PLAYERS.containsKey(playerName)) {
                    CHECK_TIME_FOR_PLAYERS.put(playerName, 0);
                }
                // Between scans the interval stored by the last scan is used.
                actualInterval = CHECK_TIME_FOR_PLAYERS.get(playerName);
            }

            long currentTime = world.func_82737_E();
            // The stamps are kept per player and keyed by spawn index.
            // oneTimeActions fills them with 0 for each index, so this lookup expects that to have
            // run.
            long lastSpawnTimeStamp = timeStampsPerSpawn.get(playerName).get(randomIndex);
            // If world time is behind the stored stamp, the difference below is held at 0 instead
            // of going negative. The entry then waits unless the interval is 0.
            if (currentTime < lastSpawnTimeStamp) {
                currentTime = lastSpawnTimeStamp;
            }
            // Example: stamp 1000, interval 150, current 1100 gives 100 < 150, so nothing spawns
            // this call.
            if ((currentTime - lastSpawnTimeStamp) < actualInterval) {
                return;
            }

            // we spawn now!!!

            BlockPos posToSpawn = FindFreeSpaceToSpawn.findFreeSpaceToSpawn(world, player,
                    spawn, entityClasses.get(randomMobFromList));

            // A failed placement returns before the stamp is updated, so the same entry may try
            // again on the next call.
            if (posToSpawn == null) {
                if (BacchanalianMobs.debug) {
                    System.out.println("Something went wrong, the pos to spawn is null. " +
                            "Unable to spawn raid mob");
                }
                return;
            }

            try {
                Class<? extends Entity> randomSelectedEntityClass = entityClasses.get(randomMobFromList);
                // The chosen class needs a public constructor that takes a World. If reflection
                // fails, the catch below handles it, and the stamp after the try is still updated.
                Entity raidMob = randomSelectedEntityClass.getConstructor(World.class).newInstance(world);
                raidMob.getEntityData().func_74757_a("BacchanalianMobs_Raid_FakeMobForRaidConfigMix", true);
                // This key is what the area scan filters on when non-raid mobs are not counted.
                raidMob.getEntityData().func_74757_a("BacchanalianMobs_Raid_RaidMob", true);
                raidMob.getEntityData().func_74778_a("BacchanalianMobs_Raid_MobSpawnName", spawn.spawnName);
                raidMob.getEntityData().func_74778_a("BacchanalianMobs_Raid_RaidProfileName", profile.profileName);
                if (player != null) {
                    raidMob.getEntityData().func_74778_a(TARGET_PLAYER_FOR_MOB_TAG, player.func_70005_c_());
                }
                // Each known modifier type is turned into NBT and stored under its own key. Each
                // has its own try, so one failing modifier does not stop the others or the spawn.
                for (ModifierBase modifier : spawn.modifiers) {
                    if (modifier instanceof SpawnModHealthBoost) {
                        try {
                            SpawnModHealthBoost healthBoostModifier = (SpawnModHealthBoost) modifier;
                            NBTTagCompound healthBoostNBT = healthBoostModifier.toNBT();
                            raidMob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_HealthBoost", healthBoostNBT);
                        } catch (Exception e) {
                            System.err.println("Unable to get raid-specific health boost config!");
                        }
                    } else if (modifier instanceof SpawnModEffects) {
                        try {
                            SpawnModEffects effectsModifier = (SpawnModEffects) modifier;
                            NBTTagCompound effectsNBT = effectsModifier.toNBT();
                            raidMob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_Effects", effectsNBT);
                        } catch (Exception e) {
                            System.err.println("Unable to get raid-specific effects config!");
                            e.printStackTrace();
                        }
                    } else if (modifier instanceof SpawnModEquipment) {
                        try {
                            SpawnModEquipment equipmentModifier = (SpawnModEquipment) modifier;
                            NBTTagCompound equipmentNBT = equipmentModifier.toNBT();
                            raidMob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_Equipment", equipmentNBT);
                        } catch (Exception e) {
                            System.err.println("Unable to get raid-specific equipment config!");
                            e.printStackTrace();
                        }
                    } else if (modifier instanceof SpawnModLords) {
                        try {
                            SpawnModLords lordsModifier = (SpawnModLords) modifier;
                            NBTTagCompound lordNBT = lordsModifier.toNBT();
                            raidMob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_Lord", lordNBT);
                            // The same lord compound is also stored under the key defined by
                            // RaidSpecificLordConfig.
                            raidMob.getEntityData().func_74782_a(RaidSpecificLordConfig.RAID_SPECIFIC_LORD_CONFIG_TAG, lordNBT);
                        } catch (Exception e) {
                            System.err.println("Unable to get raid-specific lord config!");
                            e.printStackTrace();
                        }
                    } else if (modifier instanceof SpawnModTransport) {
                        try {
                            SpawnModTransport transportModifier = (SpawnModTransport) modifier;
                            NBTTagCompound transportNBT = transportModifier.toNBT();
                            raidMob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_Transport", transportNBT);
                        } catch (Exception e) {
                            System.err.println("Unable to get raid-specific transport config!");
                            e.printStackTrace();
                        }
                    } else if (modifier instanceof SpawnModBreakBlocks) {
                        try {
                            SpawnModBreakBlocks breakBlocksModifier = (SpawnModBreakBlocks) modifier;
                            NBTTagCompound breakBlocksNBT = breakBlocksModifier.toNBT();
                            raidMob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_BreakBlocks", breakBlocksNBT);
                        } catch (Exception e) {
                            System.err.println("Unable to get raid-specific break blocks config!");
                            e.printStackTrace();
                        }
                    } else if (modifier instanceof SpawnModPillaring) {
                        try {
                            SpawnModPillaring pillaringModifier = (SpawnModPillaring) modifier;
                            NBTTagCompound pillaringNBT = pillaringModifier.toNBT();
                            raidMob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_Pillaring", pillaringNBT);
                        } catch (Exception e) {
                            System.err.println("Unable to get raid-specific pillaring config!");
                            e.printStackTrace();
                        }
                    } else if (modifier instanceof SpawnModPillarBreaking) {
                        try {
                            SpawnModPillarBreaking pillarBreaking = (SpawnModPillarBreaking) modifier;
                            NBTTagCompound pillarBreakingNBT = pillarBreaking.toNBT();
                            raidMob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_PillarBreaking", pillarBreakingNBT);

                        } catch (Exception e) {
                            System.err.println("Unable to get raid-specific pillar breaking config!");
                            e.printStackTrace();
                        }
                    }
                    // This check is a separate if, not part of the else-if chain above, so it runs
                    // for every modifier whatever the chain matched.
                    if (modifier instanceof SpawnModFeatures) {
                        try {
                            SpawnModFeatures featuresModifier = (SpawnModFeatures) modifier;
                            NBTTagCompound featuresNBT = featuresModifier.toNBT();
                            raidMob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_Features", featuresNBT);
                        } catch (Exception e) {
                            System.err.println("Unable to get raid-specific features config!");
                            e.printStackTrace();
                        }
                    }
                }
                // Adding 0.5 to x and z places the mob at the centre of the chosen block.
                raidMob.func_70107_b(posToSpawn.func_177958_n() + 0.5, posToSpawn.func_177956_o(), posToSpawn.func_177952_p() + 0.5);
                world.func_72838_d(raidMob);
            } catch (Exception e) {
                System.err.println("Unable to spawn a new entity for the raid!");
                e.printStackTrace();
            }
            // The stamp is stored from a fresh world time read, not from the possibly clamped
            // currentTime. It is written whether or not the spawn inside the try worked.
            timeStampsPerSpawn.get(playerName).put(randomIndex, world.func_82737_E());
        } else {
            // Any entry with infiniteSpawn false ends here. It prints the config error and calls
            // Crash.crashGame, since only infinite mode is handled.
            System.err.println("[Bacchanalian Mobs]");
            System.err.println("'infinite' mob spawn mode is the only available mode for raids!");
            System.err.println("Please change your config.");
            Crash.crashGame();
        }
    }
    private static void writeSpawnTimeStampToPlayer(EntityPlayer player, short configIndex, short interval) {
    }
    /**
     * Resets every per-player counter to zero and clears this player's stamps for each spawn index
     * of this profile, then marks the player as done. It runs again only if something clears that flag.
     * Nothing is read back from persistentData here, so the elapsed time starts from zero in
     * memory.
     */
    private static void oneTimeActions(String playerName, NBTTagCompound persistentData, RaidProfile profile) {
        // Fresh reset
        raidTimeTemporaryMap.put(playerName, 0);
        // The elapsed total always restarts at zero in memory; the persisted value is not read
        // back.
        raidTimePassedForPlayer.put(playerName, 0);
        lastSpawnForPlayer.put(playerName, 0);
        Map<Short, Long> stamps = new HashMap<Short, Long>();
        // Indices are shorts to match the short randomIndex used as the lookup key. Stamps start
        // at 0, so the first draw of each entry waits only until world time reaches the interval.
        for (short i = 0; i < profile.mobSpawns.size(); i++) {
            stamps.put(i, 0L);
        }
        timeStampsPerSpawn.put(playerName, stamps);

        // Setting the flag keeps later calls from resetting these counters mid-raid.
        oneTimeActionsAlreadyProcessed.put(playerName, true);
    }
}
