/*
 * Lists translation key prefixes; each constant holds the text prepended to keys, such as
 * "ability." for ABILITIES.
 */
package com.torledor.bacchanalianmobs.aaalib.util.i18n;

public enum TranslationType {
    ABILITIES("ability.");
    private final String actualValue;

    TranslationType(String actualValue) {
        this.actualValue = actualValue;
    }

    public String getValue() {
        return actualValue;
    }

    /**
     * Returns the prefix, so string concatenation with a constant yields the prefixed key.
     */
    @Override
    public String toString() {
        return getValue();
    }
}
