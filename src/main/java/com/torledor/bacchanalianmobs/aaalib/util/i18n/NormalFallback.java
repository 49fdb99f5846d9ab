package com.torledor.bacchanalianmobs.aaalib.util.i18n;

import net.minecraft.client.resources.I18n;

public class NormalFallback {

    /**
     * Builds the lookup key as the type's prefix plus the key; a missing translation yields the
     * bare key, not the prefixed one.
     */
    public static String getI18nOrFallback(TranslationType type, String key) {
        String translateKey = type.getValue() + key;
        String i18n = I18n.func_135052_a(translateKey);
        // I18n hands back the key itself when no translation exists
        if (i18n.equals(translateKey)) return key;
        return i18n;
    }
}
