package com.torledor.bacchanalianmobs.lords.client.utils;

import com.torledor.bacchanalianmobs.lords.client.config.ClientConfig;

public class HealthBarUtils {

    /**
     * The configured 0xRRGGBB colour of a lord level: level 1 is the first entry of "Color for
     * each level".
     */
    public static int getColorByLevel(int level) {
        // The index is level minus one, so level 1 is the first entry and the list size bounds the
        // highest level.
        return ClientConfig.levelColors.get(level - 1);
    }
}
