package com.torledor.bacchanalianmobs.lords.spawn.data;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.NamedEnum;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

public enum LordLevelMode implements SerializableEnum, NamedEnum {
    // Default behavior - get level depending on case
    DEFAULT,
    // Some instructions are used for Lord level modes that
    // require different arguments and are not used for "naturally"
    // generated Lords, but more for debug purposes
    DEBUG,
    // Debug mode that allow specifying a certain level for a Lord
    DEBUG_SPECIFIC,
    // All levels have equal chance to spawn
    TRUE_RANDOM,
    // Level scaling depending on multipliers (e.g. prefer higher levels)
    RANDOM_SCALED,
    // The further away from the set point (e.g. global/local spawn for the specific
    // dimension) the higher level is taken
    LINEAR;

    /**
     * The byte is the ordinal, so reordering or inserting constants changes stored values.
     */
    public static byte enumToByte(LordLevelMode value) {
        for (LordLevelMode type : LordLevelMode.values()) {
            if (type == value)
                return (byte) type.ordinal();
        }
        // Reached only for null, since every non-null constant matches in the loop.
        throw new IllegalArgumentException("No enum constant for value: " + value);
    }

    /**
     * Matches the exact constant name, case-sensitive; any other text throws instead of falling
     * back to the default.
     */
    public static LordLevelMode fromJson(String string) {
        // Linear search is OK since there's no much LordLevelMode instances
        for (LordLevelMode mode : values()) {
            if (mode.name().equals(string))
                return mode;
        }
        throw new IllegalArgumentException("Unexpected value: " + string);
    }

    /**
     * Used by LordSpawnInputData when the config has no "Level mode" entry.
     */
    public static LordLevelMode getDefaultValue() {
        // Default level mode
        return RANDOM_SCALED;
    }

    @Override
    public String getActualName() {
        return name();
    }
}
