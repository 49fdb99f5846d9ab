/*
 * Special config properties, each owning one bit of an int mask chosen by ordinal.
 */
package com.torledor.bacchanalianmobs.aaalib.config;

public enum EnumSpecialProperty {
    TWO_MOB_LISTS,
    MULTIPLE_RULE_SETS

    ;

    private final int mask;

    EnumSpecialProperty() {
        if (ordinal() >= 32) {
            throw new IndexOutOfBoundsException("Too many " + getClass().getSimpleName() + " enums");
        }
        // TWO_MOB_LISTS gets 1 and MULTIPLE_RULE_SETS gets 2, so masks can be OR-combined.
        this.mask = 1 << ordinal();
    }

    public final int getMask() {
        return this.mask;
    }
}
