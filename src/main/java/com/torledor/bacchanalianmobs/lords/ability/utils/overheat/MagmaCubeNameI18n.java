package com.torledor.bacchanalianmobs.lords.ability.utils.overheat;

import com.torledor.bacchanalianmobs.aaalib.util.i18n.I18nUtils;
import com.torledor.bacchanalianmobs.aaalib.util.i18n.TranslationType;

/**
 * Utils file for obtaining the magma cube name
 */
public class MagmaCubeNameI18n
{
    /**
     * Grabs a translated value from the I18n system
     */
    public static String getMagmaCubeName()
    {
        // The key is looked up in the abilities translations; the format call leaves it as it is.
        return I18nUtils.getI18nOrFallback(TranslationType.ABILITIES,
                (String.format("%s", "convertedMagmaCubeNamePrefix")));

    }
}
