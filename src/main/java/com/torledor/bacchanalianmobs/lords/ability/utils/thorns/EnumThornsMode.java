/*
 * Lists the thorns modes; fromString returns the mode whose name matches exactly, case included,
 * or null when none does.
 */
package com.torledor.bacchanalianmobs.lords.ability.utils.thorns;

public enum EnumThornsMode {
    DEFAULT,
    HP,
    HP_PERCENT;

    public static EnumThornsMode fromString(String string) {
        for (EnumThornsMode mode : values())
            if (mode.toString().equals(string))
                return mode;
        return null;
    }
}
