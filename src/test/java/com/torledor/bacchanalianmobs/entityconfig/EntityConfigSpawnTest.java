/*
 * Checks that spawn-time configs apply to summoned mobs by mob list. Every Potion_Effects.json
 * rule whose list holds the mob adds its effect. The health factors of all matching
 * Scaling_Props.json rules combine. Mobs in no rule spawn unchanged. Configs are written through
 * ProfileConfigs and put back after each test.
 */
package com.torledor.bacchanalianmobs.entityconfig;

import static org.junit.jupiter.api.Assertions.*;
import static com.torledor.bacchanalianmobs.TestHost.summon;

import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.util.potion.GetMaxValue;

import net.minecraft.entity.EntityLiving;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class EntityConfigSpawnTest {
    private final ProfileConfigs configs = new ProfileConfigs();

    @AfterEach
    void restore() throws Exception {
        configs.restore();
    }


    @Test
    void zombieSpawnsWithTheEffectsOfEveryMatchingRule() throws Exception {
        configs.write("MobList.json", ProfileConfigs.MOB_LIST).write("Potion_Effects.json", "{\"Rules\": {"
                + "\"Spiders\": {\"Mob list\": \"Spiders\", \"minecraft:speed\": {\"Level\": 3, \"Duration\": 10}},"
                + "\"Strength\": {\"Mob list\": \"Zombies\", \"minecraft:strength\": {\"Level\": 2, \"Infinite\": true, \"Particles\": false}},"
                + "\"Resistance\": {\"Mob list\": \"Zombies\", \"minecraft:resistance\": {\"Level\": 1, \"Duration\": 30}}}}");
        Host host = TestHost.fresh();
        EntityLiving zombie = summon(host, "summon minecraft:zombie 3 4 3");

        PotionEffect strength = zombie.func_70660_b(MobEffects.field_76420_g);
        // Level 2 reads back as 1, and Infinite gives the longest duration GetMaxValue allows.
        assertEquals(1, strength.func_76458_c());
        assertEquals(GetMaxValue.getMaxPotionDuration(), strength.func_76459_b());
        // Duration is given in seconds, so 30 becomes 600 ticks.
        assertEquals(600, zombie.func_70660_b(MobEffects.field_76429_m).func_76459_b());
        // Speed belongs to the Spiders rule, so the zombie has none.
        assertNull(zombie.func_70660_b(MobEffects.field_76424_c));
        // No rule lists creepers, so the creeper spawns without effects.
        assertTrue(summon(host, "summon minecraft:creeper 6 4 6").func_70651_bq().isEmpty());
    }

    @Test
    void healthOnlyRulesScaleMaxHealthTogether() throws Exception {
        configs.write("MobList.json", ProfileConfigs.MOB_LIST).write("Scaling_Props.json", "{\"Rules\": {"
                + "\"Spiders\": {\"Mob list\": \"Spiders\", \"Health\": 4.0},"
                + "\"Double\": {\"Mob list\": \"Zombies\", \"Health\": 2.0},"
                + "\"Half more\": {\"Mob list\": \"Zombies\", \"Health\": 1.5}}}");
        Host host = TestHost.fresh();
        EntityLiving zombie = summon(host, "summon minecraft:zombie 3 4 3");

        // Both zombie rules match and their factors multiply: 20 × 2.0 × 1.5 = 60. Current health
        // is raised along with the maximum.
        assertEquals(60.0F, zombie.func_110138_aP());
        assertEquals(60.0F, zombie.func_110143_aJ());
        // The creeper has no rule and keeps its 20.
        assertEquals(20.0F, summon(host, "summon minecraft:creeper 6 4 6").func_110138_aP());
    }
}
