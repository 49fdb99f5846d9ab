/*
 * Names damage modes that combine amount or percent with whether armor is bypassed; INVALID
 * belongs to none of the three groups.
 */
package com.torledor.bacchanalianmobs.entityconfig.objects;

public enum EnumDamageMode {

    INVALID,
    AMOUNT,
    PERCENT,
    AMOUNT_NO_ARMOR,
    PERCENT_NO_ARMOR;

    public static EnumDamageMode fromString(String string) {

        for (EnumDamageMode mode : EnumDamageMode.values()) {

            // Matching is exact and case-sensitive, so "percent" throws while "INVALID" itself is
            // accepted.
            if (mode.name().equals(string)) return mode;
        }

        throw new IllegalArgumentException("Unexpected value: " + string);
    }

    public boolean isAmount() {

        return this == AMOUNT || this == AMOUNT_NO_ARMOR;
    }

    public boolean isPercent() {

        return this == PERCENT || this == PERCENT_NO_ARMOR;
    }

    public boolean passArmor() {

        return this == AMOUNT_NO_ARMOR || this == PERCENT_NO_ARMOR;
    }
}
