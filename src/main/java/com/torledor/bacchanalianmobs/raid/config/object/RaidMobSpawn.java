/*
 * Holds one mob-spawn rule of a raid profile after it has been read from JSON, and writes it to
 * NBT for saving. The constructor copies the plain settings and normalizes three inputs. The area
 * size string becomes an int or a sentinel, the infinite-spawn limits are put in order, and the
 * four optional JSON rule arrays become string lists. toNBT, toString and anyConfigMix only read
 * that state afterwards. Each rule list travels with its override mode through all three.
 */
package com.torledor.bacchanalianmobs.raid.config.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModEffects;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModEquipment;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModFeatures;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModHealthBoost;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModTransport;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;
import com.torledor.bacchanalianmobs.raid.config.utils.EnumSpawnType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;

public class RaidMobSpawn implements SaveToNBT {
    public String spawnName;
    public JsonObject conditions;
    public String mobList;
    public EnumSpawnType spawnType;
    public boolean passibleBlocksAreBanned;
    public boolean strictSpaceCheck;
    public byte extraSpace;
    public short minimumDistance;
    public short maximumDistance;
    public int spawnInterval;
    public int spawnCountMultiplied;
    public boolean infiniteSpawn;
    /**
     * Holds Integer.MIN_VALUE when the raw config text did not parse, so code that reads it must
     * check for that value before using it as a size.
     */
    public int areaSize;
    /**
     * The three limits are set only when infiniteSpawn is true; otherwise they keep the int
     * default 0, and neither toNBT nor toString shows them.
     */
    public int slowdownSpawnLimit;
    public int stopSpawnLimit;
    public int speedupSpawnLimit;
    public boolean nonRaidMobsCountToo;
    /**
     * Each rule list is null when its JSON array was absent, and empty when the array had no
     * string-readable elements; toNBT writes an empty compound in both cases.
     */
    @Nullable
    private List<String> mobOffenseRules;
    @Nullable
    private List<String> mobDefenseRules;
    @Nullable
    private List<String> damageSourceMultRules;
    @Nullable
    private List<String> entityDamageMultRules;
    /**
     * Each mode pairs with the rule list of the same name and is written right after it in toNBT;
     * anyConfigMix calls a method on all four, so none may be null there.
     */
    private OverrideMode mobOffenseOverrideMode;
    private OverrideMode mobDefenseOverrideMode;
    private OverrideMode damageSourceMultOverrideMode;
    private OverrideMode entityDamageMultOverrideMode;
    /**
     * toNBT and anyConfigMix iterate this set without a null check, so they need it non-null;
     * toString accepts a null set and null members.
     */
    public Set<ModifierBase> modifiers;

    public RaidMobSpawn(final String ruleName, final JsonObject conditions, final String mobList, final EnumSpawnType spawnType,
                        final boolean passibleBlocksAreBanned, final boolean strictSpaceCheck, final byte extraSpace,
                        final short minimumDistance, final short maximumDistance, final int spawnInterval,
                        final int spawnCountMultiplied, final boolean infiniteSpawn, final String areaSizeRaw,
                        final boolean nonRaidMobsCountToo, final int slowdownSpawnLimit, final int stopSpawnLimit,
                        final int speedupSpawnLimit, final Set<ModifierBase> modifiers,
                        final JsonArray mobOffenseRules, final JsonArray mobDefenseRules,
                        final JsonArray damageSourceMultRules, final JsonArray entityDamageMultRules,
                        final OverrideMode mobOffenseOverrideMode, final OverrideMode mobDefenseOverrideMode,
                        final OverrideMode damageSourceMultOverrideMode, final OverrideMode entityDamageMultOverrideMode) {
        this.spawnName = ruleName;
        this.conditions = conditions;
        this.mobList = mobList;
        this.spawnType = spawnType;
        this.passibleBlocksAreBanned = passibleBlocksAreBanned;
        this.strictSpaceCheck = strictSpaceCheck;
        this.extraSpace = extraSpace;
        this.minimumDistance = minimumDistance;
        this.maximumDistance = maximumDistance;
        this.spawnInterval = spawnInterval;
        this.spawnCountMultiplied = spawnCountMultiplied;
        this.infiniteSpawn = infiniteSpawn;
        this.areaSize = processAreaSize(areaSizeRaw);
        // Limits are processed only for infinite spawns; for limited spawns the three limit
        // arguments are dropped.
        if (infiniteSpawn) this.processSpawnLimits(slowdownSpawnLimit, stopSpawnLimit, speedupSpawnLimit);
        this.nonRaidMobsCountToo = nonRaidMobsCountToo;
        this.modifiers = modifiers;
        // Note: all these jsonArrays may be null
        this.processJsonArrays(mobOffenseRules, mobDefenseRules, damageSourceMultRules, entityDamageMultRules);
        this.mobOffenseOverrideMode = mobOffenseOverrideMode;
        this.mobDefenseOverrideMode = mobDefenseOverrideMode;
        this.damageSourceMultOverrideMode = damageSourceMultOverrideMode;
        this.entityDamageMultOverrideMode = entityDamageMultOverrideMode;
    }

    // Slowdown limit is never above the stop limit
    private void processSpawnLimits(final int slowdownSpawnLimit, final int stopSpawnLimit, final int speedupSpawnLimit) {
        // min and max keep the pair in order whatever the config says: slowdown 50 with stop 30
        // becomes slowdown 30 and stop 50. The speedup limit is kept as given.
        this.slowdownSpawnLimit = Math.min(slowdownSpawnLimit, stopSpawnLimit);
        this.stopSpawnLimit = Math.max(slowdownSpawnLimit, stopSpawnLimit);
        this.speedupSpawnLimit = speedupSpawnLimit;
    }

    private void processJsonArrays(final JsonArray mobOffenseRules, final JsonArray mobDefenseRules,
                                                      final JsonArray damageSourceMultRules, final JsonArray entityDamageMultRules) {
        this.mobOffenseRules = stringListFromJsonArray(mobOffenseRules);
        this.mobDefenseRules = stringListFromJsonArray(mobDefenseRules);
        this.damageSourceMultRules = stringListFromJsonArray(damageSourceMultRules);
        this.entityDamageMultRules = stringListFromJsonArray(entityDamageMultRules);
    }

    /**
     * Copies each element's getAsString text into a new list and skips elements where that call
     * throws, so the list can be shorter than the array. A null array gives null, not an empty
     * list, which keeps an absent array apart from an empty one.
     */
    @Nullable
    private static List<String> stringListFromJsonArray(final JsonArray array) {
        if (BacchanalianMobs.debug) System.out.println("JsonArray is: " + ((array != null) ? array.toString() : "null"));
        if (array == null) return null;

        List<String> returnList = new ArrayList<>();
        for (JsonElement element : array) {
            try {
                returnList.add(element.getAsString());
            } catch (Exception ex) {
                // Ignore non-string elements
            }
        }
        return returnList;
    }

    /**
     * Parses the raw text as a decimal int, so '16' gives 16; null, '16.5' or any other text that
     * Integer.parseInt rejects gives Integer.MIN_VALUE.
     */
    private static int processAreaSize(final String areaSizeRaw) {
        int areaSize;
        try {
            areaSize = Integer.parseInt(areaSizeRaw);
        } catch (Exception ex) {
            areaSize = Integer.MIN_VALUE; // It means that area-size is not set
        }
        return areaSize;
    }

    /**
     * Builds a new compound from the spawn name, the mob list name, the spawn type byte, the
     * interval, the count and the infinite flag. The three limits are added only for infinite
     * spawns, then the count flag. After that come a sub-compound of modifiers and one per rule
     * list, each rule group followed by its override mode as a byte. Conditions, the placement
     * settings and areaSize are not written.
     */
    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound mobSpawnNBT = new NBTTagCompound();
        mobSpawnNBT.func_74778_a("SpawnName", this.spawnName);
        mobSpawnNBT.func_74778_a("Mob", this.mobList);
        mobSpawnNBT.func_74774_a("SpawnType", EnumSpawnType.enumToByte(this.spawnType));
        mobSpawnNBT.func_74768_a("SpawnInterval", this.spawnInterval);
        mobSpawnNBT.func_74768_a("SpawnCountMultiplied", this.spawnCountMultiplied);
        mobSpawnNBT.func_74757_a("InfiniteSpawn", this.infiniteSpawn);
        if (this.infiniteSpawn) {
            mobSpawnNBT.func_74768_a("SlowdownSpawnLimit", this.slowdownSpawnLimit);
            mobSpawnNBT.func_74768_a("StopSpawnLimit", this.stopSpawnLimit);
            mobSpawnNBT.func_74768_a("SpeedupSpawnLimit", this.speedupSpawnLimit);
        }
        mobSpawnNBT.func_74757_a("NonRaidMobsCountToo", this.nonRaidMobsCountToo);
        // Modifiers
        NBTTagCompound modifierListTag = new NBTTagCompound();
        String defaultModifierName = "Modifier_n";
        // Keys are 'Modifier_n' plus a counter starting at 1 (Modifier_n1, Modifier_n2, ...) in
        // the set's iteration order. The counter advances for every modifier, so a modifier
        // matching none of the five types leaves a gap in the numbering.
        int index = 0;
        for (ModifierBase modifier : this.modifiers) {
            index++;
            if (modifier instanceof SpawnModHealthBoost) {
                modifierListTag.func_74782_a(defaultModifierName + index, ((SpawnModHealthBoost) modifier).toNBT());
            } else if (modifier instanceof SpawnModEffects) {
                modifierListTag.func_74782_a(defaultModifierName + index, ((SpawnModEffects) modifier).toNBT());
            } else if (modifier instanceof SpawnModEquipment) {
                modifierListTag.func_74782_a(defaultModifierName + index, ((SpawnModEquipment) modifier).toNBT());
            } else if (modifier instanceof SpawnModFeatures) {
                modifierListTag.func_74782_a(defaultModifierName + index, ((SpawnModFeatures) modifier).toNBT());
            } else if (modifier instanceof SpawnModTransport) {
                modifierListTag.func_74782_a(defaultModifierName + index, ((SpawnModTransport) modifier).toNBT());
            }
        }
        mobSpawnNBT.func_74782_a("Modifiers", modifierListTag);
        // Offense rules
        NBTTagCompound offenseRules = new NBTTagCompound();
        String defaultOffenseName = "n";
        // Rules go under keys n1, n2, ... in list order, and the three groups below do the same; a
        // null list still produces an empty compound, so the key is always present.
        int indexOffense = 0;
        if (this.mobOffenseRules != null) {
            for (String rule : this.mobOffenseRules) {
                indexOffense++;
                offenseRules.func_74778_a(defaultOffenseName + indexOffense, rule);
            }
        }
        mobSpawnNBT.func_74782_a("OffenseRules", offenseRules);
        mobSpawnNBT.func_74774_a("OffenseOverride", OverrideMode.enumToByte(this.mobOffenseOverrideMode));
        // Defense rules
        NBTTagCompound defenseRules = new NBTTagCompound();
        String defaultDefenseName = "n";
        int indexDefense = 0;
        if (this.mobDefenseRules != null) {
            for (String rule : this.mobDefenseRules) {
                indexDefense++;
                defenseRules.func_74778_a(defaultDefenseName + indexDefense, rule);
            }
        }
        mobSpawnNBT.func_74782_a("DefenseRules", defenseRules);
        mobSpawnNBT.func_74774_a("DefenseOverride", OverrideMode.enumToByte(this.mobDefenseOverrideMode));
        // Damage source multiplying
        NBTTagCompound damageSourceMultRules = new NBTTagCompound();
        String defaultDamageSourceMultName = "n";
        int indexDamageSourceMult = 0;
        if (this.damageSourceMultRules != null) {
            for (String rule : this.damageSourceMultRules) {
                indexDamageSourceMult++;
                damageSourceMultRules.func_74778_a(defaultDamageSourceMultName + indexDamageSourceMult, rule);
            }
        }
        mobSpawnNBT.func_74782_a("DamageSourceMultRules", damageSourceMultRules);
        mobSpawnNBT.func_74774_a("DamageSourceMultOverride", OverrideMode.enumToByte(this.damageSourceMultOverrideMode));
        // Entity damage multiplying
        NBTTagCompound entityDamageMulRules = new NBTTagCompound();
        String defaultEntityDamageMultName = "n";
        int indexEntityDamageMult = 0;
        if (this.entityDamageMultRules != null) {
            for (String rule : this.entityDamageMultRules) {
                indexEntityDamageMult++;
                entityDamageMulRules.func_74778_a(defaultEntityDamageMultName + indexEntityDamageMult, rule);
            }
        }
        // This group is stored under 'EntityDamageMult', without the 'Rules' suffix the other
        // three keys carry; a reader must use this exact key.
        mobSpawnNBT.func_74782_a("EntityDamageMult", entityDamageMulRules);
        mobSpawnNBT.func_74774_a("EntityDamageMultOverride", OverrideMode.enumToByte(this.entityDamageMultOverrideMode));

        return mobSpawnNBT;
    }

    @Override
    public String toString() {
        String returnString = "";

        returnString += "Mob list: " + this.mobList +
                ", spawn type: " + this.spawnType +
                ", spawn interval: " + this.spawnInterval +
                ", spawn count: " + this.spawnCountMultiplied +
                ", spawn is: " + (this.infiniteSpawn ? "infinite!" : "limited") +
                (this.infiniteSpawn ? ("\nInfinite spawn info: slowdown limit: " + this.slowdownSpawnLimit +
                        ", stop limit: " + this.stopSpawnLimit +
                        ", speedup limit: " + this.speedupSpawnLimit) : "") +
                ", " + (this.nonRaidMobsCountToo ? "Non-raid mobs count too!" : "Only raid mobs count.") +
                "\nMODIFIERS:" + modifiersToString(this.modifiers) +
                this.printRuleArrays();

        return returnString;
    }

    /**
     * Puts each modifier on its own line and skips null members; a null or empty set gives a fixed
     * message instead, placed directly after 'MODIFIERS:'.
     */
    private static String modifiersToString(final Set<ModifierBase> modifiers) {
        String returnString = "";
        if (modifiers == null || modifiers.isEmpty()) {
            returnString = "Modifier list is null or empty!";
            if (BacchanalianMobs.debug) System.out.println(returnString);
        } else {
            for (ModifierBase modifier : modifiers) {
                if (modifier == null) {
                    if (BacchanalianMobs.debug) System.out.println("Modifier is null!");
                    continue;
                }
                returnString += "\n" + modifier.toString();
            }
        }

        return returnString;
    }

    @SuppressWarnings("ConstantConditions")
    private String printRuleArrays() {
        String returnString = printRuleArray("mob offense", this.mobOffenseRules);
        returnString += printRuleArray("mob defense", this.mobDefenseRules);
        returnString += printRuleArray("damage source multiply", this.damageSourceMultRules);
        returnString += printRuleArray("entity damage multiply", this.entityDamageMultRules);

        return returnString;
    }

    /**
     * For the name 'mob offense' and rules [a, b], the result is a newline followed by 'This spawn
     * rule has this mob offense rules: [a, b].'. The substring drops the trailing ', ' left by the
     * loop, which is always there because this branch runs only for a non-empty list.
     */
    private static String printRuleArray(final String name, final List<String> rules) {
        String returnString = "";
        if (rules == null || rules.isEmpty()) {
            if (BacchanalianMobs.debug) System.out.println("Rules array is null or empty!");
        } else {
            returnString = "\nThis spawn rule has this " + name + " rules: [";
            for (String rule : rules) returnString += rule + ", ";
            returnString = returnString.substring(0, returnString.length() - 2);
            returnString += "].";
        }
        return returnString;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean anyConfigMix() {
        if (this.mobOffenseOverrideMode.anyMix()) return true;
        if (this.mobDefenseOverrideMode.anyMix()) return true;
        if (this.damageSourceMultOverrideMode.anyMix()) return true;
        if (this.entityDamageMultOverrideMode.anyMix()) return true;

        for (ModifierBase modifier : this.modifiers) {
            if (modifier.overrideMode.anyMix()) return true;
        }

        return false;
    }
}
