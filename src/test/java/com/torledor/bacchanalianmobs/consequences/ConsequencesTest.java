/*
 * Checks in a running test host that consequence rules fire by mob list. A Defense rule hurts and
 * affects the player who hits a listed mob. An Offense rule affects whoever the listed mob hits.
 * Each test writes its configs through ProfileConfigs, which reloads them, and the files are put
 * back after each test.
 */
package com.torledor.bacchanalianmobs.consequences;

import static org.junit.jupiter.api.Assertions.*;
import static com.torledor.bacchanalianmobs.TestHost.summon;

import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.entityconfig.ProfileConfigs;

import net.minecraft.entity.EntityLiving;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class ConsequencesTest {
    private final ProfileConfigs configs = new ProfileConfigs();

    @AfterEach
    void restore() throws Exception {
        // Puts the profile's MobList.json and consequences.json back and reloads them, so later
        // tests see the original rules.
        configs.restore();
    }


    @Test
    void hittingAListedMobHurtsAndPoisonsThePlayerAndAnUnlistedOneDoesNothing() throws Exception {
        configs.write("MobList.json", ProfileConfigs.MOB_LIST).write("consequences.json", "{\"Defense\": {"
                + "\"Spiders\": {\"Mob list\": \"Spiders\", \"Damage\": {\"Bite\": {\"Amount\": 5.0}}},"
                + "\"Zombies\": {\"Mob list\": \"Zombies\", \"Damage\": {\"Thorns\": {\"Amount\": 1.5, \"Multipliers - Amount\": [\"Double\"], \"Source\": \"thorns\"}},"
                + "  \"Effects\": {\"Poison\": {\"Effect\": \"minecraft:poison\", \"Level\": 2, \"Duration\": 100}}}},"
                + "\"Offense\": {}}");
        Host host = TestHost.fresh();
        // Twenty ticks pass before any hit, so an earlier hit's hurt time cannot swallow the
        // thorns damage.
        host.tick(20);
        EntityLiving creeper = summon(host, "summon minecraft:creeper 6 4 6");
        // No rule lists creepers, so the hit leaves the player at full health and without effects.
        host.run("attack " + creeper.func_145782_y());
        assertEquals(20.0F, host.player.func_110143_aJ());
        assertTrue(host.player.func_70651_bq().isEmpty());

        EntityLiving zombie = summon(host, "summon minecraft:zombie 2 4 2");
        host.run("attack " + zombie.func_145782_y());
        // Only the zombie's Thorns rule applies. The 1.5 goes through the profile's "Double"
        // multiplier, and the health ends at 17 only if that gives 3. The Spiders bite never
        // fires.
        assertEquals(17.0F, host.player.func_110143_aJ());
        PotionEffect poison = host.player.func_70660_b(MobEffects.field_76436_u);
        // Level 2 of the config reads back as 1, while Duration 100 stays 100.
        assertEquals(1, poison.func_76458_c());
        assertEquals(100, poison.func_76459_b());
    }

    @Test
    void offenseRuleOfTheAttackerLandsOnItsVictim() throws Exception {
        configs.write("MobList.json", ProfileConfigs.MOB_LIST).write("consequences.json", "{\"Defense\": {}, \"Offense\": {"
                + "\"Zombies\": {\"Mob list\": \"Zombies\", \"Effects\": {\"Slow\": {\"Effect\": \"minecraft:slowness\"}}}}}");
        Host host = TestHost.fresh();
        EntityLiving zombie = summon(host, "summon minecraft:zombie 2 4 2");
        // The zombie attacks the player directly, so the rule that runs is the Offense rule of the
        // attacker.
        zombie.func_70652_k(host.player);

        // The rule gives no Duration, so the handler's default duration is used, and the attacker
        // itself gets nothing.
        assertEquals(ConsequenceEventHandler.DEFAULT_CONSEQUENCE_EFFECT_DURATION, host.player.func_70660_b(MobEffects.field_76421_d).func_76459_b());
        assertNull(zombie.func_70660_b(MobEffects.field_76421_d));
    }
}
