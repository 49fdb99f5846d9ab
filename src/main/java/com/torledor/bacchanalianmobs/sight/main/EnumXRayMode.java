/*
 * Names the x-ray modes; CACHED and EXACT pick which mob list and which HUD state are used.
 */
package com.torledor.bacchanalianmobs.sight.main;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

public enum EnumXRayMode implements SerializableEnum {
    DEFAULT,
    NONE,
    CACHED,
    EXACT;
}
