/*
 * Sorts a light level into bright, normal or dark bands using two thresholds; DEFAULT is never
 * returned here.
 */
package com.torledor.bacchanalianmobs.lords.ability.utils;

public enum EnumLightState
{
    DEFAULT, BRIGHT, NORMAL, DARK;

    public static EnumLightState getStateFromLightLevel(byte lightLevel,
                                                        byte lightLevelThresholdBright,
                                                        byte lightLevelThresholdDark)
    {
        // Bright is tested first, so a level meeting both thresholds, such as 8 with bright 6 and
        // dark 9, is BRIGHT.
        if (lightLevel >= lightLevelThresholdBright)
        {
            return BRIGHT;
        }

        if (lightLevel <= lightLevelThresholdDark)
        {
            return DARK;
        }

        return NORMAL;
    }
}
