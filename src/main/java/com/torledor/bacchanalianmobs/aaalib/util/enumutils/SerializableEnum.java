package com.torledor.bacchanalianmobs.aaalib.util.enumutils;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;

/**
 * Interface for saving enums as strings in the json files<br>
 * Create getter byte, in order to get it from the byte is method fromByte
 *
 * */
public interface SerializableEnum {
    /**
     * Stores the ordinal as a byte, so enums with more than 128 constants wrap to negative values
     * that fromByte rejects.
     */
    default byte getByteValue() {
        // The cast fails when the implementer is not an enum, which is treated as misuse.
        try {
            return (byte) (((Enum<?>) this).ordinal());
        } catch (Exception  e) {
            if(BacchanalianMobs.debug) {
                System.err.println("Invalid use of " + SerializableEnum.class.getSimpleName() + " interface!");
                e.printStackTrace();
            }
            Crash.crashGame();
        }
        // Only reached if crashGame returns; -128 is never a valid ordinal.
        return (byte) -128;
    }
    static <E extends Enum<E> & SerializableEnum> E fromByte(Class<E> clazz, byte value) {
        E[] constants = clazz.getEnumConstants();
        // Negative bytes and ordinals past the last constant both throw instead of indexing out of
        // range.
        if (value < 0 || value >= constants.length) {
            throw new IllegalArgumentException("Invalid byte value for " + clazz.getSimpleName() + ": " + value);
        }
        return constants[value];
    }
    /**
     * Writes the constant name; fromJsonString accepts either a NamedEnum's actual name or the
     * constant name, so such enums round-trip even when both names differ.
     */
    default String toJsonString() {
        return ((Enum<?>) this).name();
    }
    /**
     * Linear scan; the first constant whose name matches exactly wins, and no match throws.
     */
    static <E extends Enum<E> & SerializableEnum> E fromJsonString(Class<E> clazz, String value) {
        for (E constant : clazz.getEnumConstants()) {
            String actualName;
            if(constant instanceof NamedEnum) {
                actualName = ((NamedEnum) constant).getActualName();
            }else {
                actualName = constant.name();
            }
            if (actualName.equals(value) || constant.name().equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException("Unexpected value: " + value);
    }
}
