package com.torledor.bacchanalianmobs.lords.spawn.data;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.NamedEnum;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

public enum LordSpawnType implements SerializableEnum, NamedEnum {
    // Default behavior - spawn with default rules if
    // canceling is used, or not ignore if canceling is not
    // used
    DEFAULT,
    // Some instructions are used for Lord spawn modes that
    // require different arguments and are not used for "naturally"
    // generated Lords, but more for debug purposes
    DEBUG,
    // Debug mode that allow spawning a Lord of certain ID
    DEBUG_SPECIFIC,
    // Spawn mode for raids
    RAID,
    // Spawn mode for mobs compression
    COMPRESSION,
    // The mob have minscule, almost impossible to achieve
    // Chance to become the Lord itself
    CHOSEN;

    /**
     * Every constant uses the no-argument constructor, so the actual name always equals name().
     */
    private final String actualName;

    LordSpawnType() {
        actualName = name();
    }

    LordSpawnType(String name) {
        this.actualName = name;
    }

    /**
     * Returns the ordinal as a byte; constant order is part of the stored format.
     */
    public static byte enumToByte(LordSpawnType value) {
        for (LordSpawnType type : LordSpawnType.values()) {
            if (type == value)
                return (byte) type.ordinal();
        }
        throw new IllegalArgumentException("No enum constant for value: " + value);
    }

    /**
     * Exact name match only; unknown text throws rather than giving the default.
     */
    public static LordSpawnType fromJson(String string) {
        // Linear search is OK since there's no much LordSpawnType instances
        for (LordSpawnType mode : values()) {
            if (mode.name().equals(string))
                return mode;
        }
        throw new IllegalArgumentException("Unexpected value: " + string);
    }

    /**
     * Used when the config has no "Spawn type" entry.
     */
    public static LordSpawnType getDefaultValue() {
        // Default spawn mode
        return CHOSEN;
    }

    @Override
    public String getActualName() {
        return actualName;
    }
}
