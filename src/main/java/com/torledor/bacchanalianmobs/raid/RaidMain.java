/*
 * Collects the string keys the raid code shares; each constant after RAID_STRING is built from it,
 * so every raid key begins with the same prefix, as does the RaidDelayed flag that RaidConditions
 * reads from player data.
 */
package com.torledor.bacchanalianmobs.raid;

public class RaidMain {
    // Main variables
    public static final String RAID_STRING         = "BacchanalianMobs_Raid_";
    public static final String RAID_MOB            = RAID_STRING + "RaidMob";
    /**
     * Ends with an underscore like RAID_STRING, so it reads as a further prefix rather than a
     * complete key.
     */
    public static final String RAID_CONFIG_STRING  = RAID_STRING + "Config_";

    public static final String ENTITY_CONFIG_RULES_FOR_RAID_MOB              = RAID_STRING + "EntityConfigRulesForRaidMob";
    public static final String OFFENSE_RULES_FOR_RAID_NBT                    = RAID_STRING + "OffenseRulesForRaid";
    public static final String DEFENSE_RULES_FOR_RAID_NBT                    = RAID_STRING + "DefenseRulesForRaid";
    public static final String DAMAGE_SOURCE_RULES_FOR_RAID_NBT              = RAID_STRING + "DamageSourceRulesForRaid";
    public static final String ENTITY_DAMAGE_RULES_FOR_RAID_NBT              = RAID_STRING + "EntityDamageRulesForRaid";
    public static final String RAID_MOB_CONFIG_MIX                           = RAID_STRING + "FakeMobForRaidConfigMix";
    public static final String RAID_PROFILE_NAME_TAG                         = RAID_STRING + "RaidProfileName";
    public static final String RAID_MOB_SPAWN_NAME_TAG                       = RAID_STRING + "MobSpawnName";
}
