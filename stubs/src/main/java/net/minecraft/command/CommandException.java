// Stand-in for Minecraft 1.12.2's CommandException (not the real code): only what the mod calls, written from its calls.
package net.minecraft.command;

/** Its message is a translation key; getErrorObjects are the format arguments. */
public class CommandException extends Exception {
    private final Object[] errorObjects;

    public CommandException(String message, Object... objects) {
        super(message);
        this.errorObjects = objects;
    }

    // host: the key formatted with its arguments, as an untranslated server shows it
    public String formatted() {
        try {
            return String.format(getMessage(), errorObjects);
        } catch (java.util.IllegalFormatException e) {
            return getMessage();
        }
    }
}
