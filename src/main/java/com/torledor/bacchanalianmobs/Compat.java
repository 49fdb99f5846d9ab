/*
 * Holds mod identifiers used for compatibility checks and a shared set of weapon names treated as
 * not ranged, which initNotRangedWeapon fills with built-in names plus any extra ones supplied.
 */
package com.torledor.bacchanalianmobs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

public class Compat {
    public static final String srparasitesId = "srparasites";
    public static final String techgunsId = "techguns";
    public static final String mixinBooterId = "mixinbooter";
    /**
     * Builds mixinbooter@[10.0,), a version range meaning 10.0 or newer with no upper bound.
     */
    public static final String mixinBooterWithVersion
            = mixinBooterId + "@" + "[" + "10.0" + "," + ")";
    public static final String abstractRPGid = "arpg";

    public static final String abstractRPG_ClassPathKeyword = ".Vivern.Arpg.";

    /**
     * Static and mutable; it is empty until initNotRangedWeapon runs, and being a set, repeated
     * calls add no duplicates.
     */
    public static final Set<String> notRangedWeapon = new HashSet<>();

    public static void initNotRangedWeapon(@Nullable Set<String> additionalWeapon) {
        notRangedWeapon.addAll(Arrays.asList(
                "player", "chainsaw", "powerhammer", "miningdrill", "shishkebap"
        ));

        // A null or empty argument leaves only the built-in names.
        if ((additionalWeapon != null && !additionalWeapon.isEmpty())) {
            notRangedWeapon.addAll(additionalWeapon);
        }
    }

    public static byte fallbackSrpEvoPhase() {
        // Falls back to the lowest phase, -2.
        return BMobsConstants.SRP_LOWEST_EVOLUTION_PHASE;
    }
}
