package com.torledor.bacchanalianmobs.raid.config.utils;

public enum EnumSpawnType {
    /**
     * The ordinal is the byte form, so the order of these constants must stay fixed once values
     * are saved.
     */
    GROUND,
    CAVE,
    WATER,
    AIR;

    /**
     * Matching is exact and case-sensitive against the constant names.
     */
    public static EnumSpawnType getFromString(String string) {
        for (EnumSpawnType type : values()) {
            if (type.name().equals(string)) {
                return type;
            }
        }
        // Unknown names throw rather than defaulting, so callers must handle bad config text.
        throw new IllegalArgumentException("Unexpected value: " + string);
    }

    /**
     * Converts enum instance into a byte
     *
     * @param value The enum instance
     * @return Byte representation of the enum
     */
    public static byte enumToByte(EnumSpawnType value) {
        for (EnumSpawnType type : values()) {
            if (type == value) {
                return (byte) type.ordinal();
            }
        }
        throw new IllegalArgumentException("No enum constant for value: " + value);
    }

    /**
     * Converts a byte into an enum instance
     *
     * @param index The byte
     * @return Enum instance
     * @throws IllegalArgumentException if the byte is out of range
     */
    public static EnumSpawnType enumFromByte(byte index) {
        // Bytes outside 0 to 3 throw; negative bytes from signed storage land here too.
        if (index >= 0 && index < values().length) {
            return values()[index];
        }
        throw new IllegalArgumentException("Invalid byte value for EnumSpawnType: " + index);
    }
}
