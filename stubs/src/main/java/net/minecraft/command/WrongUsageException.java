// Stand-in for Minecraft 1.12.2's WrongUsageException (not the real code): only what the mod calls, written from its calls.
package net.minecraft.command;

/** Its message is the usage text (or its key). */
public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... replacements) {
        super(message, replacements);
    }
}
