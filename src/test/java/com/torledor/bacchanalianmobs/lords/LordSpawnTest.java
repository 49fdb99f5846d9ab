/*
 * Checks natural lord spawning: chance 100 against chance 0, compression that cancels a set number
 * of spawns before a lord, the level selection modes, and ability picking when bans leave fewer
 * abilities than the level. Tests edit the lord config through lords(...) with a lambda on its
 * JsonObject before summoning. restoreConfig puts the config back after each test.
 */
package com.torledor.bacchanalianmobs.lords;

import static com.torledor.bacchanalianmobs.lords.LordTests.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.datastorage.RaidSpecificLordConfig;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityManager;
import com.torledor.bacchanalianmobs.lords.spawn.LordSpawnEvent;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class LordSpawnTest {

    @AfterEach
    void restoreConfig() throws Exception {
        restore();
    }

    @Test
    void chanceHundredMakesALordAndZeroNever() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> chance(c, 100));
        EntityLiving lord = summon(host, "summon minecraft:zombie 3 4 3");

        assertTrue(LordsMain.isLord(lord));
        NBTTagCompound tag = LordsMain.getLordTag(lord);
        int level = level(lord);
        // A lord's level falls within 1 to 6, and its saved abilities compound holds one key per
        // level, matching the abilities it is given.
        assertTrue(level >= 1 && level <= 6, "level " + level);
        assertEquals(level, tag.func_74775_l(Lord.LORD_ABILITIES_NBT_TAG).func_150296_c().size());
        assertEquals(level, abilities(lord).size());
        // Buffs are checked only for being present, not for how many there are.
        assertFalse(tag.func_74775_l(Lord.LORD_BUFFS_NBT_TAG).func_150296_c().isEmpty());

        lords(c -> chance(c, 0));
        for (int i = 0; i < 10; i++) {
            assertFalse(LordsMain.isLord(summon(host, "summon minecraft:zombie 5 4 " + i)));
        }
    }

    @Test
    void compressionCancelsTheConfiguredCountThenMakesALord() throws Exception {
        Host host = TestHost.fresh();
        // The compression counters are kept statically per mob type; clearing them stops counts
        // left by earlier summons from shortening this test's run of two.
        LordSpawnEvent.MOB_TYPES_TO_LORD_COMPRESSION.clear();
        lords(c -> {
            c.getAsJsonObject("Natural spawn").getAsJsonObject("Lords").addProperty("Spawn type", "COMPRESSION");
            c.getAsJsonObject("Spawn type").getAsJsonObject("COMPRESSION").getAsJsonObject("Default").addProperty("Canceled mobs before lord", 2);
        });

        // With 2 cancelled mobs before a lord, the first two summons return null and the third is
        // the lord, carrying the count 2 in its compressed tag.
        assertNull(summon(host, "summon minecraft:zombie 3 4 3"));
        assertNull(summon(host, "summon minecraft:zombie 3 4 3"));
        EntityLiving lord = summon(host, "summon minecraft:zombie 3 4 3");
        assertTrue(LordsMain.isLord(lord));
        assertEquals(2, lord.getEntityData().func_74762_e(LordSpawnEvent.COMPRESSED_LORD_NBT_TAG));
        // the count starts again after the lord
        assertNull(summon(host, "summon minecraft:zombie 3 4 3"));
    }

    @Test
    void levelModesGiveTheirLevels() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> {
            chance(c, 100);
            scaled(c).addProperty("Level 6", 100);
        });
        assertEquals(6, level(summon(host, "summon minecraft:zombie 3 4 3")));

        lords(c -> {
            chance(c, 100);
            // Setting the weights of levels 2 to 6 to 0 leaves only level 1 to be picked.
            for (int i = 2; i <= 6; i++) scaled(c).addProperty("Level " + i, 0);
        });
        assertEquals(1, level(summon(host, "summon minecraft:zombie 4 4 3")));

        lords(c -> {
            chance(c, 100);
            rule(c).addProperty("Level mode", "LINEAR");
            // A linear basic value of 3.4, with the remainder not used as a chance, gives level 3
            // because the 0.4 is dropped.
            linear(c).addProperty("Basic value", 3.4);
            linear(c).addProperty("Remainder is chance to +1", false);
        });
        assertEquals(3, level(summon(host, "summon minecraft:zombie 5 4 3")));

        // a linear level of 0 makes no lord
        lords(c -> {
            chance(c, 100);
            rule(c).addProperty("Level mode", "LINEAR");
            linear(c).addProperty("Basic value", 0.0);
        });
        assertFalse(LordsMain.isLord(summon(host, "summon minecraft:zombie 6 4 3")));
    }

    @Test
    void bansLeavingFewerAbilitiesThanTheLevelGiveTheLordTheRest() {
        Host host = TestHost.fresh();
        List<String> banned = new ArrayList<>();
        // Every known ability name is banned except vampire and shield, so a level 3 lord can draw
        // only two.
        for (Class<? extends AbilityBase> ability : AbilityManager.getAllClasses()) banned.add(AbilityBase.processAbilityName(ability));
        banned.removeAll(Arrays.asList("vampire", "shield"));
        RaidSpecificLordConfig raidConfig = new RaidSpecificLordConfig(OverrideMode.RAID_ONLY, false, false, new ArrayList<>(), banned);
        EntityZombie zombie = new EntityZombie(host.overworld);

        // The pick runs under a 30 second preemptive timeout, so a search that never stops fails
        // the test instead of hanging it; the result must be exactly the two allowed abilities.
        List<AbilityBase> abilities = assertTimeoutPreemptively(Duration.ofSeconds(30),
                () -> AbilityManager.getAbilitiesForLord(zombie, 3, null, raidConfig));
        Set<String> names = new HashSet<>();
        for (AbilityBase ability : abilities) names.add(ability.abilityName);
        assertEquals(new HashSet<>(Arrays.asList("vampire", "shield")), names);
    }

    /**
     * Path to the natural spawn rule named Lords, where the level mode is set.
     */
    private static JsonObject rule(JsonObject config) {
        return config.getAsJsonObject("Natural spawn").getAsJsonObject("Lords");
    }

    /**
     * Default weights of the RANDOM_SCALED level selection, keyed by names such as "Level 6".
     */
    private static JsonObject scaled(JsonObject config) {
        return config.getAsJsonObject("Level selection").getAsJsonObject("RANDOM_SCALED").getAsJsonObject("Default");
    }

    /**
     * Default settings of the LINEAR level selection: the basic value and whether the remainder is
     * a chance of one more level.
     */
    private static JsonObject linear(JsonObject config) {
        return config.getAsJsonObject("Level selection").getAsJsonObject("LINEAR").getAsJsonObject("Default");
    }
}
