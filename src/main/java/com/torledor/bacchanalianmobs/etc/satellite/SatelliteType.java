/*
 * Kinds of satellite mob, where both DEFAULT and NOT_SATELLITE mean the mob is not a satellite.
 */
package com.torledor.bacchanalianmobs.etc.satellite;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

public enum SatelliteType implements SerializableEnum {
    DEFAULT,
    NOT_SATELLITE,
    RIDING_HORSE,
    MINIONS_MINION,
    HYDRA_CLONE,
    OVERHEAT_CONVERTED_MAGMACUBE;

    public boolean isSatellite() {
        return this != NOT_SATELLITE && this != DEFAULT;
    }
    /**
     * Uses the same test as isSatellite, so every satellite kind counts as weakened.
     */
    public boolean isWeakenedSatellite() {
        return isSatellite();
    }


}
