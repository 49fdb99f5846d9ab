/*
 * Runs the sight module against a profile that lists zombies as "Beacon mobs" and gives them a
 * Beacon rule. While the beacon effect lasts, zombies within its radius target the player behind a
 * wall, are entered in his cached attackers list and turn on the cached HUD icon. These entries
 * must go when the effect ends, the mob dies, the player respawns or the difficulty turns
 * peaceful. Two lord abilities set with lord_specific are also checked: hunter targets through
 * walls up to its range, and omniscience targets past the follow range.
 */
package com.torledor.bacchanalianmobs.sight;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.entityconfig.ProfileConfigs;
import com.torledor.bacchanalianmobs.sight.config.SightConfig;
import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;
import com.torledor.bacchanalianmobs.sight.main.SightTags;
import com.torledor.bacchanalianmobs.sight.tracking.TrackXRayAttackers;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

/**
 * The admin's own MobList.json (zombies in "Beacon mobs", no lords by chance) and Sight.json (a Beacon
 * rule for them); the player stands at spawn behind a stone wall at z=10, out of the zombies' sight.
 */
class SightTest {
    /**
     * Writes the test's profile files and, in restore, puts the previous files back.
     */
    private final ProfileConfigs configs = new ProfileConfigs();
    private Host host;

    @BeforeEach
    void profile() throws Exception {
        // Both writes finish before SightConfig reads the config directory, so the Beacon zombies
        // rule is loaded for the fresh host.
        configs.write("MobList.json", "{\"General Blacklist\": {\"Entities\": []},"
                + " \"Beacon mobs\": {\"Entities\": [\"minecraft:zombie\"]}, \"Lords\": {\"Entities\": []}}")
                .write("Sight.json", "{\"Beacon zombies\": {\"Mob list\": \"Beacon mobs\", \"Beacon\": true}}");
        new SightConfig(BacchanalianMobs.configDir);
        host = TestHost.fresh();
        // mobs the reset removed leave their entries behind (as unloaded mobs do): empty lists, HUD told
        NBTTagCompound persistent = PlayerTag.getPersistent(host.player);
        // Both attacker lists are removed from the persistent tag, then checkAttackersForPlayer
        // runs on each mode, so the HUD state matches empty lists before the test starts.
        persistent.func_82580_o(SightTags.X_RAY_MODE_CACHED_ATTACKERS_LIST_TAG);
        persistent.func_82580_o(SightTags.X_RAY_MODE_EXACT_ATTACKERS_LIST_TAG);
        TrackXRayAttackers.checkAttackersForPlayer(host.player, SightTags.getCachedAttackersList(persistent), EnumXRayMode.CACHED, false);
        TrackXRayAttackers.checkAttackersForPlayer(host.player, SightTags.getExactAttackersList(persistent), EnumXRayMode.EXACT, false);
        // A stone wall at z 10, x -10 to 10, y 4 to 10 stands between the player and zombies
        // summoned at z 20 or more.
        host.run("fill -10 4 10 10 10 10 minecraft:stone");
    }

    @AfterEach
    void restore() throws Exception {
        // One test switches to peaceful, so difficulty is set back to normal after every test.
        host.run("difficulty normal");
        configs.restore();
        new SightConfig(BacchanalianMobs.configDir);
    }

    private EntityLiving summon(String at) {
        return TestHost.summon(host, "summon minecraft:zombie " + at);
    }

    /** `lord_specific ability`, then a hit with the book: the summoned zombie as that lord. */
    private EntityLiving debugLord(String ability, String at) {
        // Empty-handed before the command and again after the hit, so the book is held only for
        // that one attack.
        host.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        host.run("lord_specific " + ability);
        EntityLiving mob = summon(at);
        host.run("attack " + mob.func_145782_y());
        host.player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        return mob;
    }

    private boolean listed(EntityLiving mob, boolean exact) {
        NBTTagCompound persistent = PlayerTag.getPersistent(host.player);
        NBTTagCompound list = exact ? SightTags.getExactAttackersList(persistent) : SightTags.getCachedAttackersList(persistent);
        // Each list keys its entries by the mob's UUID string.
        return list.func_74764_b(mob.func_110124_au().toString());
    }

    private boolean cachedIconShown() {
        // The cached icon state is a boolean in the player's persistent tag.
        return PlayerTag.getPersistent(host.player).func_74767_n(SightTags.X_RAY_MODE_CACHED_HUD_STATE_TAG);
    }

    /** A zombie 20 blocks away that targets the player through the beacon. */
    private EntityLiving beaconAttacker() {
        EntityLiving mob = summon("0.5 4 20");
        host.run("effect Player bacchanalianmobs:beacon 60 0");
        // Twenty ticks let the beacon act; the asserts make each caller start with the mob
        // targeting, listed and the icon shown.
        host.tick(20);
        assertSame(host.player, mob.func_70638_az());
        assertTrue(listed(mob, false));
        assertTrue(cachedIconShown());
        return mob;
    }

    @Test
    void beaconMakesMobsWithinItsRadiusTargetThePlayerBehindAWallWhileItLasts() {
        EntityLiving near = summon("0.5 4 20");
        EntityLiving far = summon("0.5 4 40");
        // Without the beacon the wall keeps the near zombie from targeting.
        host.tick(20);
        assertNull(near.func_70638_az(), "no sight, no beacon");

        // amplifier 0: 2 chunks, 32 blocks
        host.run("effect Player bacchanalianmobs:beacon 2 0");
        // The player is at z 0.5, so near at z 20 is 19.5 blocks away, within the 32-block radius,
        // and far at 39.5 blocks is outside it.
        host.tick(20);
        assertSame(host.player, near.func_70638_az());
        assertTrue(listed(near, false));
        assertTrue(cachedIconShown());
        assertNull(far.func_70638_az(), "39.5 blocks is out of the radius");
        assertFalse(listed(far, false));

        // The 20 and 30 ticks, 50 in all, outlast the effect's 2 seconds (40 ticks), so target,
        // entry and icon must all be gone.
        host.tick(30);
        assertNull(near.func_70638_az(), "the beacon has run out");
        assertFalse(listed(near, false));
        assertFalse(cachedIconShown());
    }

    @Test
    void attackerListIsClearedOnTheMobsDeathThePlayersRespawnAndPeaceful() {
        EntityLiving mob = beaconAttacker();
        // 1000 damage of field_76380_i kills the mob within this call, and list and icon must
        // clear with no tick in between.
        mob.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        assertFalse(listed(mob, false));
        assertFalse(cachedIconShown());

        mob = beaconAttacker();
        host.run("kill");
        host.tick(20);
        host.run("respawn");
        assertFalse(listed(mob, false));
        assertFalse(cachedIconShown());

        mob = beaconAttacker();
        // run returns the command's message, which confirms the difficulty really changed before
        // the list is read.
        assertEquals("difficulty set to PEACEFUL", host.run("difficulty peaceful"));
        assertFalse(listed(mob, false));
        assertFalse(cachedIconShown());
    }

    @Test
    void hunterSeesItsPlayerThroughWallsOnlyWithinItsRange() {
        // the shipped Lords.json gives hunter a range of 32 blocks
        EntityLiving lord = debugLord("hunter", "0.5 4 20");
        host.tick(20);
        assertSame(host.player, lord.func_70638_az());
        assertTrue(listed(lord, true));

        // The player is moved 31 and then 33 blocks in z from the lord, on either side of its
        // 32-block range; beyond it both the target and the exact-list entry are dropped.
        host.run("tp 0.5 4 " + (lord.field_70161_v - 31));
        host.tick(3);
        assertSame(host.player, lord.func_70638_az(), "31 blocks");

        host.run("tp 0.5 4 " + (lord.field_70161_v - 33));
        host.tick(3);
        assertNull(lord.func_70638_az(), "33 blocks");
        assertFalse(listed(lord, true));
    }

    @Test
    void omniscientLordTargetsItsPlayerBeyondItsFollowRange() {
        EntityLiving lord = debugLord("omniscience", "0.5 4 60");
        // The follow range is below 59.5, the player's distance, so the targeting must come from
        // omniscience; the entry goes to the cached list.
        assertTrue(lord.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e() < 59.5);
        host.tick(20);
        assertSame(host.player, lord.func_70638_az());
        assertTrue(listed(lord, false));
    }
}
