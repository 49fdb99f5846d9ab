/*
 * The client-side proxy: preInit keeps the Minecraft client and loads the client-only configs, and
 * init registers the client event handlers. Both steps check the CommonConfig module switches, so
 * those switches must be loaded before either runs. preInit has to run before onAirPacket, which
 * reads the client stored here.
 */
package com.torledor.bacchanalianmobs.etc.proxy;

import com.torledor.bacchanalianmobs.dynamicdifficulty.hud.DifficultyHudSimple;
import com.torledor.bacchanalianmobs.dynamicdifficulty.hud.HUDConfig;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.lords.client.ClientRequestEvent;
import com.torledor.bacchanalianmobs.lords.client.config.ClientConfig;
import com.torledor.bacchanalianmobs.lords.client.data.CleanUpUnloadedEntitiesData;
import com.torledor.bacchanalianmobs.lords.client.hud.ClientRender;
import com.torledor.bacchanalianmobs.lords.client.hud.ShowLordHealth;
import com.torledor.bacchanalianmobs.lords.client.visualshield.RenderShield;
import com.torledor.bacchanalianmobs.sight.client.SightHUD;
import com.torledor.bacchanalianmobs.sight.client.SightHUDConfig;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;

/**
 * Client side: holds the client and registers the client-only handlers.
 */
public class ClientProxy extends CommonProxy {
    /**
     * Set in preInit; null until then.
     */
    public static Minecraft client;
    /** The same client, read by the packet handlers. */
    public static Minecraft clientN2;

    @Override
    public void preInit(File configDir) {
        // Takes the running Minecraft client; both fields then point to this same object.
        client = Minecraft.func_71410_x();
        clientN2 = client;
        // Each client config is loaded only when its module is on, so a disabled module's files
        // are never read or created.
        if (CommonConfig.enableDifficultyModule) HUDConfig.load(configDir);
        if (CommonConfig.enableSightModule) SightHUDConfig.init(configDir);
        // The config object is not kept here; it is built only for what its constructor does with
        // the folder.
        if (CommonConfig.enableLordsModule) new ClientConfig(configDir);
    }

    @Override
    public void init() {
        // The difficulty HUD is one shared instance, not a new object like the lords and sight
        // handlers.
        if (CommonConfig.enableDifficultyModule) MinecraftForge.EVENT_BUS.register(DifficultyHudSimple.INSTANCE);
        if (CommonConfig.enableLordsModule) {
            ClientRender.init();
            MinecraftForge.EVENT_BUS.register(new ClientRequestEvent());
            MinecraftForge.EVENT_BUS.register(new ShowLordHealth());
            MinecraftForge.EVENT_BUS.register(new CleanUpUnloadedEntitiesData());
            MinecraftForge.EVENT_BUS.register(new RenderShield());
        }
        if (CommonConfig.enableSightModule) MinecraftForge.EVENT_BUS.register(new SightHUD());
    }

    @Override
    public void onAirPacket(int air) {
        // Sets the client player's air supply to the value the server sent.
        clientN2.field_71439_g.func_70050_g(air);
    }
}
