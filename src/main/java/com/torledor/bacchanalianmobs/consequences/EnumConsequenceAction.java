/*
 * Lists the consequence kinds a rule can hold, each tied to the JSON key under which its entries
 * are stored.
 */
package com.torledor.bacchanalianmobs.consequences;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.NamedEnum;

public enum EnumConsequenceAction implements NamedEnum
{
    DAMAGE("Damage"),   DAMAGE_BYPASS_ARMOR("Damage bypass armor"),
    EFFECT("Effects"),
    ARSON("Arson"),     EXPLOSION("Explosion"),
    BREATH("Breath"),   XP("XP"),
    SATURATION("Saturation"),
    KNOCKBACK("Knockback"),
    VERTICAL_MOVE("Vertical Move"),
    ZA_AWARENESS("Zombie Awareness stuff"),
    DS_STEALTH("Dynamic Stealth stuff");

    /**
     * Compared exactly against rule keys through getActualName, so changing a string stops
     * existing configs from matching.
     */
    private final String configName;

    EnumConsequenceAction(String configName) { this.configName = configName; }
    public String getActualName() { return configName; }
}
