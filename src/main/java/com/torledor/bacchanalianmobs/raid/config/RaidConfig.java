/*
 * Turns raid profile JSON supplied by RaidConfigHandler into RaidProfile objects, and writes built
 * profiles to NBT. getRaidProfileForPlayer asks the handler for the names of profiles matching a
 * player and raid number and picks one with the world's random generator; getRaidProfileByName
 * takes a name directly. Both build through getRaidProfileFromConfig, which reads the profile's
 * general options and each "Mob spawn" entry, resolving numbers against the player's data and
 * collecting per-entry modifiers and damage rule arrays. The handler lives in a static field set
 * by the constructor, so it must be set before any static lookup runs. getTagFromRaidProfile
 * stores a built profile's name, message key and mob spawns in one compound.
 */
package com.torledor.bacchanalianmobs.raid.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.GetProcessedValue;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.Multipliers;
import com.torledor.bacchanalianmobs.aaalib.systems.sequences.SequencesHandler;
import com.torledor.bacchanalianmobs.raid.config.object.RaidMobSpawn;
import com.torledor.bacchanalianmobs.raid.config.object.RaidProfile;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModBreakBlocks;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModEffects;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModEquipment;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModFeatures;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModHealthBoost;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModLords;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModPillarBreaking;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModPillaring;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModTransport;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.utils.EnumSpawnType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class RaidConfig {

    /**
     * Static but assigned by the constructor, so the most recently constructed RaidConfig supplies
     * the handler for every static method; the lookups below dereference it and need it set first.
     */
    public static RaidConfigHandler raidConfigHandler;

    public RaidConfig(RaidConfigHandler raidConfigHandler) {
        this.raidConfigHandler = raidConfigHandler;
    }

    /**
     * Picks one matching profile at random and builds it; returns null when nothing matches, and
     * the build itself can also return null.
     */
    public static RaidProfile getRaidProfileForPlayer(EntityPlayer player, World world, int raidNumber) {
        // List of names of profiles that suit the conditions
        List<String> matchedProfileNames = raidConfigHandler.getMatchedProfiles(player, raidNumber);

        String nameOfSelected;
        JsonObject profileConfig;

        // Printed whether or not debug is on; the caller receives null and has to handle it.
        if (matchedProfileNames == null || matchedProfileNames.isEmpty()) {
            System.out.println("Count of matched profiles is 0 or 'matchedProfileNames' object is null." +
                    " Unable to get raid profile for player " + player.func_70005_c_() + ".");
            return null;
        }

        // nextInt(size) yields 0 to size-1, so with 3 matching profiles each has a one-in-three
        // chance, drawn from the world's random generator.
        int randomIndex = world.field_73012_v.nextInt(matchedProfileNames.size());
        if (BacchanalianMobs.debug) {
            System.out.println("Random index is: " + randomIndex + " // total count of all matching profiles: " + matchedProfileNames.size());
        }
        // Get the name of one of the profiles at random
        nameOfSelected = matchedProfileNames.get(randomIndex);
        // Get config of this profile
        profileConfig = raidConfigHandler.getProfileConfigByName(nameOfSelected);
        // The chosen name is passed on so the built profile carries the name it is stored under.
        return getRaidProfileFromConfig(profileConfig, nameOfSelected, player, world);
    }

    /**
     * Builds a profile by name alone, skipping the matching done in getRaidProfileForPlayer, so
     * raid number and conditions play no part here.
     */
    public static RaidProfile getRaidProfileByName(String profileName, EntityPlayer player, World world) {
        // Get config of this profile
        JsonObject profileConfig = raidConfigHandler.getProfileConfigByName(profileName);
        return getRaidProfileFromConfig(profileConfig, profileName, player, world);
    }

    /**
     * Every key read here is required: a missing key or a wrong type throws, and the catch below
     * logs it, may crash the game and otherwise returns null, so a profile is either built whole
     * or not returned at all.
     */
    public static RaidProfile getRaidProfileFromConfig(JsonObject profileConfig, String profileName, EntityPlayer player, World world) {
        // Numeric settings are resolved through GetProcessedValue with this provider, so the same
        // config can give different numbers for different players.
        EntityPlayerDataProvider playerData = EntityPlayerDataProvider.getProvider(player);
        String messageTranslationKey, mobList;
        EnumSpawnType spawnType;
        boolean passableBlocksAreBanned, strictSpaceCheck, infinite, nonRaidMobsCountToo;
        int slowdownSpawnLimit, stopSpawnLimit, speedupSpawnLimit;
        int duration, spawnInterval, spawnCount;
        byte extraSpace;
        short minimumDistance, maximumDistance;
        String areaSizeRaw;

        JsonObject conditions, allModifiers;

        Set<ModifierBase> modifiers = null;

        List<RaidMobSpawn> mobSpawns = null;

        RaidProfile profile = null;

        try {
            messageTranslationKey = profileConfig.get("Message translation key").getAsString();
            // general profile options
            duration = GetProcessedValue.getProcessedInt(profileConfig, "Duration", playerData);

            // Starts empty, so a profile whose "Mob spawn" object has no entries still builds,
            // with no spawns.
            mobSpawns = new ArrayList<>();


            // Each entry under "Mob spawn" becomes one RaidMobSpawn named by its key, added in the
            // order Gson returns the entries.
            for (Map.Entry<String, JsonElement> entry : profileConfig.get("Mob spawn").getAsJsonObject().entrySet()) {
                JsonObject config = entry.getValue().getAsJsonObject();

                String name             = entry.getKey();
                // Conditions are kept as raw JSON on the mob spawn and are not evaluated here.
                conditions              = config.get("Conditions").getAsJsonObject();
                // general mob spawn options
                mobList                 = config.get("Mob list").getAsString();
                spawnType               = EnumSpawnType.getFromString(config.get("Spawn type").getAsString());
                passableBlocksAreBanned = config.get("Passable blocks are banned").getAsBoolean();
                strictSpaceCheck        = config.get("Strict space check").getAsBoolean();
                extraSpace              = config.get("Extra Space").getAsByte();
                // The processed values are narrowed to short, so only -32768 to 32767 pass
                // unchanged; 40000 would become -25536.
                minimumDistance         = (short) GetProcessedValue.getProcessedInt(config, "Minimum distance", playerData);
                maximumDistance         = (short) GetProcessedValue.getProcessedInt(config, "Maximum distance", playerData);
                spawnInterval           = GetProcessedValue.getProcessedInt(config, "Spawn Interval", playerData);
                // count and area spawn options
                JsonObject configSpawn = config.get("Spawn").getAsJsonObject();
                spawnCount         = GetProcessedValue.getProcessedInt(configSpawn, "Count", playerData);
                infinite           = configSpawn.get("Infinite").getAsBoolean();
                areaSizeRaw        = configSpawn.get("Area size").getAsString();
                nonRaidMobsCountToo = configSpawn.get("Non-raid mobs Count Too").getAsBoolean();
                // The three limits reset to 0 for every entry and are read only for infinite
                // spawns, so a finite spawn carries zeros and its config may omit those keys.
                slowdownSpawnLimit = 0;
                stopSpawnLimit     = 0;
                speedupSpawnLimit = 0;
                if (infinite) {
                    slowdownSpawnLimit = GetProcessedValue.getProcessedInt(configSpawn, "Slowdown spawn Limit percent", playerData);
                    stopSpawnLimit     = GetProcessedValue.getProcessedInt(configSpawn, "Stop spawn Limit percent", playerData);
                    speedupSpawnLimit = GetProcessedValue.getProcessedInt(configSpawn, "Speedup spawn Limit percent", playerData);
                }

                // load modifiers

                allModifiers = entry.getValue().getAsJsonObject().get("Modifiers").getAsJsonObject();
                // A fresh set for each mob spawn, like the null locals below, keeps one entry's
                // modifiers from carrying over into the next.
                modifiers = new HashSet<>();

                // health boost
                SpawnModHealthBoost healthBoost = null;
                // status effects
                SpawnModEffects effects = null;
                // equipment
                SpawnModEquipment equipment = null;
                // lords setting
                SpawnModLords lords = null;
                // mob transports setting
                SpawnModTransport transport = null;
                // break blocks
                SpawnModBreakBlocks breakBlocks = null;
                // lifting on pillars
                SpawnModPillaring pillaring = null;
                // destroying pillars
                SpawnModPillarBreaking pillarBreaking = null;
                // mob features
                SpawnModFeatures features = null;

                // MobOffense rules
                JsonArray mobOffenseRules = null;
                // MobDefense rules
                JsonArray mobDefenseRules = null;
                // DamageSourceMult rules
                JsonArray damageSourceMultRules = null;
                // EntityDamageMult rules
                JsonArray entityDamageMultRules = null;

                // Each override mode keeps its default unless the matching "... Override mode" key
                // is present in the same Modifiers object.
                OverrideMode overrideMobOffense = OverrideMode.defaultValue();
                OverrideMode overrideMobDefense = OverrideMode.defaultValue();
                OverrideMode overrideDamageSourceMult = OverrideMode.defaultValue();
                OverrideMode overrideEntityDamageMult = OverrideMode.defaultValue();



                // Dispatches on the exact modifier key; a key that matches no branch builds
                // nothing.
                for (Map.Entry<String, JsonElement> modifierEntry : allModifiers.entrySet()) {
                    JsonObject modifier = modifierEntry.getValue().getAsJsonObject();
                    if (modifierEntry.getKey().equals("Health boost")) {
                        // Without a Health multiplier the boost is skipped and stays null; with
                        // one, "Override mode" must also be present, or the whole profile fails to
                        // parse.
                        if (modifier.has("Health multiplier")) {
                            double healthMult;
                            // The base value is either a sequence element chosen from the player's
                            // data or a plain number; it is then scaled by the rule multiplier,
                            // e.g. 1.5 times a factor of 2 gives 3.0.
                            if (SequencesHandler.isSequence(modifier, "Health multiplier")) {
                                healthMult = SequencesHandler.getSequenceElement(
                                        modifier, "Health multiplier", EntityPlayerDataProvider.getProvider(player)).getAsDouble();
                            } else {
                                healthMult = modifier.get("Health multiplier").getAsDouble();
                            }
                            healthMult *= Multipliers.getMultiplierFromJsonRule(modifier, "Health multiplier", player);
                            healthBoost = new SpawnModHealthBoost(modifier.get("Override mode").getAsString(), healthMult);
                        } else {
                            if (BacchanalianMobs.debug) {
                                System.out.println("The Health boost modifier is invalid: there is no Health multiplier. Skip it.");
                            }
                        }
                    } else if (modifierEntry.getKey().equals("Effects")) {
                        // Effects is the only modifier given the world when it is built.
                        effects = new SpawnModEffects(modifier, world);
                    } else if (modifierEntry.getKey().equals("Equipment")) {
                        equipment = new SpawnModEquipment(modifier);
                    } else if (modifierEntry.getKey().equals("Lord")) {
                        lords = new SpawnModLords(modifier);
                    } else if (modifierEntry.getKey().equals("Transport")) {
                        transport = new SpawnModTransport(modifier);
                    } else if (modifierEntry.getKey().equals("Break blocks")) {
                        breakBlocks = new SpawnModBreakBlocks(modifier);
                    } else if (modifierEntry.getKey().equals("Pillaring")) {
                        pillaring = new SpawnModPillaring(modifier);
                    } else if (modifierEntry.getKey().equals("Pillar breaking")) {
                        pillarBreaking = new SpawnModPillarBreaking(modifier);
                    } else if (modifierEntry.getKey().equals("Features")) {
                        features = new SpawnModFeatures(modifier);
                    } else if (modifierEntry.getKey().equals("MobOffense rules")) {
                        // The mode is read from a sibling key of the Modifiers object, not from
                        // inside the rules array.
                        if (allModifiers.has("MobOffense Override mode")) {
                            overrideMobOffense = OverrideMode.valueOf(allModifiers.get("MobOffense Override mode").getAsString());
                        }
                        mobOffenseRules = modifierEntry.getValue().getAsJsonArray();
                    } else if (modifierEntry.getKey().equals("MobDefense rules")) {
                        if (allModifiers.has("MobDefense Override mode")) {
                            overrideMobDefense = OverrideMode.valueOf(allModifiers.get("MobDefense Override mode").getAsString());
                        }
                        mobDefenseRules = modifierEntry.getValue().getAsJsonArray();
                    } else if (modifierEntry.getKey().equals("DamageSourceMult rules")) {
                        if (allModifiers.has("DamageSourceMult Override mode")) {
                            overrideDamageSourceMult = OverrideMode.valueOf(allModifiers.get("DamageSourceMult Override mode").getAsString());
                        }
                        damageSourceMultRules = modifierEntry.getValue().getAsJsonArray();
                    } else if (modifierEntry.getKey().equals("EntityDamageMult rules")) {
                        if (allModifiers.has("EntityDamageMult Override mode")) {
                            overrideEntityDamageMult = OverrideMode.valueOf(allModifiers.get("EntityDamageMult Override mode").getAsString());
                        }
                        entityDamageMultRules = modifierEntry.getValue().getAsJsonArray();
                    }
                }

                // All nine slots are added even when null; a HashSet holds at most one null, so
                // any number of missing modifiers leaves one null element that code reading the
                // set has to tolerate.
                modifiers.add(healthBoost);
                modifiers.add(effects);
                modifiers.add(equipment);
                modifiers.add(lords);
                modifiers.add(transport);
                modifiers.add(breakBlocks);
                modifiers.add(pillaring);
                modifiers.add(pillarBreaking);
                modifiers.add(features);

                // Create and add mob spawn

                RaidMobSpawn mobSpawn = new RaidMobSpawn(name, conditions, mobList, spawnType, passableBlocksAreBanned, strictSpaceCheck, extraSpace,
                        minimumDistance, maximumDistance, spawnInterval, spawnCount, infinite, areaSizeRaw, nonRaidMobsCountToo,
                        slowdownSpawnLimit, stopSpawnLimit, speedupSpawnLimit, modifiers,
                        mobOffenseRules, mobDefenseRules, damageSourceMultRules, entityDamageMultRules,
                        overrideMobOffense, overrideMobDefense, overrideDamageSourceMult, overrideEntityDamageMult);
                mobSpawns.add(mobSpawn);
            }

            // Create profile
            profile = new RaidProfile(profileName, messageTranslationKey, duration, mobSpawns);
            // The profile is printed only after every mob spawn has parsed and the profile has
            // been built.
            if (BacchanalianMobs.debug) {
                System.out.println(profile.toString());
            }

        } catch (Exception e) {
            System.err.println("Unable to parse raid profile (see stack trace below)");
            e.printStackTrace();

            // profile is assigned only after all mob spawns parse, so an error during parsing
            // leaves it null, and null is returned if crashGameIfAllowed returns.
            Crash.crashGameIfAllowed();
        }
        return profile;
    }

    /**
     * Stores the name, the message key and each mob spawn's own NBT under a MobSpawns compound,
     * with keys numbered from 1: two spawns give MobSpawn_n1 and MobSpawn_n2.
     */
    public static NBTTagCompound getTagFromRaidProfile(RaidProfile raidProfile) {
        NBTTagCompound profileTag = new NBTTagCompound();

        profileTag.func_74778_a("ProfileName", raidProfile.profileName);
        profileTag.func_74778_a("MessageTranslationKey", raidProfile.messageTranslationKey);

        NBTTagCompound mobSpawnListTag = new NBTTagCompound();

        String mSName = "MobSpawn_n";
        int index = 0;
        for (RaidMobSpawn mobSpawn : raidProfile.mobSpawns) {
            // Incrementing before use makes numbering start at 1 rather than 0; code that reads
            // this tag back has to count the same way.
            index++;
            mobSpawnListTag.func_74782_a(mSName + index, mobSpawn.toNBT());
        }

        profileTag.func_74782_a("MobSpawns", mobSpawnListTag);

        return profileTag;
    }

}
