/*
 * Holds two mutable float health values for a mob, a default one and a custom one, both set by the
 * constructor.
 */
package com.torledor.bacchanalianmobs.etc.datastorage;

public class CustomMobHealth {

    public float defaultMobHealth;
    public float customMobHealth;

    public CustomMobHealth(float defaultMobHealth, float customMobHealth) {
        this.defaultMobHealth = defaultMobHealth;
        this.customMobHealth = customMobHealth;
    }

}
