/*
 * Tests that the raid scheduler and the death-time hearts keep the right state as the one test
 * player leaves, rejoins, dies and respawns. cleanUp runs after each test on the shared host: it
 * respawns a dead player, stops and forgets any raid, strips the raid and heart keys from the
 * persistent tag, and sets max health back to 20, so the next test starts from a plain player.
 */
package com.torledor.bacchanalianmobs.etc.events.player;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidScheduler;

import java.util.ArrayList;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class PlayerLifecycleTest {

    private static long raidEntries() {
        // Counts the scheduler entries for the player named Player; a count of 2 would mean a
        // duplicate entry.
        return RaidScheduler.playersWithRaid.stream().filter(entry -> entry.playerName.equals("Player")).count();
    }

    @AfterEach
    void cleanUp() {
        Host host = TestHost.get();
        if (!host.player.func_70089_S()) host.run("respawn");
        RaidScheduler.stopRaidForPlayer(host.player);
        RaidScheduler.playersWithFinishedRaid.removeIf("Player"::equals);
        NBTTagCompound persisted = PlayerTag.getPersistent(host.player);
        // The keys are copied into a list first, because removing keys while walking the
        // compound's live key set could break the iteration.
        for (String key : new ArrayList<>(persisted.func_150296_c())) {
            if (key.startsWith("BacchanalianMobs_Raid_") || key.equals("DeathTempHpBoosts") || key.equals("AdditionalHealthAmount_sum")) persisted.func_82580_o(key);
        }
        host.player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
    }

    @Test
    void playerWhoLeavesComesBackDiesAndRespawnsKeepsOneRaidEntry() {
        Host host = TestHost.fresh();
        host.run("startraid Player Zombies");
        assertEquals(1, raidEntries());

        // Takes the player off the server's player list, as leaving does, which must drop its raid
        // entry.
        host.server.func_184103_al().func_72367_e(host.player);
        assertEquals(0, raidEntries());
        assertEquals("Player left and joined the game", host.run("relog"));
        // A second relog must not add a second entry.
        host.run("relog");
        assertEquals(1, raidEntries());

        assertEquals("Player died", host.run("kill"));
        host.run("respawn");
        assertEquals(1, raidEntries());
    }

    @Test
    void respawnTakesBackOneDeathTemporaryHeart() {
        Host host = TestHost.fresh();
        host.run("give bacchanalianmobs:living_heart");
        host.run("use");
        assertEquals(22.0F, host.player.func_110138_aP());

        host.run("kill");
        host.run("respawn");
        // Using the heart raised max health to 22; dying and respawning must take that one heart
        // back, leaving 20 and a counter of 0.
        assertEquals(20.0F, host.player.func_110138_aP());
        assertEquals(0, PlayerTag.getPersistent(host.player).func_74765_d("DeathTempHpBoosts"));
    }
}
