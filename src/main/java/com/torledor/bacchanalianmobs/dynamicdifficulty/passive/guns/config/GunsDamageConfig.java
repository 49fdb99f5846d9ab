package com.torledor.bacchanalianmobs.dynamicdifficulty.passive.guns.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Damage settings for Techguns' guns.
 */
public class GunsDamageConfig {

    /** Custom damage multiplier per gun registry name; a gun missing here has a multiplier of 1.0 */
    public static final Map<String, Float> customDamageMultipliersForGuns = new HashMap<>();
}
