/*
 * Mutable holder for the difficulty point components of health, DPS, armour, items and effects,
 * plus per-item points keyed by string. Every value starts at zero.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.objects;

import java.util.HashMap;
import java.util.Map;

/*
what it does:
- temporarily holds difficulty point components
*/

public class DifficultyPointsTempStorage {
    public double pointsPerHealth;
    public double pointsPerDPS;
    public double pointsPerArmorDefense;
    public double pointsPerArmorToughness;
    public double pointsPerItems;
    public double pointsForEffectsLevel;
    public double pointsForEffectsDuration;
    public Map<String, Double> itemPointsMap;

    public DifficultyPointsTempStorage() {
        resetPoints();
    }

    /**
     * The map is replaced with a new empty HashMap rather than cleared, so references taken
     * earlier keep their old entries.
     */
    public void resetPoints() {
        pointsPerHealth = 0.0;
        pointsPerDPS = 0.0;
        pointsPerArmorDefense = 0.0;
        pointsPerArmorToughness = 0.0;
        pointsPerItems = 0.0;
        pointsForEffectsLevel = 0.0;
        pointsForEffectsDuration = 0.0;
        itemPointsMap = new HashMap<>();
    }
}
