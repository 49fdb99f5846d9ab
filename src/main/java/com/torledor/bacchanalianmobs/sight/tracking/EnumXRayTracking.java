/*
 * Carries a requested HUD visibility change for one mode. SHOW and HIDE are the only valid
 * requests and map to true and false. DEFAULT and NONE fail isValid and also give false from
 * getVisibilityState.
 */
package com.torledor.bacchanalianmobs.sight.tracking;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

public enum EnumXRayTracking implements SerializableEnum {
    DEFAULT,
    NONE,
    SHOW,
    HIDE;

    public boolean isValid() {
        return this == SHOW || this == HIDE;
    }

    public boolean getVisibilityState() {
        if (this == SHOW) {
            return true;
        } else {
            return false;
        }
    }

    public static EnumXRayTracking getFromBoolean(boolean state) {
        if (state) {
            return SHOW;
        } else {
            return HIDE;
        }
    }
}
