// Stand-in for Minecraft Forge 1.12.2's FMLServerStartingEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.event;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent extends FMLStateEvent {
    private final MinecraftServer server;
    private final CommandHandler commands;

    // host: the server and the command registry its console runs
    public FMLServerStartingEvent(MinecraftServer server, CommandHandler commands) {
        this.server = server;
        this.commands = commands;
    }

    // host: commands go to the host's shared registry (CommandHandler.host())
    public FMLServerStartingEvent(MinecraftServer server) {
        this(server, CommandHandler.host());
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Unlike Forge, bypasses the server's command manager.
     */
    public void registerServerCommand(ICommand command) {
        commands.func_71560_a(command);
    }
}
