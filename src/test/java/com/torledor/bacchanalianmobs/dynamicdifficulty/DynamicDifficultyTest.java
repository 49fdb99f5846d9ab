/*
 * Checks dynamic difficulty in a test host. It covers the default points a new player gets, and
 * the points and bonuses a passive step adds for active potion effects. It also covers the cap
 * where Apogee is given, the showpassivebonuses command, and a multiplier that scales a zombie's
 * thorns by the points of nearby players. Tests write config files through config(), which keeps
 * the first original of each file and rebuilds the affected handlers. The player's entity data is
 * taken before each test and written back after it, along with the original files.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.Multipliers;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.MultipliersConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.consequences.ConsequenceEventHandler;
import com.torledor.bacchanalianmobs.consequences.ConsequencesConfigHandler;
import com.torledor.bacchanalianmobs.content.EffectsAll;
import com.torledor.bacchanalianmobs.dynamicdifficulty.defaultdifficulty.DefaultDifficultyConfigHandler;
import com.torledor.bacchanalianmobs.dynamicdifficulty.passive.effects.EffectsConfigHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class DynamicDifficultyTest {
    private static final String POINTS = "BacchanalianMobs_Difficulty_PlayerDifficultyPoints";
    private static final String BONUSES = "BacchanalianMobs_Difficulty_PassiveBonuses";

    /**
     * First original bytes of each config file a test overwrote, by file name, in the order the
     * files were first written.
     */
    private final Map<String, byte[]> savedConfigs = new LinkedHashMap<>();
    private NBTTagCompound savedPlayerData;

    @BeforeEach
    void savePlayer() {
        // All of the player's entity data, including the persistent points and bonuses, taken
        // before the test changes it.
        savedPlayerData = TestHost.get().player.getEntityData().func_74737_b();
    }

    @AfterEach
    void restore() throws IOException {
        for (Map.Entry<String, byte[]> saved : savedConfigs.entrySet()) {
            Files.write(new File(BacchanalianMobs.configDir, saved.getKey()).toPath(), saved.getValue());
        }
        // Handlers are rebuilt so that the restored files take effect, instead of only sitting on
        // disk.
        reloadConfigs();
        NBTTagCompound data = TestHost.get().player.getEntityData();
        // Every key is removed, iterating over a copied list of names so the removals do not
        // disturb the loop. The saved keys are then put back, so keys a test added are dropped as
        // well.
        for (String key : new ArrayList<>(data.func_150296_c())) data.func_82580_o(key);
        for (String key : savedPlayerData.func_150296_c()) data.func_74782_a(key, savedPlayerData.func_74781_a(key));
    }

    /** Writes a config into the profile folder (the old one comes back after the test) and reloads the configs as the start does. */
    private void config(String fileName, String json) throws IOException {
        File file = new File(BacchanalianMobs.configDir, fileName);
        // Only the first original is kept, so two writes of the same file still restore the file
        // the test started with. The file must already exist, or readAllBytes throws.
        if (!savedConfigs.containsKey(fileName)) savedConfigs.put(fileName, Files.readAllBytes(file.toPath()));
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        reloadConfigs();
    }

    private static void reloadConfigs() {
        // Multipliers are rebuilt before consequences, whose rules name multipliers such as "By
        // difficulty". Each event handler is built from the config handler made just before it.
        DifficultyConfig.load(BacchanalianMobs.configDir);
        DefaultDifficultyConfigHandler.setInstance(BacchanalianMobs.configDir);
        EffectsConfigHandler.setInstance(BacchanalianMobs.configDir);
        MultipliersConfigHandler multipliers = new MultipliersConfigHandler(BacchanalianMobs.configDir);
        MultipliersConfigHandler.setInstance(multipliers);
        new Multipliers(multipliers);
        ConsequencesConfigHandler consequences = new ConsequencesConfigHandler(BacchanalianMobs.configDir);
        ConsequencesConfigHandler.setInstance(consequences);
        new ConsequenceEventHandler(consequences);
    }

    private static double points(Host host) {
        return PlayerTag.getPersistent(host.player).func_74769_h(POINTS);
    }

    /** Strength II for its last 10 seconds before a passive step, then up to the step after it, which scores it. */
    private static void strengthOverOnePassiveStep(Host host, double startPoints) {
        long time = host.overworld.func_82737_E();
        // Waits until 10 ticks before the next multiple of 600. At time 100 it waits 490 ticks to
        // reach 590; at time 595 it waits 595 to reach 1190. Adding 600 before the last modulo
        // keeps the count from going negative when the time is already past 590 in its block.
        host.tick((int) ((590 - time % 600 + 600) % 600));
        // Clears the stored EffectData so that no effect seen before this call is scored.
        host.player.getEntityData().func_82580_o("EffectData");
        PlayerTag.getPersistent(host.player).func_74780_a(POINTS, startPoints);
        // Ten seconds of strength at amplifier 1, which is level II, lasting 200 ticks.
        host.run("effect Player minecraft:strength 10 1");
        // The 610 ticks pass the step at the multiple of 600, ten ticks into the effect, and reach
        // the step after it, at 1200 in the first example above.
        host.tick(610);
    }

    /**
     * Only the Overworld rule matches dimension 0, so its costs of 2.0 and 3.0 apply. The Nether's
     * 100.0 costs would show at once if that rule were used.
     */
    private static final String STRENGTH_COSTS = "{"
            + "\"Nether\": {\"Conditions\": {\"Dimensions\": [-1]}, \"Effect cost\": {\"Strength\": {\"Effect IDs\": [\"minecraft:strength\"],"
            + " \"Level\": 1, \"Cost for Level\": 100.0, \"Duration\": 30, \"Cost for Duration\": 100.0}}},"
            + "\"Overworld\": {\"Conditions\": {\"Dimensions\": [0]}, \"Effect cost\": {\"Strength\": {\"Effect IDs\": [\"minecraft:strength\"],"
            + " \"Level\": 1, \"Cost for Level\": 2.0, \"Duration\": 30, \"Cost for Duration\": 3.0}}}}";

    @Test
    void newPlayerGetsTheDefaultOfTheFirstMatchingRuleWithOneAndKeepsHisPointsOnRelogin() throws IOException {
        Host host = TestHost.fresh();
        config(DefaultDifficultyConfigHandler.configFileName, "{"
                + "\"Nether\": {\"Conditions\": {\"Dimensions\": [-1]}, \"Default Difficulty\": 50.0},"
                + "\"No default\": {\"Conditions\": {\"Dimensions\": [0]}},"
                + "\"Overworld\": {\"Conditions\": {\"Dimensions\": [0]}, \"Default Difficulty\": 25.0}}");
        EntityPlayerMP newcomer = new EntityPlayerMP(host.overworld, "Newcomer");
        newcomer.func_70107_b(2.5, 4, 2.5);
        try {
            host.server.func_184103_al().addPlayer(newcomer);
            assertEquals(25.0, PlayerTag.getPersistent(newcomer).func_74769_h(POINTS));

            PlayerTag.getPersistent(newcomer).func_74780_a(POINTS, 7.0);
            // The player is taken off the list and added again, as a relogin would do. The 7.0
            // stored before must survive instead of being reset to 25.0.
            host.server.func_184103_al().func_72367_e(newcomer);
            host.server.func_184103_al().addPlayer(newcomer);
            assertEquals(7.0, PlayerTag.getPersistent(newcomer).func_74769_h(POINTS));
        } finally {
            // Removes the extra player even when an assertion fails, so later tests see only the
            // test player.
            host.server.func_184103_al().func_72367_e(newcomer);
        }
    }

    @Test
    void passiveStepAddsTheEffectCostsOfTheFirstMatchingRuleForTheSecondsTheEffectLasted() throws IOException {
        Host host = TestHost.fresh();
        config("points_per_effects.json", STRENGTH_COSTS);
        strengthOverOnePassiveStep(host, 10.0);

        // level II at 2.0 a level; 190 ticks left at the recording step are 9 of the 30 seconds at 3.0
        NBTTagCompound bonuses = PlayerTag.getPersistent(host.player).func_74775_l(BONUSES);
        assertEquals(4.0, bonuses.func_74769_h("Effects level"));
        // The 190 ticks are 9.5 seconds but count as 9 whole seconds, and the double result is
        // compared with a tolerance.
        assertEquals(0.9, bonuses.func_74769_h("Effects duration"), 1e-9);
        // The start of 10.0, plus 4.0 for the level, plus 0.9 for the duration.
        assertEquals(14.9, points(host), 1e-9);
        // The points stay under the maximum, so no Apogee is given.
        assertNull(host.player.func_70660_b(EffectsAll.effectApogee));
        // The command prints the stored double unrounded, which is why the duration shows as
        // 0.8999999999999999.
        assertEquals("List of passive bonuses for player Player: [Effects level:4.0], [Effects duration:0.8999999999999999]",
                host.run("showpassivebonuses Player"));
    }

    @Test
    void passivePointsStopAtTheMaximumWhereApogeeIsGiven() throws IOException {
        Host host = TestHost.fresh();
        config("points_per_effects.json", STRENGTH_COSTS);
        // Caps the points at 12.0 in the general section of the difficulty file.
        config(DifficultyConfig.FILE_NAME, "general {\n    D:difficultyPointsMaximum=12.0\n}\n");
        strengthOverOnePassiveStep(host, 10.0);

        // Adding 4.9 to 10.0 would give 14.9, but the total stops at 12.0. The recorded passive
        // change is the 2.0 that was actually added.
        assertEquals(12.0, points(host));
        assertEquals(2.0, PlayerTag.getPersistent(host.player).func_74769_h("BacchanalianMobs_Difficulty_RecentChange_Passive"));
        assertNotNull(host.player.func_70660_b(EffectsAll.effectApogee));
    }

    @Test
    void showPassiveBonusesAnswersAnUnknownPlayerNoBonusesAndAWrongArgumentCount() {
        Host host = TestHost.fresh();
        // Removing the bonuses tag leaves a known player with nothing to list.
        PlayerTag.getPersistent(host.player).func_82580_o(BONUSES);
        assertEquals("Player not found.", host.run("showpassivebonuses Nobody"));
        assertEquals("No any passive bonuses for this player.", host.run("showpassivebonuses Player"));
        assertEquals("Invalid arguments. Usage: /showpassivebonuses <player>", host.run("showpassivebonuses"));
    }

    /** Hits a fresh zombie whose thorns are scaled by the difficulty of the players near it; returns the damage the player took. */
    private static float thornsAt(double playerPoints) {
        Host host = TestHost.fresh();
        host.tick(20); // past the player's hurt resistance from an earlier hit
        PlayerTag.getPersistent(host.player).func_74780_a(POINTS, playerPoints);
        String out = host.run("summon minecraft:zombie 2 4 2");
        // The summon output carries the new entity's id after '#', up to the next space, and that
        // id is passed to attack.
        host.run("attack " + out.split("#")[1].split(" ")[0]);
        // The player starts at 20 health, so the loss is the thorns damage.
        return 20.0F - host.player.func_110143_aJ();
    }

    @Test
    void scaleByDifficultyMakesAMobsThornsFollowTheNearbyPlayersPoints() throws IOException {
        config("multipliers.json", "{\"By difficulty\": {\"Scale by Difficulty\": {\"All\": {\"Target Difficulty\": 20.0}}}}");
        config("consequences.json", "{\"Defense\": {\"Zombies\": {\"Mob list\": \"Zombies\", \"Damage\": {\"Thorns\": "
                + "{\"Amount\": 4.0, \"Source\": \"thorns\", \"Multipliers - Amount\": [\"By difficulty\"]}}}}, \"Offense\": {}}");
        // With a target of 20.0, both results fit thorns scaled by points over target: 4 × 10/20 =
        // 2 and 4 × 40/20 = 8.
        assertEquals(2.0F, thornsAt(10.0));
        assertEquals(8.0F, thornsAt(40.0));
    }
}
