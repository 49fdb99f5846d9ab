/*
 * Names the two rule sections, defense for the attacked entity and offense for the attacker;
 * getActualName gives each section's key.
 */
package com.torledor.bacchanalianmobs.consequences;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.NamedEnum;

public enum EnumConsequenceType implements NamedEnum {

    DEFENSE("Defense"),
    OFFENSE("Offense");
    ;

    private final String configSection;

    EnumConsequenceType(String configSection) { this.configSection = configSection; }
    public String getActualName() { return configSection; }
}
