package com.torledor.bacchanalianmobs;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.proxy.CommonProxy;

import java.io.File;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class BacchanalianMobsTest {
    @Test
    void startWritesTheCommonConfigAndSetsUpTheMod() {
        Host host = TestHost.get();
        File profile = new File(host.configDir, Tags.MOD_NAME + "/" + ConfigProfile.getSelectedProfile());
        assertTrue(new File(profile, CommonConfig.FILE_NAME).isFile());
        assertEquals(CommonProxy.class, BacchanalianMobs.proxy.getClass());
        assertNotNull(BacchanalianMobs.NETWORK);
        assertEquals(profile.getAbsoluteFile(), BacchanalianMobs.configDir.getAbsoluteFile());
    }

    @Test
    void summonedZombieFallsToTheFloor() {
        Host host = TestHost.get();
        String summoned = host.run("summon minecraft:zombie 0 70 5");
        assertTrue(summoned.startsWith("summoned"), summoned);
        int id = Integer.parseInt(summoned.split("#")[1].split(" ")[0]);
        host.tick(60);
        assertEquals(4.0, host.overworld.func_73045_a(id).field_70163_u, 1e-6);
    }

    @Test
    void unknownConsoleLineIsAnError() {
        assertTrue(TestHost.get().run("nosuchcommand").startsWith("error"));
    }
}
