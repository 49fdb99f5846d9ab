/*
 * Runs the rule-condition checks against the single player of a freshly reset host: dimensions,
 * evolution phase, game stages, nearby player counts, difficulty and time. setUp forces the stages
 * integration on and records the player's stored difficulty points. tearDown puts both back and
 * clears the player's stages, so each test starts from the same state. One test also rewrites the
 * scaling config and restores the shipped bytes in a finally block.
 */
package com.torledor.bacchanalianmobs.aaalib;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.cache.manager.AsyncCacheManager;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.entityconfig.ScalingPropsConfig;
import com.torledor.bacchanalianmobs.etc.proxy.CommonProxy;
import com.torledor.bacchanalianmobs.Compat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.entity.EntityLivingBase;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class ConditionsTest {
    private static final String DIFFICULTY = "BacchanalianMobs_Difficulty_PlayerDifficultyPoints";
    private Host host;
    private boolean stagesIntegration;
    private double difficulty;

    @BeforeEach
    void setUp() {
        host = TestHost.fresh();
        stagesIntegration = BacchanalianMobs.gameStagesIntegration;
        // Saved so tearDown can write back the exact points that
        // nearbyPlayersDifficultyAndTimeRanges overwrites with 40.
        difficulty = PlayerTag.getPersistent(host.player).func_74769_h(DIFFICULTY);
        BacchanalianMobs.gameStagesIntegration = true;
        // Only the players in the world now, cached again by the next tick.
        AsyncCacheManager.PER_DIMENSIONAL_CACHED_PLAYERS.clear();
        host.tick(1);
    }

    @AfterEach
    void tearDown() {
        BacchanalianMobs.gameStagesIntegration = stagesIntegration;
        GameStageHelper.getPlayerData(host.player).clear();
        PlayerTag.getPersistent(host.player).func_74780_a(DIFFICULTY, difficulty);
    }

    /**
     * Parses the JSON text and checks it against the player's data provider, so every string test
     * below goes the same way as conditions read from a file.
     */
    private boolean check(String conditions) {
        return Conditions.checkConditions(new JsonParser().parse(conditions).getAsJsonObject(), EntityDataProvider.getProvider(host.player));
    }

    @Test
    void ruleWithAStageConditionAppliesOnlyWhileANearbyPlayerHasTheStage() throws Exception {
        File file = new File(BacchanalianMobs.configDir, "Scaling_Props.json");
        byte[] shipped = Files.readAllBytes(file.toPath());
        try {
            // A one-rule config: zombies get 1.5 times health, but only while the stage condition
            // passes. The first zombie keeps the base 20 health, and the one summoned after the
            // stage is added gets 20 × 1.5 = 30.
            Files.write(file.toPath(), ("{\"Rules\": {\"Zombies\": {\"Mob list\": \"Zombies\", \"Health\": 1.5,"
                    + " \"Conditions\": {\"Stages\": [\"stage_one\"]}}}}").getBytes(StandardCharsets.UTF_8));
            // Building a new config object is what makes the rewritten file take effect; the
            // finally block does the same after putting the shipped bytes back.
            CommonProxy.scalingPropsConfig = new ScalingPropsConfig(BacchanalianMobs.configDir);
            assertTrue(host.run("summon minecraft:zombie 3 4 3").contains("health 20.0/20.0"));
            GameStageHelper.addStage(host.player, "stage_one");
            assertTrue(host.run("summon minecraft:zombie 3 4 3").contains("health 30.0/30.0"));
        } finally {
            Files.write(file.toPath(), shipped);
            CommonProxy.scalingPropsConfig = new ScalingPropsConfig(BacchanalianMobs.configDir);
        }
    }

    @Test
    void missingOrEmptyConditionsPassAndAWholeRuleIsTestedByItsConditions() {
        // A null conditions object passes outright.
        assertTrue(Conditions.checkConditions(null, (EntityLivingBase) host.player));
        assertTrue(check("{}"));
        // An object with rule keys but no Conditions member passes. Once a Conditions member is
        // present, only that member is tested, so its dimension list of 1 fails for the player
        // here.
        assertTrue(check("{\"Amount\": 3, \"Source\": \"generic\"}"));
        assertFalse(check("{\"Amount\": 3, \"Conditions\": {\"Dimensions\": [1]}}"));
    }

    @Test
    void dimensionAndEvolutionPhase() {
        // The player is in dimension 0, so a list holding 0 passes and one holding only 1 fails.
        assertTrue(check("{\"Dimensions\": [-1, 0]}"));
        assertFalse(check("{\"Dimensions\": [1]}"));
        // The expected phase comes from the compat fallback rather than a fixed number, so this
        // holds for whatever phase it reports; the phase after it must fail.
        int phase = Compat.fallbackSrpEvoPhase();
        assertTrue(check("{\"SRParasites evolution phases\": [" + phase + "]}"));
        assertFalse(check("{\"SRParasites evolution phases\": [" + (phase + 1) + "]}"));
    }

    @Test
    void stagesRequiredAndExcluded() {
        // A bare stage name is required, '-' excludes it and '+' requires it. When several names
        // are required, all of them must be held, so the pair fails without stage_two.
        assertFalse(check("{\"Stages\": [\"stage_one\"]}"));
        assertTrue(check("{\"Stages\": [\"-stage_one\"]}"));
        GameStageHelper.addStage(host.player, "stage_one");
        assertTrue(check("{\"Stages\": [\"+stage_one\"]}"));
        assertFalse(check("{\"Stages\": [\"stage_one\", \"stage_two\"]}"));
        assertFalse(check("{\"Stages\": [\"-stage_one\"]}"));
    }

    @Test
    void nearbyPlayersDifficultyAndTimeRanges() {
        // A non-numeric max acts as no upper bound. The lone player counts as one nearby player,
        // so a minimum of 2 fails.
        assertTrue(check("{\"Nearby players Min\": 1, \"Nearby players Max\": \"x\"}"));
        assertFalse(check("{\"Nearby players Min\": 2}"));
        // After these 30 ticks a Time Min of 30 must pass, while a minimum of 100000000 fails.
        host.tick(30);
        PlayerTag.getPersistent(host.player).func_74780_a(DIFFICULTY, 40);
        // Both bounds are inclusive: a difficulty of exactly 40 passes min and max of 40, and a
        // max of 39.5 fails.
        assertTrue(check("{\"Difficulty Min\": 40, \"Difficulty Max\": 40}"));
        assertFalse(check("{\"Difficulty Max\": 39.5}"));
        assertTrue(check("{\"Time Min\": 30, \"Time Max\": \"x\"}"));
        assertFalse(check("{\"Time Min\": 100000000}"));
    }
}
