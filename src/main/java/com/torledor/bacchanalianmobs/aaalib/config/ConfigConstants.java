/*
 * Gathers the fixed text keys, plus a few numeric defaults, that name config sections and entries,
 * grouped by topic into nested final classes for multipliers, sequences, lords, effects, point
 * costs and raid profiles. Almost every member is a constant, so editing a string changes the key
 * text everywhere it is referenced. The one method turns the empty-config message into a numeric
 * error code.
 */
package com.torledor.bacchanalianmobs.aaalib.config;

import com.torledor.bacchanalianmobs.aaalib.debug.Crash;

public class ConfigConstants {
    public final static String LAST_RULE_EMPTY = "Last rule EMPTY";
    public final static String LAST_RULE = "Last rule";
    public final static String RULE_NAME = "Rule name";
    public final static String RULES = "Rules";
    public final static String MOB_LIST = "Mob list";
    public final static String CONDITIONS = "Conditions";
    public final static String CONDITIONS_FORCE = "Conditions To Force";
    /**
     * Still defined but deprecated; its text equals Multiplier.MULTIPLIERS_PREFIX without the
     * trailing " - " separator.
     */
    @Deprecated
    public final static String MULTIPLIERS_REDUNDANT = "Multipliers";
    public final static String ERROR_CODE = "Error code";
    /**
     * Private, so other classes reach this message only as the number returned by
     * emptyConfigError_getNumber.
     */
    @SuppressWarnings("FieldCanBeLocal") private final static String EMPTY_CONFIG_ERROR = "ACHTUNG: Empty config error!";

    /**
     * Returns the String hash of EMPTY_CONFIG_ERROR, so the error code is an int fixed by the
     * message text, and editing the message changes the number. If an exception reaches the catch,
     * Crash.crashGame is called and Integer.MIN_VALUE is returned.
     */
    public final static int emptyConfigError_getNumber() {
        try {
            return EMPTY_CONFIG_ERROR.hashCode();
        } catch (Exception e) {
            Crash.crashGame();
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Difficulty, time and raid number each follow the same pattern: a Min key, a Max key and a
     * Target key.
     */
    public final static String DIFFICULTY_MULTIPLIER = "Difficulty Multiplier";
    public final static String DIFFICULTY_MIN = "Difficulty Min";
    public final static String DIFFICULTY_MAX = "Difficulty Max";
    public final static String TARGET_DIFFICULTY = "Target Difficulty";

    public final static String TARGET_AMOUNT = "Target Amount";

    public final static String TIME_MIN = "Time Min";
    public final static String TIME_MAX = "Time Max";
    public final static String TARGET_TIME = "Target Time";

    public final static String RAID_NUMBER_MIN = "Raid Number Min";
    public final static String RAID_NUMBER_MAX = "Raid Number Max";
    public final static String TARGET_RAID_NUMBER = "Target Raid Number";

    public final static String VICTIM_LIST = "Victim list";
    public final static String ATTACKER_LIST = "Attacker list";
    public final static String DEFENSE = "Defense";
    public final static String OFFENSE = "Offense";
    public final static String DEFENSE_RAID_RULES = "DefenseRules";
    public final static String OFFENSE_RAID_RULES = "OffenseRules";

    /**
     * Single-character prefixes; Sequences repeats the same two characters as its own
     * MUST_HAVE_PREFIX and MUST_HAVE_NOT_PREFIX.
     */
    public final static String MUST_HAVE_PREFIX_UNIVERSAL = "+";
    public final static String MUST_HAVE_NOT_PREFIX_UNIVERSAL = "-";

    public static final class Multiplier {
        /**
         * Ends in " - " so that a name can follow it; for example, appending SIMPLE gives
         * "Multipliers - Simple".
         */
        public final static String MULTIPLIERS_PREFIX = "Multipliers - ";
        public final static String MULTIPLIER = "Multiplier";

        public final static String SIMPLE = "Simple";
        public final static String SEQUENCE = "Sequence";
        public final static String SCALE_BY_DIFFICULTY = "Scale by Difficulty";
        public final static String SCALE_BY_TIME = "Scale by Time";
        public final static String SCALE_BY_RAID_NUMBER = "Scale by Raid Number";

        /**
         * Short keys "Min" and "Max", distinct from the longer top-level keys such as "Difficulty
         * Min".
         */
        public static final String SCALE_MIN = "Min";
        public static final String SCALE_MAX = "Max";
    }

    public static final class Sequences {
        /**
         * STAGES and SRP_EVO_PHASES hold the same text as the section names of
         * EnumSequenceType.GAME_STAGES and EnumSequenceType.SRP_EVO_PHASES, so changing only one
         * side makes them differ.
         */
        public final static String STAGES = "Stages";
        public final static String SRP_EVO_PHASES = "SRParasites evolution phases";

        /**
         * Each of these four prefixes ends with " - ", which leaves room for a type, name or value
         * after it.
         */
        public final static String SEQUENCE_TYPE = "Sequence type - ";
        public final static String SEQUENCE_NAME = "Sequence name - ";
        public final static String SEQUENCE_PREFIX = "Sequence - ";
        public final static String DEFAULT_VALUE = "Default Sequence value - ";
        
        public final static String MUST_HAVE_PREFIX = "+";
        public final static String MUST_HAVE_NOT_PREFIX = "-";
    }

    public static final class Lords {
        public final static String BUFFS = "Buffs";
        public final static String NATURAL_SPAWN = "Natural spawn";
        public final static String SPAWN_TYPE = "Spawn type";

        public final static String SPAWN_TYPE_RULE = "Spawn Rule";

        public final static String COMPRESSION_SPAWN_TYPE = "COMPRESSION";
        /**
         * A numeric default of 4, kept in the same group as the "Canceled mobs before lord"
         * parameter key.
         */
        public final static int COMPRESSION_DEFAULT_CANCELED_MOBS_COUNT = 4;
        public final static String CANCELED_MOBS_PARAMETER_NAME = "Canceled mobs before lord";

        public final static String LEVEL_MODE = "Level mode";
        public final static String LEVEL_MODE_RULE = "Level Rule";
        public final static String LEVEL_SELECTION = "Level selection";
        public final static String MODE_CHOSEN_CHANCE = "Chance";
        public final static String MODE_LINEAR_BASIC_VALUE = "Basic value";
        public final static String RANDOM_SCALED_MULTIPLIERS_ALL_LEVELS = "All levels";

        public final static String HIDE_LORD_DATA = "Hide Lord data";
        public final static String SHOW_PARTICLES_WHEN_HIDDEN = "Show particles when Lord data hidden";
    }

    public static final class Effects {
        /**
         * Effects and PointsForEffects each define DURATION and LEVEL with identical text,
         * "Duration" and "Level".
         */
        public final static String EFFECT_ID = "EffectID";
        public final static String LEVEL = "Level";
        public final static String DURATION = "Duration";
        public final static String INFINITE = "Infinite";
    }

    public static final class EffectsIngameData {
        public final static int DEFAULT_DURATION = 60;
        public final static int DEFAULT_AMPLIFIER = 0;
    }

    public static final class PointsForEffects {
        public final static String EFFECT_COST = "Effect cost";
        public final static String EFFECT_IDS = "Effect IDs";
        public final static String DURATION = "Duration";
        public final static String LEVEL = "Level";

        /**
         * Ends with a space, so COST_FOR followed by "Duration" spells exactly COST_FOR_DURATION,
         * and followed by "Level" spells COST_FOR_LEVEL.
         */
        public final static String COST_FOR = "Cost for ";
        public final static String COST_FOR_DURATION = "Cost for Duration";
        public final static String COST_FOR_LEVEL = "Cost for Level";
    }

    public static final class PointsForItems {
        public final static String COST = "Cost";
        /**
         * AMOUNT and OPERATION are written in lowercase, unlike the other keys in this file.
         */
        public final static String AMOUNT = "amount";
        public final static String OPERATION = "operation";
    }

    public static final class RaidProfile {
        public final static String HEALTH_MULTIPLIER = "Health multiplier";
    }
}
