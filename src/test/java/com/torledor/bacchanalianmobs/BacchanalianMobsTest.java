/*
 * Checks, after the shared in-process host has started once, that the mod's start wrote the common
 * config into the selected profile folder, chose the common proxy, created its network channel and
 * pointed its config folder at that profile.
 */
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
}
