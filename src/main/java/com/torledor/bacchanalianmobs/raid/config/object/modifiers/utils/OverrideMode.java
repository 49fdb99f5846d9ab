package com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Override mode for mob modifier
 */
public enum OverrideMode {
    /**
     * Ordinals are what get stored as bytes, so reordering or inserting constants changes how
     * saved data is read back.
     */
    NATURAL_ONLY,
    RAID_ONLY,
    MIX_PREFER_NATURAL,
    MIX_PREFER_RAID,
    MIX;

    public static OverrideMode defaultValue() {
        return OverrideMode.MIX_PREFER_RAID;
    }

    public static OverrideMode fallback() {
        return OverrideMode.NATURAL_ONLY;
    }

    public static OverrideMode fallbackFromMix() {
        return OverrideMode.MIX_PREFER_RAID;
    }

    public static OverrideMode fallbackFromMixPrefer() {
        return OverrideMode.RAID_ONLY;
    }

    /**
     * Check if it's mix (doesn't depend on prefer)
     */
    public boolean anyMix() {
        // True for all three mix variants, whichever side they prefer.
        return this == MIX || this == MIX_PREFER_NATURAL || this == MIX_PREFER_RAID;
    }

    /**
     * Converts enum instance into a byte
     *
     * @param value The enum instance
     * @return Byte representation of the enum
     */
    public static byte enumToByte(OverrideMode value) {
        for (OverrideMode type : values()) {
            if (type == value) {
                // Cast is lossless only while there are fewer than 128 constants.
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
    public static OverrideMode enumFromByte(byte index) {
        if (index >= 0 && index < values().length) {
            return values()[index];
        }
        throw new IllegalArgumentException("Invalid byte value for OverrideMode: " + index);
    }

    /**
     * Reads the enum instance from mob nbt data.
     * Returns <code>OverrideMode.fallback()</code> if failed to convert
     */
    public static OverrideMode enumFromByte(NBTTagCompound mobData, String tagName) {
        // A missing tag or missing key reads as index 0, which is NATURAL_ONLY.
        byte index = 0;
        if (mobData.func_74764_b(tagName) && mobData.func_74775_l(tagName).func_74764_b("OverrideMode")) {
            index = mobData.func_74775_l(tagName).func_74771_c("OverrideMode");
        }
        // An out-of-range stored byte falls back instead of throwing out of the NBT read.
        try {
            return enumFromByte(index);
        } catch (IllegalArgumentException e) {
            return OverrideMode.fallback();
        }
    }
}
