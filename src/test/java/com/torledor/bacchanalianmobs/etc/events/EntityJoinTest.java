/*
 * Tests what happens when a mob joins the world. A processed mob gets a processed flag and a
 * target player name in its entity data, plus two extra AI tasks; a blacklisted mob is left
 * untouched. Mobs are either summoned through the host's console or added straight to the world.
 * Some tests first put raid or hydra-clone tags on the mob, to check that joining still goes
 * through and that a raid health boost is not applied a second time.
 */
package com.torledor.bacchanalianmobs.etc.events;

import static org.junit.jupiter.api.Assertions.*;
import static com.torledor.bacchanalianmobs.TestHost.summon;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.ai.RotateBodyAndHeadAI;
import com.torledor.bacchanalianmobs.ai.TaskReseter;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKeyLong;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class EntityJoinTest {


    /**
     * Walks the mob's task entries for a task that is an instance of the given class, so
     * subclasses match too.
     */
    private static boolean hasTask(EntityLiving mob, Class<?> type) {
        for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
            if (type.isInstance(entry.field_75733_a)) return true;
        }
        return false;
    }

    @Test
    void summonedZombieIsProcessedForThePlayer() {
        Host host = TestHost.fresh();
        EntityLiving zombie = summon(host, "summon minecraft:zombie 3 4 3");
        host.tick(20);

        assertTrue(zombie.getEntityData().func_74767_n(EntityJoin.TAG_PROCESSED));
        assertEquals("Player", zombie.getEntityData().func_74779_i(EntityJoin.NATURAL_SPAWN_TARGET_PLAYER_NAME));
        assertTrue(hasTask(zombie, TaskReseter.class) && hasTask(zombie, RotateBodyAndHeadAI.class));
    }

    @Test
    void otherModsMobsAreSummonedAndProcessedWhenTheirModsAreLoaded() throws Exception {
        String out = TestHost.console("--mods srparasites,mutantbeasts", "summon srparasites:fer_enderman 3 4 3",
                "summon mutantbeasts:mutant_enderman -3 4 3", "entities");
        // Only the last entity listing is searched, from the player's line onward, so mobs named
        // in earlier output cannot match.
        String entities = out.substring(out.lastIndexOf("> #0 Player"));
        for (String id : new String[] {"srparasites:fer_enderman", "mutantbeasts:mutant_enderman"}) {
            // The pattern allows no '#' between the id and the flag, so the processed flag must
            // sit in that mob's own entry with the byte value 1; the full console output is the
            // failure message.
            assertTrue(java.util.regex.Pattern.compile("#\\d+ " + id + " at [^#]*" + EntityJoin.TAG_PROCESSED + " = 1b").matcher(entities).find(), out);
        }
    }

    @Test
    void mobOnTheGeneralBlacklistIsLeftAsItWas() throws Exception {
        Host host = TestHost.fresh();
        // The config file on disk is edited and the mob list reloaded from it; the finally block
        // writes back the original bytes and reloads again, so later tests see the shipped list.
        File file = new File(BacchanalianMobs.configDir, "MobList.json");
        byte[] shipped = Files.readAllBytes(file.toPath());
        try {
            // The replace only matches a shipped file with an empty General Blacklist laid out
            // exactly like this; with any other layout the file is written back unchanged.
            Files.write(file.toPath(), new String(shipped, StandardCharsets.UTF_8)
                    .replace("\"General Blacklist\": {\n    \"Entities\": []", "\"General Blacklist\": {\n    \"Entities\": [\"minecraft:husk\"]")
                    .getBytes(StandardCharsets.UTF_8));
            new MobList(BacchanalianMobs.configDir);

            EntityLiving husk = summon(host, "summon minecraft:husk 3 4 3");
            assertFalse(husk.getEntityData().func_74764_b(EntityJoin.TAG_PROCESSED));
            assertFalse(hasTask(husk, TaskReseter.class));
            // A max health of 20 shows that no health change was applied to the husk.
            assertEquals(20.0F, husk.func_110138_aP());
        } finally {
            Files.write(file.toPath(), shipped);
            new MobList(BacchanalianMobs.configDir);
        }
    }

    @Test
    void hydraCloneOfAHostWithoutLordAbilitiesJoins() {
        Host host = TestHost.fresh();
        EntityLiving hostMob = summon(host, "summon minecraft:zombie 3 4 3");
        EntityZombie clone = new EntityZombie(host.overworld);
        clone.func_70012_b(5, 4, 3, 0, 0);
        // The tag names the plain zombie above as the clone's host, by its entity key; that host
        // has no lord abilities, and the clone must still join.
        clone.getEntityData().func_74778_a("BacchanalianMobs_LORD_ThisIsHydraClone", EntityKeyLong.getKeyFromEntity(hostMob).toString());

        // A true result means the world took the clone in rather than refusing its spawn.
        assertTrue(host.overworld.func_72838_d(clone));
        assertTrue(clone.getEntityData().func_74767_n(EntityJoin.TAG_PROCESSED));
    }

    @Test
    void raidMobPreferringNaturalEquipmentThatItLacksJoins() {
        Host host = TestHost.fresh();
        EntitySpider spider = new EntitySpider(host.overworld);
        spider.func_70012_b(3, 4, 3, 0, 0);
        NBTTagCompound equipment = new NBTTagCompound();
        equipment.func_74774_a("OverrideMode", (byte) 2); // MIX_PREFER_NATURAL
        // An empty appointments compound: the mob has no equipment of its own while its mode
        // prefers natural equipment.
        equipment.func_74782_a("Appointments", new NBTTagCompound());
        spider.getEntityData().func_74757_a("BacchanalianMobs_Raid_RaidMob", true);
        spider.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_Equipment", equipment);

        assertTrue(host.overworld.func_72838_d(spider));
        assertTrue(spider.getEntityData().func_74767_n(EntityJoin.TAG_PROCESSED));
    }

    @Test
    void raidHealthBoostIsNotAppliedAgainWhenTheMobIsReloaded() {
        Host host = TestHost.fresh();
        EntitySpider spider = new EntitySpider(host.overworld);
        spider.func_70012_b(3, 4, 3, 0, 0);
        NBTTagCompound health = new NBTTagCompound();
        health.func_74774_a("OverrideMode", (byte) 1); // RAID_ONLY
        health.func_74780_a("ModifiedHealthMult", 1.5);
        spider.getEntityData().func_74757_a("BacchanalianMobs_Raid_RaidMob", true);
        spider.getEntityData().func_74782_a("BacchanalianMobs_Raid_Config_HealthBoost", health);
        assertTrue(host.overworld.func_72838_d(spider));
        // 24 is the spider's base 16 times the 1.5 multiplier.
        assertEquals(24.0F, spider.func_110138_aP());

        // Reloading makes the spider join again; its max health must stay 24 rather than become 36
        // from a second 1.5 boost.
        EntityLiving reloaded = TestHost.entity(host, host.run("reload " + spider.func_145782_y()));
        assertEquals(24.0F, reloaded.func_110138_aP());
    }
}
