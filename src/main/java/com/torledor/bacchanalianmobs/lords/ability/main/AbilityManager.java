/*
 * Registry of lord abilities plus the logic that picks a set of them for one lord. initAbilities
 * fills the class-to-category map in a fixed order, copies its keys into an indexable list for
 * random draws, and gives every class the default priority; it must run before any selection or
 * ability construction. getAbilitiesForLord builds a list of ability names from raid-forced
 * entries, random draws, bans and conflict rules, then instantiates the matching classes by
 * reflection. All names are compared in the form produced by ProcessClassNameAndPrefix with the
 * "Ability" prefix.
 */
package com.torledor.bacchanalianmobs.lords.ability.main;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.util.other.ProcessClassNameAndPrefix;
import com.torledor.bacchanalianmobs.etc.datastorage.RaidSpecificLordConfig;
import com.torledor.bacchanalianmobs.lords.ability.AbilityAlchemist;
import com.torledor.bacchanalianmobs.lords.ability.AbilityBlazeShoot;
import com.torledor.bacchanalianmobs.lords.ability.AbilityBooster;
import com.torledor.bacchanalianmobs.lords.ability.AbilityChorus;
import com.torledor.bacchanalianmobs.lords.ability.AbilityFrisky;
import com.torledor.bacchanalianmobs.lords.ability.AbilityFrozenShoot;
import com.torledor.bacchanalianmobs.lords.ability.AbilityHighway;
import com.torledor.bacchanalianmobs.lords.ability.AbilityHunter;
import com.torledor.bacchanalianmobs.lords.ability.AbilityHydra;
import com.torledor.bacchanalianmobs.lords.ability.AbilityJumper;
import com.torledor.bacchanalianmobs.lords.ability.AbilityKnockback;
import com.torledor.bacchanalianmobs.lords.ability.AbilityLumen;
import com.torledor.bacchanalianmobs.lords.ability.AbilityMagnet;
import com.torledor.bacchanalianmobs.lords.ability.AbilityMinions;
import com.torledor.bacchanalianmobs.lords.ability.AbilityOmniscience;
import com.torledor.bacchanalianmobs.lords.ability.AbilityOverheat;
import com.torledor.bacchanalianmobs.lords.ability.AbilityPingpong;
import com.torledor.bacchanalianmobs.lords.ability.AbilitySapper;
import com.torledor.bacchanalianmobs.lords.ability.AbilityShield;
import com.torledor.bacchanalianmobs.lords.ability.AbilityStrangler;
import com.torledor.bacchanalianmobs.lords.ability.AbilityThorns;
import com.torledor.bacchanalianmobs.lords.ability.AbilityTrickster;
import com.torledor.bacchanalianmobs.lords.ability.AbilityVampire;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;

public class AbilityManager
{
    /**
     * Holds the same classes as the map's keys but is indexable, so getRandomAbilitiesForLevel can
     * draw one by position. It is empty until initAbilities runs, and a draw from it then would
     * call nextInt(0), which throws IllegalArgumentException.
     */
    private static final List<Class<? extends AbilityBase>> allAbilityClasses = new ArrayList<>();

    /**
     * Insertion order is the registration order in initAbilities, which is also the order
     * getAbilityListByNames returns instances in. Each value is a fixed-size Arrays.asList list.
     */
    public static final Map<Class<? extends AbilityBase>, List<AbilityCategory>> allAbilitiesWithCategories = new LinkedHashMap<>();

    // Priority of every registered ability
    public static final Map<Class<? extends AbilityBase>, Byte> abilityPriorities = new HashMap<>();

    public static final byte DEFAULT_PRIORITY = 1;

    /**
     * Calling this twice overwrites the map entries and priorities but adds every class to
     * allAbilityClasses a second time.
     */
    public static void initAbilities()
    {
        allAbilitiesWithCategories.put(AbilityOmniscience.class, Arrays.asList(AbilityCategory.PASSIVE, AbilityCategory.AWARENESS, AbilityCategory.OVERPOWERED));

        allAbilitiesWithCategories.put(AbilityHunter.class, Arrays.asList(AbilityCategory.PASSIVE, AbilityCategory.AWARENESS));

        allAbilitiesWithCategories.put(AbilityVampire.class, Arrays.asList(AbilityCategory.OFFENSE, AbilityCategory.PASSIVE, AbilityCategory.PLAYER_AFFECT));

        allAbilitiesWithCategories.put(AbilityShield.class, Arrays.asList(AbilityCategory.DEFENSE, AbilityCategory.PASSIVE, AbilityCategory.IMMUNE_AND_SENSITIVE, AbilityCategory.OVERPOWERED));

        allAbilitiesWithCategories.put(AbilityPingpong.class, Arrays.asList(AbilityCategory.PASSIVE, AbilityCategory.PLAYER_AFFECT, AbilityCategory.IMMUNE_AND_SENSITIVE));

        allAbilitiesWithCategories.put(AbilityChorus.class, Arrays.asList(AbilityCategory.PASSIVE, AbilityCategory.DEFENSE, AbilityCategory.MOVE_PLAYER));

        allAbilitiesWithCategories.put(AbilityThorns.class, Arrays.asList(AbilityCategory.DEFENSE, AbilityCategory.PASSIVE, AbilityCategory.PLAYER_AFFECT));

        allAbilitiesWithCategories.put(AbilityTrickster.class, Arrays.asList(AbilityCategory.ACTIVE, AbilityCategory.PLAYER_AFFECT, AbilityCategory.DEFENSE, AbilityCategory.ANTI_ABUSE, AbilityCategory.MOVE_MOB));

        allAbilitiesWithCategories.put(AbilityMagnet.class, Arrays.asList(AbilityCategory.OFFENSE, AbilityCategory.PASSIVE, AbilityCategory.PLAYER_AFFECT, AbilityCategory.MOVE_PLAYER));

        allAbilitiesWithCategories.put(AbilityJumper.class, Arrays.asList(AbilityCategory.AI_REQUIRED, AbilityCategory.ACTIVE, AbilityCategory.OFFENSE, AbilityCategory.MOVE_MOB, AbilityCategory.MOVE_PLAYER));

        allAbilitiesWithCategories.put(AbilityFrisky.class, Arrays.asList(AbilityCategory.AI_REQUIRED, AbilityCategory.ACTIVE, AbilityCategory.OFFENSE, AbilityCategory.MOVE_MOB));

        allAbilitiesWithCategories.put(AbilityStrangler.class, Arrays.asList(AbilityCategory.OFFENSE, AbilityCategory.PASSIVE));

        allAbilitiesWithCategories.put(AbilitySapper.class, Arrays.asList(AbilityCategory.AI_REQUIRED, AbilityCategory.OFFENSE, AbilityCategory.ACTIVE));

        allAbilitiesWithCategories.put(AbilityAlchemist.class, Arrays.asList(AbilityCategory.OFFENSE, AbilityCategory.ACTIVE));

        allAbilitiesWithCategories.put(AbilityBlazeShoot.class, Arrays.asList(AbilityCategory.AI_REQUIRED, AbilityCategory.ACTIVE, AbilityCategory.OFFENSE, AbilityCategory.SHOOTING));

        allAbilitiesWithCategories.put(AbilityFrozenShoot.class, Arrays.asList(AbilityCategory.AI_REQUIRED, AbilityCategory.ACTIVE, AbilityCategory.OFFENSE, AbilityCategory.SHOOTING));

        allAbilitiesWithCategories.put(AbilityHydra.class, Arrays.asList(AbilityCategory.SUMMON, AbilityCategory.PLAYER_AFFECT));

        allAbilitiesWithCategories.put(AbilityMinions.class, Arrays.asList(AbilityCategory.SUMMON, AbilityCategory.PASSIVE, AbilityCategory.PLAYER_AFFECT));

        allAbilitiesWithCategories.put(AbilityBooster.class, Arrays.asList(AbilityCategory.PASSIVE, AbilityCategory.PLAYER_AFFECT, AbilityCategory.DEFENSE, AbilityCategory.MOVE_PLAYER));

        allAbilitiesWithCategories.put(AbilityOverheat.class, Arrays.asList(AbilityCategory.PASSIVE, AbilityCategory.ACTIVE, AbilityCategory.ENVIRONMENT, AbilityCategory.OFFENSE, AbilityCategory.DEFENSE, AbilityCategory.IMMUNE_AND_SENSITIVE, AbilityCategory.BUFF_AND_DEBUFF));

        allAbilitiesWithCategories.put(AbilityLumen.class, Arrays.asList(AbilityCategory.PASSIVE, AbilityCategory.BUFF_AND_DEBUFF, AbilityCategory.ENVIRONMENT));

        allAbilitiesWithCategories.put(AbilityHighway.class, Arrays.asList(AbilityCategory.PASSIVE, AbilityCategory.MOVE_MOB, AbilityCategory.BUFF_AND_DEBUFF));

        allAbilitiesWithCategories.put(AbilityKnockback.class, Arrays.asList(AbilityCategory.DEFENSE, AbilityCategory.PASSIVE, AbilityCategory.PLAYER_AFFECT, AbilityCategory.MOVE_PLAYER));


        // Copied after all puts, so the list holds the 23 registered classes in registration
        // order.
        allAbilityClasses.addAll(allAbilitiesWithCategories.keySet());

        for (Class<? extends AbilityBase> clazz : allAbilityClasses)
        {
            // Every class gets priority 1; the AbilityBase constructor reads this value.
            abilityPriorities.put(clazz, DEFAULT_PRIORITY);
        }
    }

    /**
     * Unregistered classes get a one-element list holding DEFAULT, and registered ones get the
     * map's own fixed-size list. Calling add or remove on either throws
     * UnsupportedOperationException.
     */
    public static List<AbilityCategory> getCategoriesForAbility(Class<? extends AbilityBase> abilityClass)
    {
        if (!allAbilitiesWithCategories.containsKey(abilityClass))
        {
            return Arrays.asList(AbilityCategory.DEFAULT);
        }

        return allAbilitiesWithCategories.get(abilityClass);
    }

    /**
     * @param mob - Possible lord
     * @param level - Selected level of the mob
     * @return - Instances of required abilities for current lord level
     */
    public static List<AbilityBase> getAbilitiesForLord(EntityLiving mob, int level, CachedPlayerData targetPlayerData, RaidSpecificLordConfig raidConfig) throws InstantiationException, IllegalAccessException
    {
        // Names, not instances, are collected first, so bans, forced entries and conflicts can be
        // checked by plain string comparison.
        List<String> abilitiesNames = new ArrayList<>();
        List<String> forcedAbilities = new ArrayList<>();
        List<String> bannedAbilities = new ArrayList<>();

        boolean outOfLimit = false;
        boolean hideForced = false;

        // With no raid config nothing is forced or banned, and the level limit is enforced.
        if (raidConfig != null)
        {
            outOfLimit = raidConfig.forcedAbilitiesOutOfLimit;
            hideForced = raidConfig.hideForcedAbilities;
        }

        if (raidConfig != null)
        {
            if (raidConfig.bannedAbilities != null)
            {
                bannedAbilities = raidConfig.bannedAbilities;
            }
            if (raidConfig.forcedAbilities != null)
            {
                if (!outOfLimit)
                {
                    // Without out-of-limit, forced names beyond the level are cut in list order:
                    // forced [A, B, C] at level 2 keeps [A, B].
                    if (raidConfig.forcedAbilities.size() > level)
                    {
                        if (BacchanalianMobs.debug) System.out.println("List of forced abilities: " + raidConfig.forcedAbilities + " is too big! It is more than level " + level + " for this lord. Only " + level + " first of them will be added.");
                        for (int i = 0; i < level; i++)
                        {
                            forcedAbilities.add(raidConfig.forcedAbilities.get(i));
                        }
                    }
                    else
                    {
                        forcedAbilities.addAll(raidConfig.forcedAbilities);
                    }
                }
                else
                {
                    // Out of limit, every forced name is kept even when there are more of them
                    // than the level, so the lord can end up with more abilities than its level.
                    forcedAbilities.addAll(raidConfig.forcedAbilities);
                }
            }
        }

        boolean stopLoop = false;
        // Starting at -1 makes the first pass always count as progress, even when it ends with an
        // empty list.
        int lastSize = -1;

        // The loop exits once the list size reaches level, or exceeds it when forced abilities are
        // out of the limit, or after a pass that left the list no longer than the pass before, as
        // bans and conflicts then leave too few abilities for the level. Each pass adds forced
        // abilities, fills with random ones, then drops banned and conflicting entries.
        while(!stopLoop)
        {
            // Checked at the top so that a list already at or above level from the previous pass
            // ends the loop. This is how an out-of-limit list larger than level exits. A null list
            // left by an oversized pass skips this check and is rebuilt.
            if (abilitiesNames != null && !abilitiesNames.isEmpty() && abilitiesNames.size() >= level)
            {
                break;
            }
            // Add forced abilities
            abilitiesNames = addForcedToAbilities(abilitiesNames, forcedAbilities);

            // If the forced names alone fill the level, no random names are drawn. Level 0 with no
            // forced names exits here with an empty list.
            if (abilitiesNames.size() == level)
            {
                if (BacchanalianMobs.debug) System.out.println("Enough. Exit the loop.");
                stopLoop = true;
                continue;
            }
            // Get random abilities
            abilitiesNames = getRandomAbilitiesForLevel(level, mob, abilitiesNames, bannedAbilities, forcedAbilities);

            if (BacchanalianMobs.debug)
                if (abilitiesNames.size() < level) System.out.println("WARNING: Abilities count is " + abilitiesNames.size() + " and it's not enough for this level " + level + "!!!");

            // Process banned cases
            abilitiesNames = processBannedCases(mob, abilitiesNames, bannedAbilities, forcedAbilities);

            if (abilitiesNames.size() == level)
            {
                if (BacchanalianMobs.debug) System.out.println("Enough. Exit the loop.");
                stopLoop = true;
                continue;
            }
            // Without out-of-limit, an oversized list is thrown away. The next pass starts again
            // from the forced names alone, with lastSize unchanged.
            if (abilitiesNames.size() > level && !outOfLimit)
            {
                System.out.println("Size of abilities names list is more than level! Size: " + abilitiesNames.size() + ", level: " + level);
                abilitiesNames = null;
            }
            else if (abilitiesNames.size() <= lastSize)
            {
                // No growth since the last pass means bans and conflicts remove as much as the
                // draws add, so the loop gives up short of level. For example, at level 4 a list
                // that reaches 3 names on two passes in a row stops at 3.
                stopLoop = true;
            }
            else
            {
                lastSize = abilitiesNames.size();
            }
        }

        // The loop never exits with a null list, so only emptiness is checked here; a list shorter
        // than level is still used.
        if (abilitiesNames.isEmpty())
        {
            if (BacchanalianMobs.debug) System.out.println("Abilities list is empty! Something went wrong, cannot make this mob a lord!");
            return null;
        }

        // Names that match no registered class, such as a misspelled forced name, are dropped
        // without notice. Duplicate names still give one instance per class.
        List<AbilityBase> abilities = getAbilityListByNames(abilitiesNames);

        if (hideForced)
        {
            for (AbilityBase ability : abilities)
            {
                // Matches on the processed class name, so a forced entry hides its ability only
                // when it is written in exactly that form.
                if (forcedAbilities.contains(ability.abilityName))
                {
                    ability.visibility = false;
                }
            }
        }

        return abilities;
    }

    /**
     * Fills the list up to level with distinct names drawn uniformly from allAbilityClasses, using
     * the random source reached through the mob's field_70170_p. Any name already listed, banned
     * or forced is skipped. The method mutates and returns the given list, or a new one when it
     * was null.
     */
    private static List<String> getRandomAbilitiesForLevel(int level, EntityLiving mob, List<String> abilityList, List<String> bannedAbilities, List<String> forcedAbilities)
    {
        if (BacchanalianMobs.debug) System.out.println("Get random abilities for level...");
        if (abilityList == null) abilityList = new ArrayList<>();

        if (BacchanalianMobs.debug) System.out.println("Required count is: " + level);
        if (BacchanalianMobs.debug) if (!abilityList.isEmpty()) System.out.println("Already existed abilities (forced abilities for raid): " + abilityList.size());

        // Runs level minus the current size times, so nothing is drawn when the list is already at
        // or over level.
        for (int i = abilityList.size() ; i < level ; i++)
        {
            String contender = null;
            // With the 23 registered classes, each slot gets up to 69 draws.
            int maxTries = allAbilityClasses.size() * 3, currentTry = 0;

            while ((contender == null || (abilityList.contains(contender)) || bannedAbilities.contains(contender) || forcedAbilities.contains(contender)))
            {
                contender = ProcessClassNameAndPrefix.processName(allAbilityClasses.get(mob.field_70170_p.field_73012_v.nextInt(allAbilityClasses.size())), AbilityBase.ABILITY_NAME_PREFIX);
                // After the last allowed draw the loop breaks without re-testing its condition, so
                // the final contender is checked by the test below before it is added.
                if (++currentTry < maxTries) continue;
                if (BacchanalianMobs.debug) System.out.println("Too many tries to gen new unique ability! Give up!");
                break;
            }

            // A slot whose draws all failed adds nothing, yet the counter still advances, so the
            // list can come back shorter than level.
            if ((contender != null) && !forcedAbilities.contains(contender) && !bannedAbilities.contains(contender) && !abilityList.contains(contender))
            {
                abilityList.add(contender);
            }
        }

        if (BacchanalianMobs.debug) System.out.println("The ability list is: " + abilityList);

        return abilityList;
    }

    /**
     * Removes banned names unless they are forced, then resolves the Hunter/Omniscience and
     * Jumper/Frisky conflicts. The caller's list is modified in place as well as returned.
     */
    private static List<String> processBannedCases(EntityLiving lord, List<String> rawList, List<String> bannedAbilities, List<String> forcedAbilities)
    {
        if (BacchanalianMobs.debug) System.out.println("Process banned cases...");

        for (String ability : rawList)
        {
            // Forced names survive even if the raid config also bans them.
            if (forcedAbilities.contains(ability)) continue;

            if (bannedAbilities.contains(ability))
            {
                rawList.remove(ability);
            }
        }

        // If has both Hunter and Omniscience, remove those of them that aren't forced
        if (rawList.contains(AbilityBase.processAbilityName(AbilityHunter.class)) && rawList.contains(AbilityBase.processAbilityName(AbilityOmniscience.class)))
        {
            rawList = processConflictedAbilities(rawList, forcedAbilities, Arrays.asList(AbilityBase.processAbilityName(AbilityHunter.class), AbilityBase.processAbilityName(AbilityOmniscience.class)));
        }

        // If has both Jumper and Frisky, remove those of them that aren't forced
        if (rawList.contains(AbilityBase.processAbilityName(AbilityJumper.class)) && rawList.contains(AbilityBase.processAbilityName(AbilityFrisky.class)))
        {
            rawList = processConflictedAbilities(rawList, forcedAbilities, Arrays.asList(AbilityBase.processAbilityName(AbilityJumper.class), AbilityBase.processAbilityName(AbilityFrisky.class)));
        }

        return rawList;
    }

    /**
     * Removes every non-forced member of a conflict group, not just one. If Hunter and Omniscience
     * were both drawn at random, both are dropped; with Hunter forced, only Omniscience goes; if
     * all members are forced, nothing changes. The freed slots are refilled on the next pass of
     * the selection loop.
     */
    private static List<String> processConflictedAbilities(List<String> rawList, List<String> forcedAbilities, List<String> conflictedAbilities)
    {
        List<String> kicked = new ArrayList<>();

        for (int i = 0; i < conflictedAbilities.size(); i++)
        {
            if (!forcedAbilities.contains(conflictedAbilities.get(i)))
            {
                kicked.add(conflictedAbilities.get(i));
            }
        }

        // removeAll drops every occurrence of each kicked name.
        rawList.removeAll(kicked);
        return rawList;
    }

    private static List<String> addForcedToAbilities(List<String> rawList, List<String> forced)
    {
        // The list is reset to null when it grew over the level
        if (rawList == null) rawList = new ArrayList<>();
        // On later passes of the selection loop the forced names are appended again, even though
        // they are already present.
        rawList.addAll(forced);
        return rawList;
    }

    /**
     * Walks the registered classes, not the names, so the result follows registration order and
     * holds at most one instance per class. Each class needs an accessible no-argument
     * constructor, and reflection failures are thrown to the caller.
     */
    public static List<AbilityBase> getAbilityListByNames(List<String> names) throws InstantiationException, IllegalAccessException
    {
        List<AbilityBase> abilities = new ArrayList<>();

        for (Class<? extends AbilityBase> clazz : getAllClasses())
        {
            if (names.contains(AbilityBase.processAbilityName(clazz)))
            {
                // Runs the AbilityBase constructor, which looks up the priority, categories and
                // config for this class.
                AbilityBase ability = clazz.newInstance();
                abilities.add(ability);
            }
        }

        if (BacchanalianMobs.debug) System.out.println("Abilities total count is: " + abilities.size() + ", ability list is: ");
        if (BacchanalianMobs.debug) for (AbilityBase abilityBase : abilities) System.out.println(abilityBase.toString());
        return abilities;
    }

    /**
     * Returns a fresh, unapplied instance for a processed name. It returns null when no registered
     * class matches or when construction throws, and a null name throws NullPointerException at
     * the equals call.
     */
    @Nullable
    public static AbilityBase getAbilityByName(String abilityName)
    {
        for (Class<? extends AbilityBase> clazz : getAllClasses())
        {
            if (abilityName.equals(AbilityBase.processAbilityName(clazz)))
            {
                try
                {
                    return clazz.newInstance();
                }
                catch (Exception e)
                {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns the map's live key view, not a copy, so removing through it also removes the
     * registration from allAbilitiesWithCategories.
     */
    public static final Set<Class<? extends AbilityBase>> getAllClasses()
    {
        return allAbilitiesWithCategories.keySet();
    }
}
