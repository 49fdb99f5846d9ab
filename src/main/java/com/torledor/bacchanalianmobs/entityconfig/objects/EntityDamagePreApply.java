/*
 * Pairs a rule name with one float damage multiplier read from a rule's config.
 */
package com.torledor.bacchanalianmobs.entityconfig.objects;

import com.google.gson.JsonObject;

public class EntityDamagePreApply {

    public final String ruleName;
    public final float multiplier;

    public EntityDamagePreApply(String ruleName, float multiplier) {

        this.ruleName = ruleName;
        this.multiplier = multiplier;
    }

    public static EntityDamagePreApply getFromConfig(String ruleName, JsonObject config) {

        // A missing "multiplier" key yields a null element here and so throws.
        return new EntityDamagePreApply(ruleName, config.get("multiplier").getAsFloat());
    }
}
