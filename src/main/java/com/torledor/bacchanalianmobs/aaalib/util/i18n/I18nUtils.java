/*
 * Looks up a localized string for a key under a TranslationType prefix and falls back to the bare
 * key when no translation is found.
 */
package com.torledor.bacchanalianmobs.aaalib.util.i18n;

import net.minecraft.client.resources.I18n;

public class I18nUtils {
    public static String getI18nOrFallback(TranslationType type, String key) {
        String translateKey = type.getValue() + key;
        String i18n = I18n.func_135052_a(translateKey);
        // A result equal to the full key counts as untranslated, so for ABILITIES and "fly" a
        // lookup yielding "ability.fly" returns "fly".
        if (i18n.equals(translateKey)) {
            return key;
        }
        return i18n;
    }
}
