/*
 * Tests lord abilities and buffs in play. Each test writes an edited Lords.json through the shared
 * helpers and makes a lord, either by random draw on summon or by hitting a summoned zombie with
 * the debug book. It then damages, ticks or reloads the lord and checks health, tags and the
 * entities that were spawned. Most tests set the spawn chance to 0, so no summoned mob becomes a
 * lord by chance. After each test the shipped config is written back and the main hand emptied,
 * because the config file on disk outlives a test.
 */
package com.torledor.bacchanalianmobs.lords;

import static com.torledor.bacchanalianmobs.lords.LordTests.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.proxy.CommonProxy;
import com.torledor.bacchanalianmobs.lords.ability.AbilityHydra;
import com.torledor.bacchanalianmobs.lords.ability.AbilityMinions;
import com.torledor.bacchanalianmobs.lords.buff.main.EnumBuffType;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;
import com.torledor.bacchanalianmobs.lords.debug.DebugItemLord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityMagmaCube;
import net.minecraft.entity.projectile.EntitySnowball;
import net.minecraft.init.Items;
import net.minecraft.item.ItemEnchantedBook;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.EnumHand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class LordCombatTest {

    @AfterEach
    void restoreConfigAndEmptyHand() throws Exception {
        restore();
        TestHost.get().player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }

    /** `lord_specific names...`, then a hit with the book: the summoned zombie as that lord (the book is put away). */
    private static EntityLiving debugLord(Host host, String names, String at) {
        // The hand is emptied first so the book the command gives lands in the main hand and does
        // the hit; it is emptied again afterwards so the book cannot act on later attacks.
        host.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        assertTrue(host.run("lord_specific " + names).startsWith("Gave ability debugItem"));
        EntityLiving mob = summon(host, "summon minecraft:zombie " + at);
        host.run("attack " + mob.func_145782_y());
        host.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        return mob;
    }

    /** No random lords, one property of the ability set, then {@link #debugLord} with that ability alone. */
    private static EntityLiving debugLord(Host host, String ability, String property, int value, String at) throws Exception {
        // The edited config is written and loaded before the book is given, so the changed
        // property is in force when the lord is made.
        lords(c -> {
            chance(c, 0);
            ability(c, ability).addProperty(property, value);
        });
        return debugLord(host, ability, at);
    }

    private static List<EntityLiving> mobsWithTag(Host host, String tag) {
        List<EntityLiving> mobs = new ArrayList<>();
        // Only living entities that are still alive count, so dead clones or minions left in the
        // world's list are not counted.
        for (Entity e : host.overworld.field_72996_f) {
            if (e instanceof EntityLiving && e.func_70089_S() && e.getEntityData().func_74764_b(tag)) mobs.add((EntityLiving) e);
        }
        return mobs;
    }

    @Test
    void debugBookMakesTheNamedLordAndTheCommandNeedsNames() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> chance(c, 0));
        host.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        host.run("lord_specific vampire shield");
        assertTrue(host.player.func_184614_ca().func_77973_b() instanceof DebugItemLord);

        EntityLiving mob = summon(host, "summon minecraft:zombie 2 4 2");
        host.run("attack " + mob.func_145782_y());
        assertEquals(Arrays.asList("vampire", "shield"), abilities(mob));
        assertEquals(2, level(mob));
        // A lord made by the book has its named abilities, a level equal to their count, and no
        // buffs.
        assertTrue(LordsMain.getLordTag(mob).func_74775_l(Lord.LORD_BUFFS_NBT_TAG).func_150296_c().isEmpty());
        assertEquals(mob.func_110138_aP(), mob.func_110143_aJ(), "the book's hit deals no damage");

        assertTrue(host.run("lord_specific").contains("Usage: /lord_specific <ability1>"));
    }

    @Test
    void bookWithoutAbilityNamesAlwaysMakesARandomLord() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> chance(c, 0));
        ItemStack book = new ItemStack(com.torledor.bacchanalianmobs.content.ItemsAll.DEBUG_ITEM_LORD);
        // An empty tag carries no ability names, so the book draws the lord's abilities at random.
        book.func_77982_d(new NBTTagCompound());
        host.player.func_184611_a(EnumHand.MAIN_HAND, book);
        for (int i = 0; i < 30; i++) {
            EntityLiving mob = summon(host, "summon minecraft:zombie 2 4 2");
            host.run("attack " + mob.func_145782_y());
            // With the spawn chance at 0, each of the thirty hits must still give a lord of level
            // 1 to 6, so the book's random lord does not depend on that chance.
            assertTrue(level(mob) >= 1 && level(mob) <= 6, "hit " + i + " made no lord");
            host.overworld.removeEntityNow(mob);
        }
    }

    @Test
    void drawnAbilitiesFillTheLevelWithoutConflictsAndRefusedOnesAreDropped() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> {
            chance(c, 100);
            // Level 6 gets weight 100 in the default scaled selection; each of 15 zombies must
            // come out with six abilities and never with both members of either conflicting pair.
            c.getAsJsonObject("Level selection").getAsJsonObject("RANDOM_SCALED").getAsJsonObject("Default").addProperty("Level 6", 100);
        });
        for (int i = 0; i < 15; i++) {
            List<String> names = abilities(summon(host, "summon minecraft:zombie 3 4 " + i));
            assertEquals(6, names.size(), names.toString());
            assertFalse(names.contains("hunter") && names.contains("omniscience"), names.toString());
            assertFalse(names.contains("jumper") && names.contains("frisky"), names.toString());
        }

        // Second half: removing shield from Abilities makes that name refused, so the book's lord
        // keeps only vampire.
        TestHost.fresh();
        lords(c -> {
            chance(c, 0);
            c.getAsJsonObject("Abilities").remove("shield");
        });
        EntityLiving mob = debugLord(host, "shield vampire", "2 4 2");
        assertEquals(Arrays.asList("vampire"), abilities(mob));
        // Ticking afterwards checks that a lord with a dropped ability runs on without error.
        assertEquals("ticked 5", host.run("tick 5"));
    }

    @Test
    void vampireHealsByHalfTheDamageItDealsToThePlayer() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> chance(c, 0));
        EntityLiving lord = debugLord(host, "vampire", "9 4 9");
        host.tick(20);
        // Health is set to 10 to leave room to heal; after the attack it must read 10 plus half
        // the damage dealt, for example 3 dealt gives 11.5.
        lord.func_70606_j(10);
        float playerBefore = host.player.func_110143_aJ();
        lord.func_70652_k(host.player);
        float dealt = playerBefore - host.player.func_110143_aJ();

        assertTrue(dealt > 0);
        assertEquals(10 + dealt / 2, lord.func_110143_aJ(), 0.001);
    }

    @Test
    void shieldBlocksWhileUpAndKeepsItsTimerThroughAReload() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> {
            chance(c, 0);
            ability(c, "shield").addProperty("Shield time", 5);
            ability(c, "shield").addProperty("Pause time", 1);
        });
        EntityLiving lord = debugLord(host, "shield", "2 4 2");
        // 71 ticks (about 3.5 s at 20 ticks a second) is past the 1 s pause, so the 5 s shield is
        // up and the 4-damage hit leaves health full.
        host.tick(21 + 50);
        lord.func_70097_a(DamageSource.func_76365_a(host.player), 4);
        assertEquals(lord.func_110138_aP(), lord.func_110143_aJ(), "shield up after the pause");

        String out = host.run("reload " + lord.func_145782_y());
        assertTrue(out.startsWith("reloaded"), out);
        EntityLiving loaded = TestHost.entity(host, out);
        // 55 more ticks bring the total to 126, about 6.3 s, which is past the shield's end only
        // if the timer survived the reload; a timer reset by the reload would still be blocking
        // 2.75 s later.
        host.tick(55);
        loaded.func_70097_a(DamageSource.func_76365_a(host.player), 4);
        assertEquals(loaded.func_110138_aP() - 4, loaded.func_110143_aJ(), 0.5, "the 5 s shield ended after the reload");
    }

    @Test
    void clientFrameDrawsTheShieldThatIsUpAndTheParticlesSinceTheLastFrame() throws Exception {
        // the shipped shield comes up after its 10 s pause; the enderman stays where it is
        String out = TestHost.console("--client", "lord_specific shield", "summon minecraft:enderman 2 4 2", "attack 2",
                "tick 260", "hud", "tick 1", "hud");
        // Only the last frame, drawn after the extra tick, is checked.
        String frame = out.substring(out.lastIndexOf("hud frame"));
        assertTrue(frame.contains("shape mode 7, 24 vertices, (1.00, -0.20)-(2.00, 3.10) texture none"), frame);
        // Splitting with limit -1 keeps trailing empty parts, so the piece count minus one is the
        // number of times the particle line appears, which must be exactly one.
        assertEquals(1, frame.split("particle RenderMinionParticles", -1).length - 1, frame);
    }

    @Test
    void lordSurvivesAReloadWithItsData() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> chance(c, 0));
        EntityLiving lord = debugLord(host, "vampire pingpong", "2 4 2");
        // The lord tag as it was before the reload; the reloaded mob's tag must be equal to it.
        NBTTagCompound before = LordsMain.getLordTag(lord).func_74737_b();

        EntityLiving loaded = TestHost.entity(host, host.run("reload " + lord.func_145782_y()));
        // The reloaded mob is a new object, so its matching tag and ability list must come from
        // saved data.
        assertNotSame(lord, loaded);
        assertTrue(LordsMain.isLord(loaded));
        assertEquals(before, LordsMain.getLordTag(loaded));
        assertEquals(Arrays.asList("vampire", "pingpong"), abilities(loaded));
    }

    @Test
    void pingpongReflectsEveryNthHit() throws Exception {
        Host host = TestHost.fresh();
        EntityLiving lord = debugLord(host, "pingpong", "Attack sequence length", 2, "2 4 2");
        float full = lord.func_110138_aP();
        // The first hit of a two-hit sequence lands normally, so health drops by 5.
        lord.func_70097_a(DamageSource.func_76365_a(host.player), 5);
        assertEquals(full - 5, lord.func_110143_aJ(), 0.5);

        float player = host.player.func_110143_aJ();
        // 11 ticks pass so the next hit is not swallowed by the invulnerability time that follows
        // the first.
        host.tick(11);
        lord.func_70097_a(DamageSource.func_76365_a(host.player), 5);
        assertEquals(full - 5, lord.func_110143_aJ(), 0.5, "the second hit is cancelled");
        assertEquals(player - 5, host.player.func_110143_aJ(), 0.001, "and reflected");
    }

    @Test
    void minionsComeWhenThePlayerIsNear() throws Exception {
        Host host = TestHost.fresh();
        EntityLiving lord = debugLord(host, "minions", "Count min", 2, "4 4 4");
        // its own target search picks the player only on a 1-in-10 chance per try
        lord.func_70624_b(host.player);
        host.tick(120);
        assertEquals(2, mobsWithTag(host, AbilityMinions.MINION_NBT_TAG).size());
    }

    @Test
    void sapperTntHurtsThePlayerButSparesMonsters() throws Exception {
        Host host = TestHost.fresh();
        // Three stone blocks from y 4 to y 6, so the lord summoned at y 7 stands on top of a
        // pillar.
        host.run("fill 9 4 9 9 6 9 minecraft:stone");
        EntityLiving lord = debugLord(host, "sapper", "Chance to spawn TNT per second", 100, "9.5 7 9.5");
        host.tick(45);
        host.run("fill 9 4 7 9 5 7 minecraft:stone");
        EntityLiving monster = summon(host, "summon minecraft:zombie 8.5 4 8.5");
        host.run("tp 9.5 6 7.5");
        host.tick(20);

        // After 20 ticks the player must have lost health while the nearby zombie and the lord
        // itself are still at full health.
        assertTrue(host.player.func_110143_aJ() < host.player.func_110138_aP());
        assertEquals(monster.func_110138_aP(), monster.func_110143_aJ());
        assertEquals(lord.func_110138_aP(), lord.func_110143_aJ());
    }

    @Test
    void hydraClonesDieWithTheirHostNotWithThePlayer() throws Exception {
        Host host = TestHost.fresh();
        EntityLiving lord = debugLord(host, "hydra", "Percent HP left until next spawn", 10, "2 4 2");
        lord.func_70097_a(DamageSource.func_76365_a(host.player), 6);
        // The two 6-damage hits are 11 ticks apart so the second is not absorbed; together they
        // must spawn at least one clone.
        host.tick(11);
        lord.func_70097_a(DamageSource.func_76365_a(host.player), 6);
        int clones = mobsWithTag(host, AbilityHydra.HYDRA_HOST_NBT_TAG).size();
        assertTrue(clones > 0);

        // Posts a death event for the player straight to the event bus, without killing it, to
        // show the clones are not tied to the player's death.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(host.player, DamageSource.field_76380_i));
        assertEquals(clones, mobsWithTag(host, AbilityHydra.HYDRA_HOST_NBT_TAG).size(), "the player's death spares them");

        // 1000 damage kills the host, and every clone must go with it.
        lord.func_70097_a(DamageSource.func_76365_a(host.player), 1000);
        assertTrue(mobsWithTag(host, AbilityHydra.HYDRA_HOST_NBT_TAG).isEmpty());
    }

    @Test
    void hydraKeepsItsCloneCountThroughAReload() throws Exception {
        Host host = TestHost.fresh();
        EntityLiving lord = debugLord(host, "hydra", "Percent HP left until next spawn", 10, "2 4 2");
        lord.func_70097_a(DamageSource.func_76365_a(host.player), 6);
        host.tick(11);
        lord.func_70097_a(DamageSource.func_76365_a(host.player), 6);
        EntityLiving loaded = TestHost.entity(host, host.run("reload " + lord.func_145782_y()));
        host.tick(11);
        float before = loaded.func_110143_aJ();
        loaded.func_70097_a(DamageSource.func_76365_a(host.player), 1);
        // The expected count is the whole tenths of health lost. For example, with 20 max and 7
        // left: 7 / 20 * 100 = 35, 100 - 35 = 65, 65 / 10 = 6.5, cast to 6 clones. The reloaded
        // lord must match this after one more small hit.
        assertEquals((int) ((100 - before / loaded.func_110138_aP() * 100) / 10), mobsWithTag(host, AbilityHydra.HYDRA_HOST_NBT_TAG).size());
    }

    @Test
    void overheatMakesNoMagmaCubeFromAProjectileWhileConvertingIsOff() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> chance(c, 0));
        EntityLiving lord = debugLord(host, "overheat", "2 4 2");
        EntitySnowball ball = new EntitySnowball(host.overworld, 2, 5, 4);
        // The snowball is only the direct source of an indirect hit from the player, and the
        // source is marked as a projectile before the 2 damage lands.
        lord.func_70097_a(new EntityDamageSourceIndirect("thrown", ball, host.player).func_76349_b(), 2);
        assertTrue(lord.func_110143_aJ() < lord.func_110138_aP());
        for (Entity e : host.overworld.field_72996_f) assertFalse(e instanceof EntityMagmaCube, "the shipped config turns converting off");
    }

    @Test
    void healthBuffRaisesMaxHealthAndRegenerationWaitsThenHeals() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> {
            chance(c, 100);
            c.getAsJsonObject("Level selection").getAsJsonObject("RANDOM_SCALED").getAsJsonObject("Default").addProperty("Level 6", 100);
            // An empty Abilities object leaves no ability to draw, so the level-6 lords get their
            // level from buffs.
            c.add("Abilities", new JsonObject());
        });
        Object scaling = CommonProxy.scalingPropsConfig;
        // The proxy's scaling config is cleared for this test and put back in the finally block,
        // even when an assertion fails.
        CommonProxy.scalingPropsConfig = null;
        try {
            boolean health = false, regeneration = false;
            // Up to ten lords are summoned, stopping once both a health buff and a regeneration
            // buff have been seen.
            for (int i = 0; i < 10 && !(health && regeneration); i++) {
                EntityLiving lord = summon(host, "summon minecraft:zombie 4 4 " + i);
                NBTTagCompound buffs = LordsMain.getLordTag(lord).func_74775_l(Lord.LORD_BUFFS_NBT_TAG);
                for (String key : buffs.func_150296_c()) {
                    int buffLevel = buffs.func_74775_l(key).func_74762_e("Level");
                    if (buffs.func_74775_l(key).func_74771_c("Type") == EnumBuffType.HEALTH.getByteValue()) {
                        // A health buff of level n gives 20 × 1.2^n max health, for example 28.8
                        // at level 2.
                        assertEquals(20 * Math.pow(1.2, buffLevel), lord.func_110138_aP(), 0.01);
                        health = true;
                    }
                    if (buffs.func_74775_l(key).func_74771_c("Type") == EnumBuffType.REGENERATION.getByteValue() && !regeneration) {
                        // Health is set 10 below max. At 80 ticks it must be unchanged, and by 100
                        // ticks exactly one regeneration amount for the buff's level must have
                        // been added; this is checked only for the first regeneration buff found.
                        lord.func_70606_j(lord.func_110138_aP() - 10);
                        host.tick(80);
                        assertEquals(lord.func_110138_aP() - 10, lord.func_110143_aJ(), 0.001, "no heal in the first 5 s");
                        host.tick(20);
                        assertEquals(lord.func_110138_aP() - 10 + LordsConfigHandler.getBuffAmount(EnumBuffType.REGENERATION, buffLevel), lord.func_110143_aJ(), 0.001);
                        regeneration = true;
                    }
                }
            }
            assertTrue(health && regeneration);
        } finally {
            CommonProxy.scalingPropsConfig = (com.torledor.bacchanalianmobs.entityconfig.ScalingPropsConfig) scaling;
        }
    }

    @Test
    void lordKilledByThePlayerDropsOneBookPerLevel() throws Exception {
        Host host = TestHost.fresh();
        lords(c -> chance(c, 0));
        EntityLiving lord = debugLord(host, "vampire chorus thorns", "2 4 2");
        // The player's 1000-damage hit kills a lord of level 3 (three abilities), so three books
        // drop.
        lord.func_70097_a(DamageSource.func_76365_a(host.player), 1000);
        assertEquals(3, books(host));

        TestHost.fresh();
        EntityLiving other = debugLord(host, "vampire chorus thorns", "2 4 2");
        // This lord dies from a damage source with no player behind it, and no book may drop.
        other.func_70097_a(DamageSource.field_76380_i, 1000);
        assertEquals(0, books(host));
    }

    /**
     * Counts enchanted-book items lying in the world; each must carry exactly one enchantment.
     */
    private static int books(Host host) {
        int books = 0;
        for (Entity e : host.overworld.field_72996_f) {
            if (e instanceof EntityItem && ((EntityItem) e).func_92059_d().func_77973_b() == Items.field_151134_bR) {
                assertEquals(1, ItemEnchantedBook.func_92110_g(((EntityItem) e).func_92059_d()).func_74745_c());
                books++;
            }
        }
        return books;
    }
}
