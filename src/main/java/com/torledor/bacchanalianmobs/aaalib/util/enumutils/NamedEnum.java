package com.torledor.bacchanalianmobs.aaalib.util.enumutils;

import com.torledor.bacchanalianmobs.aaalib.debug.Crash;

/**
 * Enum whose constants carry an actual name that can differ from the constant name.
 * A single-character actual name can be read as a char; any other length crashes the game.
 */
public interface NamedEnum {
    String getActualName();
    /**
     * Crashes the game unless the actual name is exactly one character, so only call this on
     * single-character names.
     */
    default char getActualName_Char(){
        if (getActualName().length()!=1) {
            System.err.println("========  ========  ========");
            System.err.println("Error from " + this.getClass().getSimpleName() + ": Length of the actual name is not 1");
            System.err.println("========  ========  ========");
            Crash.crashGame();
        }
        // Reached only when the length is 1, so charAt(0) is in range.
        return getActualName().charAt(0);
    }
}
