/*
 * Calls PlayerPillarCheck.playerPillarCheck for a zombie near the player and checks which block
 * positions it reports as the construction under him. Only two config values change between calls:
 * whether levitated constructions may be broken, and the maximum block count. The check gives null
 * for a player on the floor, an empty set for a refused construction, and otherwise the full set
 * of positions.
 */
package com.torledor.bacchanalianmobs.reaching;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking.FallingBlocksMode;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking.FirstBlockSelectionMode;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking.HeightDifferenceMode;
import com.torledor.bacchanalianmobs.reaching.check.PlayerPillarCheck;

import java.util.Set;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class PillarStructureTest {
    /**
     * Every value except the two parameters is fixed: 3.0F, NORMAL modes, 1.0F, byte 0 and 1.0F.
     */
    private static CustomMobPillarBreaking config(boolean breakLevitated, int maxBlocks) {
        return new CustomMobPillarBreaking(3.0F, HeightDifferenceMode.NORMAL, 1.0F, FirstBlockSelectionMode.NORMAL,
                breakLevitated, maxBlocks, (byte) 0, 1.0F, FallingBlocksMode.NORMAL);
    }

    /**
     * Each call summons a new zombie at x 4, so a host checked twice holds two zombies.
     */
    private static Set<BlockPos> check(Host host, CustomMobPillarBreaking config) {
        EntityLiving zombie = TestHost.summon(host, "summon minecraft:zombie 4 4 0.5");
        return PlayerPillarCheck.playerPillarCheck(zombie, host.player, config, false);
    }

    @Test
    void pillarUnderThePlayerIsItsFiveBlocks() {
        Host host = TestHost.fresh();
        host.run("fill 0 4 0 0 8 0 minecraft:stone");
        host.run("tp 0.5 9 0.5");
        Set<BlockPos> pillar = check(host, config(false, 32));
        assertEquals(5, pillar.size());
        for (int y = 4; y <= 8; y++) assertTrue(pillar.contains(new BlockPos(0, y, 0)));
        assertNull(check(TestHost.fresh(), config(false, 32)), "a player on the floor is on no pillar");
    }

    @Test
    void groundedWallIsTheConstructionUntilItHasTooManyBlocks() {
        Host host = TestHost.fresh();
        // A 1x5x3 wall at x 0, z -1 to 1, y 4 to 8 has 15 blocks; with a maximum of 14 the same
        // wall yields an empty set, not null.
        host.run("fill 0 4 -1 0 8 1 minecraft:stone");
        host.run("tp 0.5 9 0.5");
        assertEquals(15, check(host, config(false, 32)).size(), "the whole wall, not the floor under it");
        assertTrue(check(host, config(false, 14)).isEmpty(), "more blocks than the maximum is no pillar");
    }

    @Test
    void levitatedConstructionIsBrokenOnlyWhenAllowed() {
        Host host = TestHost.fresh();
        // Three blocks at y 6 to 8 with air at y 4 and 5 beneath them are levitated: the set is
        // empty when breaking them is off and holds all 3 when it is on.
        host.run("fill 0 6 0 0 8 0 minecraft:stone");
        host.run("tp 0.5 9 0.5");
        assertTrue(check(host, config(false, 32)).isEmpty());
        assertEquals(3, check(host, config(true, 32)).size());
    }
}
