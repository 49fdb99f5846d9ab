package com.torledor.bacchanalianmobs.reaching;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.features.FeaturesSpawnHandler;
import com.torledor.bacchanalianmobs.pillarbreaking.PillarBreakingConfigHandler;
import com.torledor.bacchanalianmobs.reaching.entity.EntityControlledFalling;
import com.torledor.bacchanalianmobs.transport.config.TransportConfigHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class PillarBreakingTest {
    // no short leap or parrot flight, so the pillar breaker is the method selected; a pillar that (almost) never goes on below the mob's feet
    private static final String[] FILES = {"FeaturesConfig.json", "TransportConfig.json", "Pillar_Breaking.json"};
    private static final String PILLAR_BREAKING = "{\"Zombies\": {\"Mob list\": \"Zombies\", \"Allow Pillar Breaking\": true, \"Minimum height difference\": 3.0,"
            + " \"Height difference Mode\": \"NORMAL\", \"Height of first block\": 1.0, \"First block selection Mode\": \"NORMAL\","
            + " \"Break levitated constructions\": false, \"Maximum blocks in pillar construction\": 32, \"Chance to construction Going Lower\": 1,"
            + " \"Falling blocks at a time\": 1.0, \"Falling blocks Mode\": \"NORMAL\"}}";
    private final String[] saved = new String[FILES.length];
    // no Lords: a Lord's abilities would make the runs differ
    private final boolean lords = CommonConfig.enableLordsModule;

    private static void reload() {
        new PillarBreakingConfigHandler(BacchanalianMobs.configDir);
        new FeaturesSpawnHandler(BacchanalianMobs.configDir);
        new TransportConfigHandler(BacchanalianMobs.configDir);
    }

    @AfterEach
    void restore() throws Exception {
        CommonConfig.enableLordsModule = lords;
        for (int i = 0; i < FILES.length; i++) {
            if (saved[i] != null) Files.write(new File(BacchanalianMobs.configDir, FILES[i]).toPath(), saved[i].getBytes(StandardCharsets.UTF_8));
        }
        reload();
    }

    private void load() throws Exception {
        TestHost.get();
        for (int i = 0; i < FILES.length; i++) {
            File file = new File(BacchanalianMobs.configDir, FILES[i]);
            saved[i] = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Files.write(file.toPath(), (i < 2 ? "{}" : PILLAR_BREAKING).getBytes(StandardCharsets.UTF_8));
        }
        reload();
        CommonConfig.enableLordsModule = false;
    }

    @Test
    void zombieWalksToThePillarAndBreaksItsBlocksWhichFallOneBlockABreak() throws Exception {
        load();
        Host host = TestHost.fresh();
        // at the pillar's edge on the zombie's side: the zombie walks up to the pillar and keeps the player in sight from its foot
        host.run("tp 0.7 9 0.5");
        host.run("fill 0 4 0 0 8 0 minecraft:cobblestone");
        host.run("summon minecraft:zombie 6 4 0.5");
        AxisAlignedBB pillar = new AxisAlignedBB(-1, 3, -1, 2, 10, 2);
        int t = 0;
        while (t++ < 1200 && host.overworld.func_72872_a(EntityControlledFalling.class, pillar).isEmpty()) host.tick(1);
        // the blocks above the broken one fall and land before the zombie breaks the next
        while (t++ < 1200 && !host.overworld.func_72872_a(EntityFallingBlock.class, pillar).isEmpty()) host.tick(1);
        int height = 0;
        for (int y = 4; y < 10; y++) if (!host.overworld.func_175623_d(new BlockPos(0, y, 0))) height++;
        assertEquals(4, height, "the 5-block pillar stands 4 high after one break");
        while (t++ < 1200 && host.player.field_70163_u > 7.5D) host.tick(1);
        assertTrue(host.player.field_70163_u <= 7.5D, "two blocks broken, the player is lowered: " + host.player);
        assertTrue(host.overworld.func_175623_d(new BlockPos(0, 8, 0)));
    }
}
