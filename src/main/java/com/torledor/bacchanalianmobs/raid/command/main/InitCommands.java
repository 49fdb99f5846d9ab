/*
 * Registers the startraid command; initRaidCommands takes the server-starting event, so it has to
 * be called while the server is starting.
 */
package com.torledor.bacchanalianmobs.raid.command.main;

import com.torledor.bacchanalianmobs.raid.command.StartRaidForPlayer;

import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class InitCommands {

    public static void initRaidCommands(FMLServerStartingEvent event) {
        event.registerServerCommand(new StartRaidForPlayer());
    }

}
