// Stand-in for Minecraft 1.12.2's CommandHandler (not the real code): only what the mod calls, written from its calls.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.FMLCommonHandler;

/** The server's command registry: commands by name and alias, run from a raw line. */
public class CommandHandler {
    private static final CommandHandler HOST = new CommandHandler();

    private final Map<String, ICommand> commandMap = new HashMap<>();

    // host: the registry of the running server's console
    public static CommandHandler host() {
        return HOST;
    }

    /** registerCommand: the name and each free alias map to the command. */
    public ICommand func_71560_a(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) {
            ICommand old = commandMap.get(alias);
            if (old == null || !old.func_71517_b().equals(alias)) {
                commandMap.put(alias, command);
            }
        }
        return command;
    }

    /** executeCommand: 1 when the command ran, 0 otherwise; errors go to the sender as chat. */
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        rawCommand = rawCommand.trim();
        if (rawCommand.startsWith("/")) {
            rawCommand = rawCommand.substring(1);
        }
        // Unlike the game, selectors such as @p are not expanded and Forge's CommandEvent is never
        // posted.
        String[] parts = rawCommand.split(" ");
        String name = parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        ICommand command = commandMap.get(name);
        if (command == null) {
            sender.func_145747_a(new TextComponentString("Unknown command. Try /help for a list of commands"));
            return 0;
        }
        MinecraftServer server = getServer();
        if (!command.func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentString("You do not have permission to use this command"));
            return 0;
        }
        try {
            command.func_184881_a(server, sender, args);
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(new TextComponentString("Usage: " + e.formatted()));
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentString(e.formatted()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.func_145747_a(new TextComponentString("An unknown error occurred while attempting to perform this command"));
        }
        return 0;
    }

    protected MinecraftServer getServer() {
        return FMLCommonHandler.instance().getMinecraftServerInstance();
    }
}
