/*
 * Runs raids end to end in a fresh host world. It covers the scheduler warning of and starting
 * raids by time of day, the startraid command, raid mob spawns with their modifiers and area
 * limits, the end after a profile's duration, delayed raids for a player far from spawn, lord
 * modifiers, spawn searches in a cave and on water, and the raid-specific conditions. config()
 * writes the mob list, an equipment file and the profiles through ProfileConfigs, rebuilds
 * RaidConfig, and clears every static scheduler collection plus the player's raid tags. restore()
 * clears them again, restores the files and rebuilds the raid and lord handlers, so no test sees
 * another's state.
 */
package com.torledor.bacchanalianmobs.raid;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.entityconfig.ProfileConfigs;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.Lord;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;
import com.torledor.bacchanalianmobs.lords.event.LordEvents;
import com.torledor.bacchanalianmobs.lords.spawn.LordSpawnEvent;
import com.torledor.bacchanalianmobs.raid.conditions.RaidConditions;
import com.torledor.bacchanalianmobs.raid.config.RaidConfig;
import com.torledor.bacchanalianmobs.raid.config.RaidConfigHandler;
import com.torledor.bacchanalianmobs.raid.config.object.RaidMobSpawn;
import com.torledor.bacchanalianmobs.raid.config.utils.EnumSpawnType;
import com.torledor.bacchanalianmobs.raid.executing.RaidTick;
import com.torledor.bacchanalianmobs.raid.executing.spawn.FindFreeSpaceToSpawn;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidScheduler;
import com.torledor.bacchanalianmobs.raid.scheduler.tick.RaidSchedulerTick;
import com.torledor.bacchanalianmobs.raid.scheduler.tick.TravelersAnchorSafeTimeTicking;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.RaidPlayerList;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class RaidTest {
    // "Night" is the only profile the scheduler can pick; "Short" (raid number max 0) only by command.
    private static final String PROFILES = "{"
            + "\"Night\": {\"Message translation key\": \"raid.night\", \"Duration\": 400,"
            + "  \"Raid-Specific Conditions\": {\"Raid number Min\": 1, \"Raid number Max\": 3}, \"Conditions\": {},"
            + "  \"Mob spawn\": {\"Zombies\": " + spawn(2,
            "\"Health boost\": {\"Override mode\": \"RAID_ONLY\", \"Health multiplier\": 2},"
            + "\"Effects\": {\"Override mode\": \"RAID_ONLY\", \"Effect list\": {\"s\": {\"EffectID\": \"minecraft:speed\", \"Level\": 1, \"Infinite\": true}}},"
            + "\"Equipment\": {\"Override mode\": \"RAID_ONLY\", \"Appointments\": {\"MAIN_HAND\": \"Raid sword\"}}") + "}},"
            + "\"Short\": {\"Message translation key\": \"raid.short\", \"Duration\": 200,"
            + "  \"Raid-Specific Conditions\": {\"Raid number Max\": 0}, \"Conditions\": {},"
            + "  \"Mob spawn\": {\"Zombies\": " + spawn(1, "") + "}}}";

    /**
     * Writes config files and puts their earlier contents back in restore().
     */
    private final ProfileConfigs configs = new ProfileConfigs();
    private Host host;

    /**
     * Builds one mob spawn entry in which only the count and the modifiers vary. Tests change
     * other fields with String.replace on this exact text, such as the GROUND spawn type and the
     * "Minimum distance": 8, "Maximum distance": 16 pair, so edits here must keep those strings.
     */
    private static String spawn(int count, String modifiers) {
        return "{\"Conditions\": {}, \"Mob list\": \"Zombies\", \"Spawn type\": \"GROUND\", \"Passable blocks are banned\": false,"
                + " \"Strict space check\": false, \"Extra Space\": 0, \"Minimum distance\": 8, \"Maximum distance\": 16,"
                + " \"Spawn Interval\": 10, \"Spawn\": {\"Count\": " + count + ", \"Infinite\": true, \"Area size\": \"32\","
                + " \"Non-raid mobs Count Too\": false, \"Slowdown spawn Limit percent\": 50, \"Stop spawn Limit percent\": 100,"
                + " \"Speedup spawn Limit percent\": 20}, \"Modifiers\": {" + modifiers + "}}";
    }

    @BeforeEach
    void config() throws Exception {
        host = TestHost.fresh();
        // With a basic chance of 100 and one iron sword in the Swords group, the Raid sword that
        // Night's MAIN_HAND appointment asks for is an iron sword.
        configs.write("MobList.json", ProfileConfigs.MOB_LIST).write("equipment.json", "{\"Rules\": {},"
                + " \"Appointments\": {\"Raid sword\": {\"Basic Chance\": 100, \"Item Group Name\": \"Swords\"}},"
                + " \"Item Groups\": {\"Swords\": [[\"minecraft:iron_sword\", 100]]}}");
        configs.write("RaidProfiles.json", PROFILES);
        // Constructing the handler reads RaidProfiles.json again and RaidConfig is rebuilt from
        // it; every later test that rewrites the profiles repeats this pair.
        new RaidConfig(new RaidConfigHandler(BacchanalianMobs.configDir));
        clearRaidState();
        // a bedrock box keeps the player alive among the raid mobs
        host.run("fill -1 3 -1 1 6 1 minecraft:bedrock");
        host.run("fill 0 4 0 0 5 0 minecraft:air");
    }

    @AfterEach
    void restore() throws Exception {
        clearRaidState();
        BacchanalianMobs.betterPlayerRespawnIntegration = false;
        configs.restore();
        new RaidConfig(new RaidConfigHandler(BacchanalianMobs.configDir));
        LordSpawnEvent.setHandler(new LordsConfigHandler(BacchanalianMobs.configDir));
        TestHost.fresh();
    }

    private void clearRaidState() {
        RaidScheduler.playersWithRaid.clear();
        RaidScheduler.playersWithDelayedRaid.clear();
        RaidScheduler.playersWithRaidNextNight.clear();
        RaidScheduler.playersWithFinishedRaid.clear();
        RaidScheduler.skippedPlayersByMissingProfile.clear();
        RaidSchedulerTick.raidProfileForPlayer.clear();
        RaidSchedulerTick.alreadyNotifiedPlayers_RaidTonight.clear();
        RaidSchedulerTick.globalActiveRaid = RaidSchedulerTick.anyActiveRaid = RaidSchedulerTick.tempBool = false;
        RaidTick.oneTimeActionsAlreadyProcessed.clear();
        RaidTick.CHECK_TIME_FOR_PLAYERS.clear();
        TravelersAnchorSafeTimeTicking.getPlayersWithSafeTimeInAnchorArea().clear();
        NBTTagCompound persisted = PlayerTag.getPersistent(host.player);
        // The keys are copied first because removing from the tag while walking its own key set
        // would change that set mid-loop; only raid, BPR and TravelersAnchor keys are removed, and
        // the player's other data stays.
        for (String key : new ArrayList<>(persisted.func_150296_c())) {
            if (key.startsWith("BacchanalianMobs_Raid_") || key.startsWith("BPR_") || key.startsWith("TravelersAnchor")) persisted.func_82580_o(key);
        }
    }

    private static boolean inRaid(String name) {
        return RaidPlayerList.containsPlayer(RaidScheduler.playersWithRaid, name);
    }

    private List<EntityLiving> raidMobs() {
        List<EntityLiving> mobs = new ArrayList<>();
        // Raid mobs are told apart by the presence of the RaidMob key in their entity data,
        // whatever its value.
        for (Entity e : host.overworld.field_72996_f) {
            if (e instanceof EntityLiving && e.getEntityData().func_74764_b("BacchanalianMobs_Raid_RaidMob")) mobs.add((EntityLiving) e);
        }
        return mobs;
    }

    /** Day 3 (a raid night at the default interval of 3), at night. */
    private String raidNight() {
        host.run("time set 62000");
        return host.run("tick 40");
    }

    @Test
    void raidNightStartsTheRaidForThePlayerBySpawn() {
        host.run("time set 60000");
        // 60000 comes before the raid night that raidNight sets, so these 40 ticks give only the
        // warning.
        assertTrue(host.run("tick 40").contains("Raid is coming!"));

        assertTrue(raidNight().contains("Raid with profile name Night was started for you."));
        assertTrue(inRaid("Player"));
        assertEquals(1, PlayerTag.getPersistent(host.player).func_74762_e("BacchanalianMobs_Raid_TotalRaidCount"));
    }

    @Test
    void raidMobsCarryTheProfileModifiersMergedOnJoinAndStayWithinTheAreaLimit() throws Exception {
        raidNight();
        // 300 ticks leave room for several spawn intervals of 10 ticks.
        host.tick(300);

        List<EntityLiving> mobs = raidMobs();
        assertFalse(mobs.isEmpty());
        // Count 2 (a husk or zombie villager is also counted as a zombie, so there may be fewer)
        assertTrue(mobs.size() <= 2, mobs.toString());
        EntityLiving mob = mobs.get(0);
        // Each raid mob carries its profile name and the name of the player it targets in its
        // entity data.
        assertEquals("Night", mob.getEntityData().func_74779_i("BacchanalianMobs_Raid_RaidProfileName"));
        assertEquals("Player", mob.getEntityData().func_74779_i("BacchanalianMobs_TargetPlayerForMob"));
        assertSame(Items.field_151040_l, mob.func_184614_ca().func_77973_b());
        assertNotNull(mob.func_70660_b(MobEffects.field_76424_c));
        // The base mob is built through the mob's own class and World constructor, so a husk or
        // zombie villager is compared with its own kind; a doubled max health shows the Health
        // multiplier of 2.
        EntityLiving plain = mob.getClass().getConstructor(World.class).newInstance(host.overworld);
        assertEquals(2 * plain.func_110138_aP(), mob.func_110138_aP(), 0.01);
    }

    @Test
    void raidEndsAfterItsDurationEvenWithItsAreaFull() {
        assertTrue(host.run("startraid Player Short").contains("Raid with profile name Short was started for you."));
        // At 150 ticks Short's 200 tick duration has not run out, so mobs exist and the raid is
        // still on; the 60 ticks that follow pass the duration.
        host.tick(150);
        assertFalse(raidMobs().isEmpty());
        assertTrue(inRaid("Player"));

        assertTrue(host.run("tick 60").contains("Raid was stopped for you"));
        assertFalse(inRaid("Player"));
        // The mob count is taken after the end, and 100 further ticks leave it unchanged, so no
        // spawns happen once the raid stops.
        int mobs = raidMobs().size();
        host.tick(100);
        assertEquals(mobs, raidMobs().size());
    }

    @Test
    void aSpawnWhoseConditionsFailSpawnsNoMob() throws Exception {
        // The spawn's own conditions ask for a difficulty of at least 1000000 while the profile's
        // conditions stay empty, so the raid starts but this spawn never fires.
        configs.write("RaidProfiles.json", "{\"Closed\": {\"Message translation key\": \"raid.closed\", \"Duration\": 400, \"Conditions\": {},"
                + " \"Mob spawn\": {\"Zombies\": " + spawn(2, "").replace("\"Conditions\": {}", "\"Conditions\": {\"Difficulty Min\": 1000000}") + "}}}");
        new RaidConfig(new RaidConfigHandler(BacchanalianMobs.configDir));

        assertTrue(host.run("startraid Player Closed").contains("started"));
        host.tick(100);
        assertTrue(raidMobs().isEmpty(), raidMobs().toString());
    }

    @Test
    void aCrowdedAreaSpawnsMoreSlowly() {
        // one of the 2 zombies "Night" spawns is half the count: the slowdown limit, so the 10 ticks become 15
        assertTrue(host.run("startraid Player Night").contains("started"));
        // Waits at most 100 ticks for the first mob, then the default check delay, before reading
        // the slowed interval.
        for (int tick = 0; raidMobs().isEmpty() && tick < 100; tick++) host.tick(1);
        host.tick(RaidTick.DEFAULT_DELAY_BEFORE_CHECK);
        assertEquals(1, raidMobs().size());
        assertEquals(15, (int) RaidTick.CHECK_TIME_FOR_PLAYERS.get("Player"));
    }

    @Test
    void aGroundSpawnFallingBackToWaterStaysAGroundSpawn() throws Exception {
        // a cave deep under stone: the heights below the player hold water, those above are stone
        host.run("fill -4 4 -4 4 40 4 minecraft:stone");
        host.run("fill -4 16 -4 4 18 4 minecraft:water");
        host.run("fill -4 19 -4 4 21 4 minecraft:air");
        host.run("tp 0.5 20 0.5");
        // Spawn distances of 1 to 3 keep the search inside the 9 by 9 cave.
        configs.write("RaidProfiles.json", "{\"Cave\": {\"Message translation key\": \"raid.cave\", \"Duration\": 400, \"Conditions\": {},"
                + " \"Mob spawn\": {\"Zombies\": " + spawn(1, "").replace("\"Minimum distance\": 8, \"Maximum distance\": 16",
                "\"Minimum distance\": 1, \"Maximum distance\": 3") + "}}}");
        new RaidConfig(new RaidConfigHandler(BacchanalianMobs.configDir));
        RaidMobSpawn spawn = RaidConfig.getRaidProfileByName("Cave", host.player, host.overworld).mobSpawns.get(0);

        // The timeout makes a search that never ends fail instead of hang.
        BlockPos pos = assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> FindFreeSpaceToSpawn.findFreeSpaceToSpawn(host.overworld, host.player, spawn, EntityZombie.class));
        assertEquals(18, pos.func_177956_o(), "on the water's surface");
        // The fallback to water must not change the shared spawn's type, which later spawns of the
        // raid read.
        assertEquals(EnumSpawnType.GROUND, spawn.spawnType, "the raid's next spawns");
    }

    @Test
    void aWaterSpawnFindsTheWaterSurface() throws Exception {
        // a lake above the random heights (13 to 20) the search climbs from towards sea level
        host.run("fill -17 49 -17 17 50 17 minecraft:water");
        configs.write("RaidProfiles.json", "{\"Wet\": {\"Message translation key\": \"raid.wet\", \"Duration\": 400, \"Conditions\": {},"
                + " \"Mob spawn\": {\"Zombies\": " + spawn(1, "").replace("GROUND", "WATER") + "}}}");
        new RaidConfig(new RaidConfigHandler(BacchanalianMobs.configDir));
        RaidMobSpawn spawn = RaidConfig.getRaidProfileByName("Wet", host.player, host.overworld).mobSpawns.get(0);

        BlockPos pos = assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> FindFreeSpaceToSpawn.findFreeSpaceToSpawn(host.overworld, host.player, spawn, EntityZombie.class));
        assertNotNull(pos);
        // Height 50 is the upper water layer, where the search stops.
        assertEquals(50, pos.func_177956_o());
    }

    @Test
    void startRaidCommandReportsAnUnknownPlayerOrProfile() {
        assertEquals("Error! Player with name Nobody does not exist or not online!", host.run("startraid Nobody Night"));
        // The profile name is everything after the player name, so a name with a space, such as No
        // such, is taken whole.
        assertEquals("Something went wrong with getting profile named \"No such\"", host.run("startraid Player No such"));
        assertFalse(inRaid("Player"));
    }

    @Test
    void playerFarFromSpawnGetsADelayedRaidThatStartsTheNightAfterComingBack() {
        // At 400 blocks from spawn the player is outside the raid area, so the raid is delayed
        // instead of started.
        host.run("tp 400 4 0");
        assertTrue(raidNight().contains("raid will be delayed"));
        assertFalse(inRaid("Player"));

        // Back at 60 blocks the player is inside the area, and the delayed raid moves to the next
        // raid night: 73000 does not start it, but 86000 does.
        host.run("tp 60 4 0");
        assertTrue(host.run("tick 40").contains("message.bacchanalianmobs.delayedRaidNextNight"));
        host.run("time set 73000");
        assertFalse(host.run("tick 40").contains("started"));

        host.run("time set 86000");
        assertTrue(host.run("tick 40").contains("Raid with profile name Night was started for you. This raid was delayed!"));
        assertTrue(inRaid("Player"));
    }

    @Test
    void delayedRaidTakesTheDelayedProfileAndCountsOnce() throws Exception {
        // The Yes profile requires a delayed raid; No is made by replacing every "yes" in the same
        // text, its translation key included.
        String yes = "\"Message translation key\": \"raid.yes\", \"Duration\": 200, \"Raid-Specific Conditions\": {\"Delayed raid\": \"yes\"},"
                + " \"Conditions\": {}, \"Mob spawn\": {\"Zombies\": " + spawn(1, "") + "}";
        configs.write("RaidProfiles.json", "{\"Yes\": {" + yes + "}, \"No\": {" + yes.replace("yes", "no") + "}}");
        new RaidConfig(new RaidConfigHandler(BacchanalianMobs.configDir));
        host.run("tp 400 4 0");
        assertTrue(raidNight().contains("raid will be delayed"));
        host.run("tp 60 4 0");
        host.tick(40);
        host.run("time set 73000");
        host.tick(40);

        host.run("time set 86000");
        assertTrue(host.run("tick 40").contains("Raid with profile name Yes was started for you. This raid was delayed!"));
        // Being delayed and then started adds only one to the persistent raid count.
        assertEquals(1, PlayerTag.getPersistent(host.player).func_74762_e("BacchanalianMobs_Raid_TotalRaidCount"));
    }

    @Test
    void raidLordsCarryEveryForcedAbilityBeyondTheirLevel() throws Exception {
        // the shipped lord rules, made to give every raid mob level 1
        File file = new File(BacchanalianMobs.configDir, "Lords.json");
        // The shipped Lords.json is read and changed so the CHOSEN rule has chance 100 and the
        // LINEAR rule gives exactly level 1, with no remainder chance.
        JsonObject lords = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonObject();
        lords.getAsJsonObject("Spawn type").getAsJsonObject("CHOSEN").getAsJsonObject("Default").addProperty("Chance", 100);
        JsonObject linear = lords.getAsJsonObject("Level selection").getAsJsonObject("LINEAR").getAsJsonObject("Default");
        linear.addProperty("Basic value", 1.0);
        linear.addProperty("Remainder is chance to +1", false);
        configs.write("Lords.json", lords.toString());
        // The lord handler is rebuilt from the edited file before the raid profiles that name its
        // rules are loaded.
        LordSpawnEvent.setHandler(new LordsConfigHandler(BacchanalianMobs.configDir));
        // The raid's Lord modifier forces three abilities and lets forced ones exceed the lord's
        // level limit, so a level 1 lord must hold all three.
        configs.write("RaidProfiles.json", "{\"Lords\": {\"Message translation key\": \"raid.lords\", \"Duration\": 400, \"Conditions\": {},"
                + " \"Mob spawn\": {\"Zombies\": " + spawn(1, "\"Lord\": {\"Override mode\": \"RAID_ONLY\", \"Spawn type\": \"CHOSEN\","
                + " \"Spawn Rule\": \"Default\", \"Level mode\": \"LINEAR\", \"Level Rule\": \"Default\", \"Dynamic Conpression\": false,"
                + " \"Dynamic Compression rule\": \"\", \"Forced abilities exceeds limit for lord level\": true,"
                + " \"Forced abilities are hidden from lord's HUD\": false, \"Forced abilities\": [\"vampire\", \"shield\", \"thorns\"],"
                + " \"Banned abilities\": []}") + "}}}");
        new RaidConfig(new RaidConfigHandler(BacchanalianMobs.configDir));

        assertTrue(host.run("startraid Player Lords").contains("started"));
        host.tick(100);
        // An output of exactly "ticked 20", with nothing else, shows that no messages came during
        // those ticks.
        assertEquals("ticked 20", host.run("tick 20"));
        EntityLiving lord = raidMobs().get(0);
        assertEquals(1, LordsMain.getLordTag(lord).func_74762_e(Lord.LORD_LEVEL_NBT_TAG));
        Set<String> abilities = new HashSet<>();
        // The abilities in effect are read from the running map keyed by the lord's entity key,
        // not from its tag.
        for (AbilityBase ability : LordEvents.abilitiesForLord.get(EntityKey.getKey(lord))) abilities.add(ability.abilityName);
        assertEquals(new HashSet<>(Arrays.asList("vampire", "shield", "thorns")), abilities);
    }

    @Test
    void returnHomeAreaIsHalfTheSpawnAreaWithBetterPlayerRespawn() {
        // The integration flag is set here and cleared in restore(); it changes how the return
        // home area is measured.
        BacchanalianMobs.betterPlayerRespawnIntegration = true;
        host.run("tp 400 4 0");
        assertTrue(raidNight().contains("raid will be delayed"));

        // 60 blocks from the world spawn: within half the world spawn area (render distance x 1.5 x 0.5)
        host.run("tp 60 4 0");
        assertTrue(host.run("tick 40").contains("message.bacchanalianmobs.delayedRaidNextNight"));
    }

    @Test
    void expiredAnchorSafeTimeSchedulesTheRaidForAPlayerWithinRenderDistanceOfTheAnchor() {
        // Builds the respawn anchor tag that the integration reads: position 0, 4, 0, mode byte 2,
        // and 20 ticks of safe time left, with the player moved 50 blocks away.
        BacchanalianMobs.betterPlayerRespawnIntegration = true;
        NBTTagCompound persisted = PlayerTag.getPersistent(host.player);
        NBTTagCompound anchor = new NBTTagCompound();
        anchor.func_74768_a("X", 0);
        anchor.func_74768_a("Y", 4);
        anchor.func_74768_a("Z", 0);
        anchor.func_74774_a("mode", (byte) 2);
        persisted.func_74782_a("BPR_SelectedSpawnPos", anchor);
        persisted.func_74768_a("TravelersAnchor_SafeTimeLeft", 20);
        host.run("tp 50 4 0");

        // the safe time counts down on a byte tick counter that idles for up to 128 ticks, as earlier ticks left it
        String out = raidNight();
        // Up to ten more runs of 20 ticks allow for the idling counter, stopping as soon as the
        // next-night tag is set.
        for (int i = 0; i < 10 && !persisted.func_74767_n("BacchanalianMobs_Raid_RaidNextNight"); i++) out += host.run("tick 20");
        assertTrue(out.contains("raid will be delayed"));
        assertTrue(out.contains("message.bacchanalianmobs.travelersAnchorSafeTimeExpired"));
        assertTrue(persisted.func_74767_n("BacchanalianMobs_Raid_RaidNextNight"));
    }

    @Test
    void dayResetLetsTheNextRaidRunItsWholeDuration() {
        // the raid starts just before dawn and is still on when the day resets the cycle
        host.run("time set 70700");
        assertTrue(host.run("tick 40").contains("started"));
        // After 200 ticks of raid the time jumps to 73000, and 40 ticks later the raid is over.
        host.tick(200);
        host.run("time set 73000");
        host.tick(40);
        assertFalse(inRaid("Player"));

        host.run("startraid Player Night");
        // A new Night raid, 400 ticks long, is still on after 360 ticks and stops within the next
        // 60, so its time runs from its own start.
        host.tick(360);
        assertTrue(inRaid("Player"));
        assertTrue(host.run("tick 60").contains("Raid was stopped for you"));
    }

    @Test
    void aPlayerWithoutAProfileDoesNotHoldUpTheOthers() {
        // A second player, 2 blocks from the first, is added to the player list and removed in
        // finally so no later test meets it.
        EntityPlayerMP second = new EntityPlayerMP(host.overworld, "Second");
        second.func_70107_b(2.5, 4, 0.5);
        host.server.func_184103_al().addPlayer(second);
        try {
            // raid number 6 is above the Max of 3: no profile for Player
            PlayerTag.getPersistent(host.player).func_74768_a("BacchanalianMobs_Raid_TotalRaidCount", 5);
            assertTrue(raidNight().contains("No raid for you!"));
            // The second player's messages show that its raid started even though the first player
            // had no profile.
            assertTrue(second.messages.contains("Raid with profile name Night was started for you."), second.messages.toString());
        } finally {
            host.server.func_184103_al().func_72367_e(second);
        }
    }

    @Test
    void raidSpecificConditionsCheckRaidNumberAndDelay() {
        NBTTagCompound persisted = PlayerTag.getPersistent(host.player);
        assertTrue(conditions("{}", 7));
        assertFalse(conditions("{\"Raid number Min\": 2}", 1));
        assertTrue(conditions("{\"Raid number Min\": 2, \"Raid number Max\": 2}", 2));
        assertFalse(conditions("{\"Raid number Max\": 2}", 3));
        // A Max that is not a number is ignored, so raid 1000 passes.
        assertTrue(conditions("{\"Raid number Max\": \"x\"}", 1000));
        // With a Specific list only the listed raid numbers pass, so 3 fails and 4 passes.
        assertFalse(conditions("{\"Specific\": [1, 4]}", 3));
        assertTrue(conditions("{\"Specific\": [1, 4]}", 4));

        // no delay tag: the delay condition is not checked
        assertTrue(conditions("{\"Delayed raid\": \"yes\"}", 1));
        // With the delay tag set to true only "yes" passes; once it is set to false, "no" passes.
        persisted.func_74757_a("BacchanalianMobs_Raid_RaidDelayed", true);
        assertTrue(conditions("{\"Delayed raid\": \"yes\"}", 1));
        assertFalse(conditions("{\"Delayed raid\": \"no\"}", 1));
        persisted.func_74757_a("BacchanalianMobs_Raid_RaidDelayed", false);
        assertTrue(conditions("{\"Delayed raid\": \"no\"}", 1));
    }

    private boolean conditions(String raidSpecific, int raidNumber) {
        // The profile holds only the raid-specific block, so only those conditions are checked for
        // the given raid number.
        JsonObject profile = new JsonParser().parse("{\"Raid-Specific Conditions\": " + raidSpecific + "}").getAsJsonObject();
        return RaidConditions.checkRaidSpecificConditions(profile, host.player, raidNumber);
    }
}
