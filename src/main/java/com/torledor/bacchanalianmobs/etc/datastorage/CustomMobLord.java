package com.torledor.bacchanalianmobs.etc.datastorage;

import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.buff.main.LordBuff;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordLevelMode;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordSpawnType;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Stores all Lord data in one place for future
 * use (before adding it to the mob).
 *
 */
public class CustomMobLord
{
    // The level of this mob.
    public byte level;

    // The total list of abilities which this mob should have (possibly
    // including new ones which it didn't have before).
    public List<AbilityBase> abilities;

    // The total list of buffs which this mob should have.
    public List<LordBuff> buffs;

    // Describes how this mob should be spawned next to other Lords.
    public LordSpawnType spawnType;

    // Describes how the level of this mob should be calculated.
    public LordLevelMode levelMode;

    // What should we multiply this Lord's spawning chance by.
    public float multipliedAmountToSpawn;

    // What should we multiply this Lord's leveling chance by.
    public float multipliedAmountToLevel;

    // Should the Lord's data be hidden?
    public boolean hideLordData;

    // If the Lord data has been hidden, should its particles be visible?
    public boolean showParticlesWhenHidden;

    // Does this Lord use dynamic compression?
    public boolean dynamicCompressionEnabled;

    // And if so, what rule should it use?
    public String dynamicCompressionRule;

    // Optional Raid-specific Lord config, used when this Lord is part of a Raid.
    public final RaidSpecificLordConfig raidConfig;

    // Name of the player this Lord targets, if any.
    public String targetPlayerName;

    /**
     * The lists are stored as given, not copied, so later changes by the caller show up here.
     * raidConfig and targetPlayerName may be null.
     */
    public CustomMobLord(byte level, List<AbilityBase> abilities, List<LordBuff> buffs,
                         LordSpawnType spawnType, LordLevelMode levelMode,
                         float spawnMultiplier, float levelMultiplier,
                         boolean hideLordData, boolean showParticlesWhenHidden,
                         boolean dynamicCompressionEnabled, String dynamicCompressionRule,
                         @Nullable RaidSpecificLordConfig raidConfig,
                         @Nullable String targetPlayerName)
    {
        this.level = level;
        this.abilities = abilities;
        this.buffs = buffs;
        this.spawnType = spawnType;
        this.levelMode = levelMode;
        multipliedAmountToSpawn = spawnMultiplier;
        multipliedAmountToLevel = levelMultiplier;
        this.hideLordData = hideLordData;
        this.showParticlesWhenHidden = showParticlesWhenHidden;
        this.dynamicCompressionEnabled = dynamicCompressionEnabled;
        this.dynamicCompressionRule = dynamicCompressionRule;
        this.raidConfig = raidConfig;
        this.targetPlayerName = targetPlayerName;
    }

    /**
     * The compression rule is printed only when compression is enabled, and the raid config only
     * when one is present.
     */
    @Override
    public String toString()
    {
        return "CustomMobLord. Level: " + this.level + ", abilities: " + this.abilities + ", buffs: " + this.buffs +
                ", spawn type: " + this.spawnType + ", level mode: " + this.levelMode + ", multiplied amount to spawn: "
                + this.multipliedAmountToSpawn + ", multiplied amount to level: " +
                this.multipliedAmountToLevel + ", dynamic compression? " +
                (this.dynamicCompressionEnabled) + (this.dynamicCompressionEnabled ? (", dynamic compression rule: " + this.dynamicCompressionRule) : "") +
                ", target player: " + this.targetPlayerName +
                "." + (this.raidConfig != null ? " Raid config is: " + this.raidConfig.toString() : "");
    }
}
