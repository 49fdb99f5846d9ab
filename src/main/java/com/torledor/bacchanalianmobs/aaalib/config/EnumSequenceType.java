/*
 * Lists the kinds of sequence a config can use, and gives each constant a section title that
 * getActualName returns as its readable name.
 */
package com.torledor.bacchanalianmobs.aaalib.config;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.NamedEnum;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

public enum EnumSequenceType implements SerializableEnum, NamedEnum {
    SRP_EVO_PHASES("SRParasites evolution phases"),
    GAME_STAGES("Stages"),

    MOON_PHASES("Moon phases"),
    NYX_SPECIAL_MOON("Nyx moons"),

    DAY_NUMBER("Day number"),
    DAYS_MULTIPLE_OF("Days multiple of"),

    LIGHT_LEVEL("Light level"),

    SKILL_SYSTEM("Skill system (Reskillable)"),
    DYNAMIC_STEALTH_HMMM("Dynamic Stealth HMMMMM")

    //todo: boss
    // todo: bounties

    ;


    private final String sectionName;

    EnumSequenceType(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Returns the text passed to the constructor; for example, GAME_STAGES gives "Stages".
     */
    @Override
    public String getActualName() {
        return sectionName;
    }
}
