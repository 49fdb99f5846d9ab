/*
 * Checks that after the start the packet counter stands at nine, and that the four named
 * registration methods of the network handler are public and carry no side annotation.
 */
package com.torledor.bacchanalianmobs.etc.network;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;

import java.lang.reflect.Method;

import net.minecraftforge.fml.relauncher.SideOnly;

import org.junit.jupiter.api.Test;

class NetworkHandlerTest {

    @Test
    void dedicatedServerRegistersAllNinePackets() throws Exception {
        TestHost.get();
        // a dedicated server strips @SideOnly(CLIENT) methods: none of the four may carry it
        for (String name : new String[]{"registerLordsCommon", "registerLordsClient", "registerSightClient", "registerDynamicDifficultyClient"}) {
            // getMethod finds only public methods, so a missing or non-public method fails the
            // test with an exception rather than an assertion.
            Method method = NetworkHandler.class.getMethod(name);
            assertNull(method.getAnnotation(SideOnly.class), name);
        }
        assertEquals(9, BacchanalianMobs.networkIndex);
    }
}
