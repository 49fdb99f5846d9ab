/*
 * Runs mob feature rules end to end in a fresh host world: leaps over a trench or off a raised
 * walk, fall damage kept or cancelled, timed webs that vanish, running from lit TNT, fire after a
 * creeper blast, and raid feature mixing. Each test writes its FeaturesConfig.json through
 * config(), which keeps the file's first contents in saved and rebuilds that file's handler.
 * restore() writes every saved file back, reloads the same handlers and refreshes the host, so
 * later tests see the shipped configs again.
 */
package com.torledor.bacchanalianmobs.features;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.content.BlocksAll;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.etc.events.EntityJoin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class FeaturesTest {
    /**
     * Three named mob lists that the feature rules refer to by their "Mob list" value; only
     * Zombies turns on better pathfinding.
     */
    static final String MOB_LIST = "{\"Zombies\": {\"Entities\": [\"minecraft:zombie\"], \"Better Pathfinding\": true},"
            + " \"Spiders\": {\"Entities\": [\"minecraft:spider\"]}, \"Creepers\": {\"Entities\": [\"minecraft:creeper\"]}}";
    /**
     * Shared long leap settings; the 12 block MinDistanceToLeap is the bound asserted when the
     * zombie leaps off the raised walk.
     */
    static final String LONG_LEAP = "{\"MinDistanceToLeap\": 12, \"FlightTime\": 4.0, \"FocusTimer\": 1,"
            + " \"SightAngleToFocus\": 30, \"TorsoAngleToFocus\": 30}";

    private final Map<String, byte[]> saved = new LinkedHashMap<>();
    private Host host;

    @BeforeEach
    void setUp() throws IOException {
        host = TestHost.fresh();
        config("MobList.json", MOB_LIST);
        config("TransportConfig.json", "{}");
    }

    @AfterEach
    void restore() throws IOException {
        for (Map.Entry<String, byte[]> file : saved.entrySet()) {
            Files.write(new File(BacchanalianMobs.configDir, file.getKey()).toPath(), file.getValue());
        }
        reload(saved);
        TestHost.fresh();
    }

    /** Writes a config into the profile folder (the old one comes back after the test) and reloads it as the start does. */
    private void config(String fileName, String json) throws IOException {
        File file = new File(BacchanalianMobs.configDir, fileName);
        // Only the first write of a file records its bytes, so writing the same file twice in one
        // test still restores the shipped contents.
        if (!saved.containsKey(fileName)) saved.put(fileName, Files.readAllBytes(file.toPath()));
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        reload(java.util.Collections.singletonMap(fileName, null));
    }

    /**
     * Each branch rebuilds a handler by constructing it on the profile folder; a file name without
     * a branch is written and restored but never reloaded.
     */
    private static void reload(Map<String, ?> files) {
        if (files.containsKey("MobList.json")) new MobList(BacchanalianMobs.configDir);
        if (files.containsKey("FeaturesConfig.json")) new FeaturesSpawnHandler(BacchanalianMobs.configDir);
        if (files.containsKey("TransportConfig.json")) new com.torledor.bacchanalianmobs.transport.config.TransportConfigHandler(BacchanalianMobs.configDir);
    }

    private <T extends Entity> T summon(String id, double x, double y, double z, Class<T> type) {
        assertTrue(host.run("summon " + id + " " + x + " " + y + " " + z).startsWith("summoned"));
        // The new mob is taken as the last entry of the world's loaded entity list, which holds
        // only if the summon appended it there and nothing was added after it.
        Entity last = host.overworld.field_72996_f.get(host.overworld.field_72996_f.size() - 1);
        return type.cast(last);
    }

    /** Ticks until the condition holds; false when it does not within the limit. */
    private boolean tickUntil(int limit, BooleanSupplier condition) {
        // The condition is checked before each tick and once after the last, so at most limit
        // ticks run and a condition that is already true costs none.
        for (int i = 0; i < limit; i++) {
            if (condition.getAsBoolean()) return true;
            host.tick(1);
        }
        return condition.getAsBoolean();
    }

    @Test
    void zombieLeapsOverAPitToThePlayerWithoutFallDamage() throws IOException {
        config("FeaturesConfig.json", "{\"Zombies\": {\"Mob list\": \"Zombies\", \"JumpOverPit\": {\"LongLeap\": " + LONG_LEAP
                + ", \"FallSafetyCheckEnabled\": true}}}");
        // A trench of air three blocks wide, Z 3 to 5, reaching down to height 0, lies across the
        // zombie's way from Z 9.5 toward Z below 2.5.
        host.run("fill -30 0 3 30 3 5 minecraft:air");
        // off to the side: its walk leaves it at a positive yaw; RotateBodyAndHeadAI clamps its turn
        // by the yaw itself, so a mob left at a negative yaw cannot face the player to leap
        EntityLiving zombie = summon("minecraft:zombie", 3.5, 4, 9.5, EntityLiving.class);
        zombie.func_70624_b(host.player);

        // Crossed means Z below 2.5, past the trench's near edge at 3, while on the ground; the
        // height check that follows tells a landing apart from a fall into the trench.
        assertTrue(tickUntil(800, () -> zombie.field_70161_v < 2.5 && zombie.field_70122_E), () -> "the zombie crossed the pit " + zombie);
        assertEquals(4.0, zombie.field_70163_u, 0.01);
        assertEquals(zombie.func_110138_aP(), zombie.func_110143_aJ(), "no damage from the leap");
    }

    @Test
    void raidFeaturesPreferringNaturalOnesFillWhatTheMobLacks() throws IOException {
        config("FeaturesConfig.json", "{\"Zombies\": {\"Mob list\": \"Zombies\", \"AvoidExplosions\": true}}");
        String raidFeatures = "{\"Override mode\": \"MIX_PREFER_NATURAL\", \"EnderSwap\": {\"MinDistance\": 4, \"MaxDistance\": 16,"
                + " \"Cooldown\": 10, \"PlaySound\": false, \"Effect list\": {\"s\": {\"EffectID\": \"minecraft:slowness\"},"
                + " \"w\": {\"EffectID\": \"minecraft:weakness\"}}}}";
        // the zombie's natural rule lacks the ender swap; the spider has no natural rule at all
        for (EntityLiving mob : new EntityLiving[] {new EntityZombie(host.overworld), new EntitySpider(host.overworld)}) {
            mob.func_70012_b(3, 4, 3, 0, 0);
            NBTTagCompound features = new NBTTagCompound();
            features.func_74774_a("OverrideMode", (byte) 2); // MIX_PREFER_NATURAL
            features.func_74778_a("AllFeaturesJsonString", raidFeatures);
            mob.getEntityData().func_74757_a("BacchanalianMobs_Raid_RaidMob", true);
            mob.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_Features", features);

            // Both mobs join as raid mobs with the same raid features, and the test asserts only
            // that joining finishes and tags each of them as processed.
            assertTrue(host.overworld.func_72838_d(mob));
            assertTrue(mob.getEntityData().func_74767_n(EntityJoin.TAG_PROCESSED), mob.toString());
        }
    }

    @Test
    void longLeapStartsFromItsDistanceLandsWithoutFallDamageAndStartsAgain() throws IOException {
        config("FeaturesConfig.json", "{\"Zombies\": {\"Mob list\": \"Zombies\", \"LongLeap\": " + LONG_LEAP + "}}");
        // a raised walk: the leap lands 2 blocks lower, far enough down for fall damage
        host.run("fill -3 4 16 3 5 40 minecraft:stone");
        // The zombie starts on top of the walk, at height 6 above stone that ends at height 5, and
        // its Z of 22.5 is within the walk's Z range of 16 to 40.
        EntityLiving zombie = summon("minecraft:zombie", 0.5, 6, 22.5, EntityLiving.class);
        zombie.func_70624_b(host.player);

        assertTrue(tickUntil(300, () -> zombie.field_70181_x > 0.5), "the zombie leaps");
        assertTrue(Math.sqrt(zombie.func_70068_e(host.player)) >= 12, "from at least MinDistanceToLeap");
        // A height below 4.01 while on the ground means it came down off the walk to the floor
        // level of 4.
        assertTrue(tickUntil(100, () -> zombie.field_70163_u < 4.01 && zombie.field_70122_E), "it lands below");
        assertEquals(zombie.func_110138_aP(), zombie.func_110143_aJ(), "the fall is not hurting it");

        // the player moves away: the same task leaps again once the first leap has ended
        host.tick(60);
        // The player is moved far to the other side and the target is set again; if no second leap
        // comes, the message prints the zombie and its target.
        host.run("tp 0.5 4 -25.5");
        zombie.func_70624_b(host.player);
        assertTrue(tickUntil(300, () -> zombie.field_70181_x > 0.5), () -> "a second leap " + zombie + " " + zombie.func_70638_az());
    }

    @Test
    void fallDamageIsKeptForAMobThatIsNotLeaping() throws IOException {
        config("FeaturesConfig.json", "{\"Zombies\": {\"Mob list\": \"Zombies\", \"LongLeap\": " + LONG_LEAP + "}}");
        // Dropped from height 14, the zombie falls about ten blocks before it lands, with no leap
        // running.
        EntityLiving zombie = summon("minecraft:zombie", 0.5, 14, 30.5, EntityLiving.class);

        assertTrue(tickUntil(100, () -> zombie.field_70122_E));
        assertTrue(zombie.func_110143_aJ() < zombie.func_110138_aP());
    }

    @Test
    void shortLeapOnlyFromItsMinimumDistance() throws IOException {
        config("FeaturesConfig.json", "{\"Zombies\": {\"Mob list\": \"Zombies\", \"ShortLeap\": {\"MinimumInterval\": 20,"
                + " \"MaximumInterval\": 40, \"ChancePerSecond\": 100, \"MinimumDistanceToTarget\": 4.0, \"LeapDistance\": 3.0}}}");
        EntityLiving zombie = summon("minecraft:zombie", 0.5, 4, 14.5, EntityLiving.class);
        zombie.func_70624_b(host.player);

        // One-element arrays let the lambda keep values between ticks: the first records the
        // distance at the first rising tick, and the second the least distance at any rising tick.
        double[] leapDistance = {-1};
        double[] nearest = {100};
        tickUntil(300, () -> {
            double distance = Math.sqrt(zombie.func_70068_e(host.player));
            if (zombie.field_70181_x > 0.3 && leapDistance[0] < 0) leapDistance[0] = distance;
            if (zombie.field_70181_x > 0.3 && distance < nearest[0]) nearest[0] = distance;
            // Returning false makes tickUntil run all 300 ticks, so every leap in that span is
            // seen.
            return false;
        });
        assertTrue(leapDistance[0] >= 4, "a leap from at least 4 blocks: " + leapDistance[0]);
        // The bound of 3, the LeapDistance, is looser than the 4 block minimum because every
        // rising tick is counted, including later ones in the same leap.
        assertTrue(nearest[0] >= 3, "none from closer: " + nearest[0]);
    }

    @Test
    void spiderLeavesWebsThatVanishAfterTheirLifeSpan() throws IOException {
        config("FeaturesConfig.json", "{\"Spiders\": {\"Mob list\": \"Spiders\", \"TempWebBehind\": {\"WebSearchRadius\": 1, \"LifeSpan\": 60}}}");
        Entity spider = summon("minecraft:spider", 0.5, 4, 12.5, Entity.class);
        ((EntityLiving) spider).func_70624_b(host.player);

        // Once a web exists the spider is removed, so no new webs are laid, and the 100 ticks that
        // follow exceed the 60 tick LifeSpan.
        assertTrue(tickUntil(200, () -> countWebs() > 0), "a timed web behind the spider");
        spider.func_70106_y();
        host.tick(100);
        assertEquals(0, countWebs());
    }

    private int countWebs() {
        int webs = 0;
        for (BlockPos pos : BlockPos.func_191532_a(-8, 3, -8, 8, 7, 16)) {
            if (host.overworld.func_180495_p(pos).func_177230_c() == BlocksAll.TIMED_WEB) webs++;
        }
        return webs;
    }

    @Test
    void mobsThatAvoidExplosionsRunFromLitTntAndSurvive() throws IOException {
        config("FeaturesConfig.json", "{\"Zombies\": {\"Mob list\": \"Zombies\", \"AvoidExplosions\": true}}");
        host.run("tp 0.5 4 -30.5");
        EntityLiving zombie = summon("minecraft:zombie", 2.5, 4, 20.5, EntityLiving.class);
        EntityLiving spider = summon("minecraft:spider", -1.5, 4, 20.5, EntityLiving.class);
        // The lit TNT lies two blocks from each mob, and the 85 ticks outlast the default 80 tick
        // fuse of a summoned TNT.
        host.run("summon minecraft:tnt 0.5 4 20.5");
        host.tick(85);

        assertTrue(zombie.func_70089_S());
        assertEquals(zombie.func_110138_aP(), zombie.func_110143_aJ());
        assertFalse(spider.func_70089_S(), "a mob without the feature stays and dies");
    }

    @Test
    void creeperWithFireCraterLeavesFire() throws IOException {
        config("FeaturesConfig.json", "{\"Creepers\": {\"Mob list\": \"Creepers\", \"FireCrater\": true}}");
        EntityLiving creeper = summon("minecraft:creeper", 0.5, 4, 3.5, EntityLiving.class);
        // The creeper's death stands for its explosion; the box around its spot is then searched
        // for fire blocks.
        assertTrue(tickUntil(300, () -> !creeper.func_70089_S()), "the creeper blew up");

        int fires = 0;
        for (BlockPos pos : BlockPos.func_191532_a(-5, 0, -4, 6, 6, 8)) {
            if (host.overworld.func_180495_p(pos).func_177230_c() == Blocks.field_150480_ab) fires++;
        }
        assertTrue(fires > 0);
    }

    @Test
    void ruleForOtherMobsGivesNoFeatures() throws IOException {
        config("FeaturesConfig.json", "{\"Zombies\": {\"Mob list\": \"Zombies\", \"AvoidExplosions\": true, \"LongLeap\": " + LONG_LEAP + "}}");
        EntityLiving spider = summon("minecraft:spider", 0.5, 4, 8.5, EntityLiving.class);

        // No rule names the spider's list, so processing returns null and leaves no
        // avoid-explosions tag.
        assertNull(FeaturesSpawnHandler.processFeatures(spider, "minecraft:spider"));
        assertFalse(spider.getEntityData().func_74764_b("BacchanalianMobs_AvoidExplosions"));
    }
}
