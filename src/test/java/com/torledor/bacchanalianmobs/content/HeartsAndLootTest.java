/*
 * Checks heart items and the loot table in a test host. Blessed hearts add max health for good.
 * Living hearts add it until deaths take it back, one heart per death. A Loot.json rule drops
 * Living Shards from listed mobs the player kills. After each test the configs come back, a dead
 * player is respawned, the stored heart bonuses are removed and max health is reset to 20, so the
 * next test starts from a plain player.
 */
package com.torledor.bacchanalianmobs.content;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.entityconfig.ProfileConfigs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class HeartsAndLootTest {
    private final ProfileConfigs configs = new ProfileConfigs();

    @AfterEach
    void restore() throws Exception {
        configs.restore();
        Host host = TestHost.get();
        // A test can end with the player dead, and the cleanup after this line and the next test
        // both need a living player.
        if (!host.player.func_70089_S()) host.run("respawn");
        NBTTagCompound persisted = PlayerTag.getPersistent(host.player);
        persisted.func_82580_o("DeathTempHpBoosts");
        persisted.func_82580_o("AdditionalHealthAmount_sum");
        // Removing the tags alone would leave the raised value on the max-health attribute, so it
        // is set back to 20.
        host.player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
    }

    private static float maxHealthAfterDeath(Host host) {
        // Kills the player, respawns him and returns max health after the respawn, which is the
        // value the heart rules act on.
        assertEquals("Player died", host.run("kill"));
        host.run("respawn");
        return host.player.func_110138_aP();
    }

    @Test
    void blessedHeartStaysThroughDeaths() {
        Host host = TestHost.fresh();
        host.run("give bacchanalianmobs:blessed_heart");
        host.run("use");
        // One blessed heart raises max health from 20 to 22.
        assertEquals(22.0F, host.player.func_110138_aP());

        assertEquals(22.0F, maxHealthAfterDeath(host));
        assertEquals(22.0F, maxHealthAfterDeath(host));
    }

    @Test
    void livingHeartsAreTakenBackOneADeath() {
        Host host = TestHost.fresh();
        host.run("give bacchanalianmobs:living_heart 2");
        host.run("use");
        host.run("use");
        assertEquals(24.0F, host.player.func_110138_aP());
        // Both hearts were used up, so the main hand is empty.
        assertTrue(host.player.func_184614_ca().func_190926_b());

        // Each death takes one living heart back: 24, then 22, then 20, and no lower once none are
        // left.
        assertEquals(22.0F, maxHealthAfterDeath(host));
        assertEquals(20.0F, maxHealthAfterDeath(host));
        assertEquals(20.0F, maxHealthAfterDeath(host));
    }

    @Test
    void respawnLeavesHealthAtTheMaximumLessTheLostHeart() {
        Host host = TestHost.fresh();
        host.run("give bacchanalianmobs:living_heart 2");
        host.run("use");
        host.run("use");
        host.run("give bacchanalianmobs:blessed_heart 1");
        host.run("use");
        host.run("kill");
        // Two living hearts and one blessed heart give 26. The death takes one living heart, so
        // the player respawns at 24 of 24, full at the new maximum.
        assertTrue(host.run("respawn").contains(" health 24.0/24.0"));
    }

    /**
     * A chance of 1 drops on every kill, and a min and max of 3 fix the stack at 3. Only creepers
     * are listed.
     */
    private static final String LOOT = "{\"Living Shard\": {\"Creepers\": {\"Mob list\": \"Creepers\", \"Chance (1 of ? mobs)\": 1,"
            + " \"Stack size - min\": 3, \"Stack size - max\": 3, \"Multiplier if killed by a gun\": 1.0,"
            + " \"Multiplier if killer has Apogee effect\": 4.0, \"Multiplier for lord\": 1.0, \"Multiplier for each lord level\": 1.0}}}";

    /** Kills a summoned mob by a player's hit and returns the stacks it dropped. */
    private static List<ItemStack> killedByPlayer(Host host, String mob) {
        EntityLiving living = TestHost.summon(host, "summon " + mob + " 6 4 6");
        // Health is dropped to 0.5 so that the single attack kills, and the kill counts as the
        // player's.
        living.func_70606_j(0.5F);
        host.run("attack " + living.func_145782_y());
        assertFalse(living.func_70089_S());
        List<ItemStack> drops = new ArrayList<>();
        // Every item entity in the overworld is gathered, not only ones near the mob.
        for (Entity e : host.overworld.field_72996_f) if (e instanceof EntityItem) drops.add(((EntityItem) e).func_92059_d());
        return drops;
    }

    @Test
    void listedMobKilledByThePlayerDropsLivingShardsAndAnUnlistedOneNone() throws Exception {
        configs.write("MobList.json", ProfileConfigs.MOB_LIST).write("Loot.json", LOOT);
        Host host = TestHost.fresh();
        List<ItemStack> drops = killedByPlayer(host, "minecraft:creeper");
        assertEquals(1, drops.size());
        assertSame(ItemsAll.LIVING_SHARD, drops.get(0).func_77973_b());
        assertEquals(3, drops.get(0).func_190916_E());

        host = TestHost.fresh();
        // Spiders have no Loot.json rule, so nothing drops.
        assertTrue(killedByPlayer(host, "minecraft:spider").isEmpty());
    }

    @Test
    void apogeeDividesTheChanceAndBelowOneMultipliesTheStack() throws Exception {
        configs.write("MobList.json", ProfileConfigs.MOB_LIST).write("Loot.json", LOOT);
        Host host = TestHost.fresh();
        // Thirty seconds of Apogee bring the killer-has-Apogee multiplier of 4.0 into play.
        host.run("effect Player bacchanalianmobs:apogee 30");
        List<ItemStack> drops = killedByPlayer(host, "minecraft:creeper");
        // The chance of 1 divided by 4 falls below one, so the stack of 3 is multiplied by 4
        // instead, giving 12.
        assertEquals(12, drops.get(0).func_190916_E());
    }
}
