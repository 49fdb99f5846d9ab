package com.torledor.bacchanalianmobs.etc.proxy;

import java.io.File;

import net.minecraft.client.Minecraft;

/**
 * Client side: holds the client and registers the client-only handlers.
 */
public class ClientProxy extends CommonProxy {
    public static Minecraft client;
    /** The same client, read by the packet handlers. */
    public static Minecraft clientN2;

    @Override
    public void preInit(File configDir) {
        client = Minecraft.func_71410_x();
        clientN2 = client;
    }

    @Override
    public void onAirPacket(int air) {
        clientN2.field_71439_g.func_70050_g(air);
    }
}
