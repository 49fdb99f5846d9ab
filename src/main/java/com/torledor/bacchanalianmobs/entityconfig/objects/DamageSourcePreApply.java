/*
 * Holds a rule name with a map from damage-source key to float multiplier, built by reading every
 * entry of the rule's "DamageChanges" object.
 */
package com.torledor.bacchanalianmobs.entityconfig.objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class DamageSourcePreApply {

    public final String ruleName;
    public final Map<String, Float> sourceMultipliers;

    public DamageSourcePreApply(String ruleName, Map<String, Float> sourceMultipliers) {

        this.ruleName = ruleName;
        this.sourceMultipliers = sourceMultipliers;
    }

    public static DamageSourcePreApply getFromConfig(String ruleName, JsonObject config) {

        Map<String, Float> multipliers = new HashMap<>();

        // go through the values in DamageChanges object
        for (Map.Entry<String, JsonElement> entry : config.get("DamageChanges").getAsJsonObject().entrySet()) {

            // A missing "DamageChanges" object or a non-numeric value throws here rather than
            // skipping the entry.
            multipliers.put(entry.getKey(), entry.getValue().getAsFloat());
        }

        return new DamageSourcePreApply(ruleName, multipliers);
    }
}
