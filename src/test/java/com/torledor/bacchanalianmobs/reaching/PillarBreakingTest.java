package com.torledor.bacchanalianmobs.reaching;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.reaching.entity.EntityControlledFalling;

import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

/**
 * A pillar run with the shipped configs and Lords turned off. The flag is saved on construction
 * and put back after the test.
 */
class PillarBreakingTest {
    // the shipped configs; no Lords: a Lord's abilities would make the runs differ
    private final boolean lords = CommonConfig.enableLordsModule;

    @AfterEach
    void restore() {
        CommonConfig.enableLordsModule = lords;
    }

    @Test
    void zombieBreaksThePillarUnderThePlayerOneBlockABreakAndStrikesHimOnTheGround() {
        TestHost.get();
        CommonConfig.enableLordsModule = false;
        // The world is reset after the flag is cleared, so the run starts with Lords off.
        Host host = TestHost.fresh();
        // on top of the pillar, at its centre: the beacon keeps him the zombie's target out of its sight
        host.run("tp 0.5 9 0.5");
        host.run("fill 0 4 0 0 8 0 minecraft:cobblestone");
        host.run("effect Player bacchanalianmobs:beacon 1000 0");
        host.run("summon minecraft:zombie 6 4 0.5");
        AxisAlignedBB pillar = new AxisAlignedBB(-1, 3, -1, 2, 10, 2);
        int t = 0;
        while (t++ < 1600 && host.overworld.func_72872_a(EntityControlledFalling.class, pillar).isEmpty()) host.tick(1);
        // the blocks above the broken one fall and land before the zombie breaks the next
        while (t++ < 1600 && !host.overworld.func_72872_a(EntityFallingBlock.class, pillar).isEmpty()) host.tick(1);
        int height = 0;
        // This counts the non-air blocks at x 0, z 0 from y 4 to 9.
        for (int y = 4; y < 10; y++) if (!host.overworld.func_175623_d(new BlockPos(0, y, 0))) height++;
        assertEquals(4, height, "the 5-block pillar stands 4 high after one break");
        // the zombie goes on until the player is down at y 6 or lower, then strikes him there
        int strikes = 0;
        float health = host.player.func_110143_aJ();
        while (t++ < 1600 && strikes < 3) {
            host.tick(1);
            float now = host.player.func_110143_aJ();
            // Only damage from a zombie while the player is at y 6 or lower counts as a strike.
            if (now < health && host.player.field_70163_u <= 6.0D && host.player.func_70643_av() instanceof EntityZombie) strikes++;
            health = now;
        }
        assertEquals(3, strikes, "strikes on the player brought down by tick 1600: " + host.player);
    }
}
