/*
 * Supplies one fixed value used as the maximum potion duration.
 */
package com.torledor.bacchanalianmobs.aaalib.util.potion;

public class GetMaxValue {

    public static int getMaxPotionDuration() {
        return 20000000;
    }
}
