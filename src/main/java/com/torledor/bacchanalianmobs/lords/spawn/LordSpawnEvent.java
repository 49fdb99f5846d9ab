/*
 * Decides in two phases whether a spawning mob becomes a lord. processLordSpawnFIRST takes the
 * first natural-spawn rule that fits the mob and may drop the spawn through compression counting.
 * It records the chosen rule name in lordRuleForMobs under the mob's EntityKey.
 * processLordSpawnSECOND later turns that name, or a freshly matched rule, into
 * LordSpawnInputData. It then settles the lord chance, the distance-to-player check and the level,
 * and passes the result to LordsMain.makeLordData. Both phases share static in-memory counters,
 * the player's persistent NBT tags and marks on the mob's own entity data, and setHandler must run
 * before configHandler is used to match rules.
 */
package com.torledor.bacchanalianmobs.lords.spawn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.Multipliers;
import com.torledor.bacchanalianmobs.aaalib.util.math.IntFromFloatPlusOne;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobLord;
import com.torledor.bacchanalianmobs.etc.datastorage.RaidSpecificLordConfig;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordCompressionStorage;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordLevelMode;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordPreferredDistanceStorage;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordSpawnType;
import com.torledor.bacchanalianmobs.lords.spawn.etc.LordSpawnInputData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class LordSpawnEvent {

    /**
     * Set only through setHandler; both phases call ruleAppliesToMob on it, so it must be assigned
     * before either phase runs or that call throws a NullPointerException.
     */
    private static LordsConfigHandler configHandler;

    /**
     * Written by the first phase only for mobs it keeps, and read by the second phase to reuse the
     * same rule instead of matching again.
     */
    public static final Map<EntityKey, String> lordRuleForMobs = new HashMap<>();

    // Lord Compression section
    public static final String LORD_COMPRESSION_NBT_TAG = "BacchanalianMobs_Raid_LordCompression";
    /**
     * In-memory compression counters, one per player name, dimension and mob ID;
     * isCanceledByCompression appends a new entry when a lookup finds none.
     */
    public static final List<LordCompressionStorage> MOB_TYPES_TO_LORD_COMPRESSION = new ArrayList<>();
    /**
     * Counters for spawns with no known player, looked up by mob ID and dimension only, so all
     * such spawns of one mob type in a dimension share a count.
     */
    public static final List<LordCompressionStorage> MOB_TYPES_TO_LORD_COMPRESSION_NO_PLAYER = new ArrayList<>();
    // (the compressed lord tag are used to pass a compression caught count to the lord data)
    public static final String COMPRESSED_LORD_NBT_TAG = "BacchanalianMobs_Raid_CompressedLord";

    // Preferred distance section
    public static final List<LordPreferredDistanceStorage> PREFERRED_DISTANCE_FOR_LORDS = new ArrayList<>();
    /**
     * Compound in the player's persistent data, keyed by mob ID, holding the failed-attempt count
     * from the first distance ban of that mob type.
     */
    public static final String PREFERRED_DISTANCES_LORD_NBT_TAG = "BacchanalianMobs_Raid_PreferredDistances";
    /**
     * Compound in the player's persistent data, keyed by mob ID, holding a boolean; the second
     * phase sets it when a compression lord is refused for distance, and the first phase consumes
     * it for the next mob of that ID.
     */
    public static final String NEXT_MOB_WILL_BE_LORD_TAG = "BacchanalianMobs_Raid_NextMobWillBeLord";


    public static void setHandler(LordsConfigHandler configHandlerArg)
    {
        configHandler = configHandlerArg;
    }

    /**
     * Returns false if the mob was canceled by the compression; a mob without a known player is kept
     */
    public static boolean processLordSpawnFIRST(EntityLivingDataProvider entityData, String mobID, World world,
                                                EntityPlayerDataProvider playerData)
    {
        // With no player data, no compression counting happens and no rule name is recorded, so
        // the second phase has to match a rule on its own.
        if(playerData == null) return true;
        if(BacchanalianMobs.debug) System.out.println("processLordSpawnFIRST");

        JsonObject config = LordsConfigHandler.getNaturalSpawnConfig();
        // Rules are tried in the config object's entry order, and the method returns inside the
        // loop, so only the first rule that both applies and has a non-empty spawn type rule is
        // ever acted on.
        for(Map.Entry<String, JsonElement> entry : config.entrySet())
        {
            String name = entry.getKey();
            JsonObject rule = entry.getValue().getAsJsonObject();

            // check is rule can be applied to this mob
            if (!(configHandler.ruleAppliesToMob(rule, entityData))) {
                continue;
            }

            // load raw spawn data (from parent rule)
            String spawnTypeRaw = rule.get("Spawn type").getAsString();
            LordSpawnType spawnType = LordSpawnType.fromJson(spawnTypeRaw);

            // receive spawn type data
            String spawnTypeRuleName = rule.get("Spawn Rule").getAsString();
            JsonObject spawnTypeRule = LordsConfigHandler.getSpawnTypeRule(spawnTypeRuleName, spawnType);
            // A missing or empty spawn type rule skips this rule, which lets a later rule in the
            // config apply instead.
            if(spawnTypeRule == null || spawnTypeRule.entrySet().isEmpty())
            {
                continue;
            }
            boolean canceledByCompression = false;
            boolean skip = false;

            // check the preferred distance compression
            if(
                    playerData.hasKeyInPersistentNBT
                            (nbt -> nbt.func_74764_b(NEXT_MOB_WILL_BE_LORD_TAG))
                    &&
                    playerData.hasKeyInPersistentNBT
                            (nbt -> nbt.func_74775_l(NEXT_MOB_WILL_BE_LORD_TAG).func_74764_b(mobID))
                    &&
                    playerData.readFromPersistentNBT
                            (nbt -> nbt.func_74775_l(NEXT_MOB_WILL_BE_LORD_TAG).func_74767_n(mobID))
            )
            {
                skip = true;

                // Clearing the flag right away means only one following mob benefits from a single
                // distance refusal.
                playerData.writePersistentNBT
                        (nbt -> nbt.func_74775_l(NEXT_MOB_WILL_BE_LORD_TAG).func_74757_a(mobID, false));
                // The mob gets the compressed lord mark, carrying the counter value left by the
                // reset, so the second phase makes it a lord without counting it again.
                if(spawnType == LordSpawnType.COMPRESSION)
                    entityData.getEntityData_Actual().func_74768_a(COMPRESSED_LORD_NBT_TAG, 0);

            }

            // isCanceledByCompression increments the counter, so each unflagged compression spawn
            // counts exactly once here; a true result means the spawn is dropped.
            if(spawnType == LordSpawnType.COMPRESSION && !skip) // check the compression
            {
                if(BacchanalianMobs.debug) System.out.println("The spawn type is " + LordSpawnType.COMPRESSION);

                int mobsAmountToLord = getMobsAmountToLord
                        (rule, spawnTypeRule, entityData, mobID, world, playerData);

                canceledByCompression = isCanceledByCompression(mobsAmountToLord, entityData, mobID, playerData);
            }

            // Dropped mobs get no rule entry, and the caller learns of the drop through the false
            // return.
            if(!canceledByCompression)
            {
                lordRuleForMobs.put(EntityKey.getKey(entityData), name);
            }
            return !canceledByCompression;
        }
        // Reached only when no rule passes both checks; the mob is kept with no rule recorded.
        if(BacchanalianMobs.debug) System.out.println("True! (Keep this entity)");
        return true;
    }

    /**
     * Prefers the rule name the first phase stored for this mob, and otherwise falls back to the
     * first rule in config order that applies. It returns null when neither exists, and otherwise
     * wraps that rule's JSON in LordSpawnInputData.
     */
    public static LordSpawnInputData processLordSpawnSECOND
            (EntityLiving mob, String mobID, World world, @Nullable EntityPlayer targetPlayer,
             @Nullable RaidSpecificLordConfig raidSpecificLordConfig)
    {
        if(BacchanalianMobs.debug) System.out.println("processLordSpawnSECOND (1/2)");

        String ruleName = lordRuleForMobs.get(EntityKey.getKey(mob));
        JsonObject config = LordsConfigHandler.getNaturalSpawnConfig();
        // The fallback covers mobs the first phase kept without recording a rule, such as spawns
        // with no player data.
        if(ruleName == null)
        {
            for(Map.Entry<String, JsonElement> entry : config.entrySet())
            {
                String name = entry.getKey();
                JsonObject rule = entry.getValue().getAsJsonObject();

                // check is rule can be applied to this mob
                if (!(configHandler.ruleAppliesToMob(rule, mob))) {
                    continue;
                }
                ruleName = name;
                break;
            }
        }
        if(ruleName == null) return null;
        return new LordSpawnInputData(config.get(ruleName).getAsJsonObject());
    }

    public static CustomMobLord processLordSpawnSECOND(
            EntityLiving mob, String mobID, World world, @Nullable String spawnTypeRuleName,
            @Nullable CachedPlayerData targetPlayerData, LordSpawnInputData inputData,
            @Nullable RaidSpecificLordConfig raidSpecificLordConfig)
    {
        // Resolves the spawn type rule name into its JSON through the input's spawn type; a null
        // name passes a null rule, which makes a compression threshold fall back to the raw
        // default of 4.
        return processLordSpawnSECOND(
                mob, mobID, world,
                spawnTypeRuleName == null ? null :
                        LordsConfigHandler.getSpawnTypeRule(spawnTypeRuleName, inputData.spawnType),
                targetPlayerData, inputData, raidSpecificLordConfig);
    }

    /**
     * Returns the lord data built by LordsMain.makeLordData, or null when no lord is allowed. A
     * mob is allowed as a lord in three cases: it carries the compressed-lord mark, it passes the
     * compression threshold here, or it wins the CHOSEN chance roll. An allowed mob can still be
     * refused by the distance check. When it is not refused, its level is chosen by the input's
     * level mode.
     */
    private static CustomMobLord processLordSpawnSECOND
            (EntityLiving mob, String mobID, World world, @Nullable JsonObject spawnTypeRule,
             @Nullable CachedPlayerData targetPlayerData, LordSpawnInputData inputData,
             @Nullable RaidSpecificLordConfig raidSpecificLordConfig)
    {
        if(BacchanalianMobs.debug) System.out.println("processLordSpawnSECOND (2/2)");
        if(inputData == null) return null;

        boolean allowLord = false;
        boolean bypassFarCheck = false;
        // Mobs tagged as fake raid-config mobs never go through the distance check.
        if(mob.getEntityData().func_74764_b("BacchanalianMobs_Raid_FakeMobForRaidConfigMix"))
        {
            bypassFarCheck = true;
        }
        // farCheck variable section

        boolean banCauseTooFar = false;
        // Holds the player's failed-attempt count for this mob type; it is written to player NBT
        // only when the mob is banned.
        int failedAttempts = 0;

        // Becomes the compression threshold or the final CHOSEN chance and is passed on to
        // makeLordData; multipliedAmountToLevel is never changed here and is passed as 1.
        float multipliedAmountToSpawn = 0f;
        float multipliedAmountToLevel = 1f;

        LordSpawnType spawnType;
        // The mark was written by isCanceledByCompression when the count passed the threshold, or
        // by the first phase for a flagged mob, so this mob is a lord no matter what the chance says.
        if(mob.getEntityData().func_74764_b(COMPRESSED_LORD_NBT_TAG)) // need to always allow lord if it is compressed
        {
            allowLord = true;
            spawnType = LordSpawnType.COMPRESSION;
        }
        else // else make a chance from the config for a lord to be spawned
        {
            spawnType = inputData.spawnType;
            float multiplierSpawn = 1f;
            // This counts the mob again for mobs that reach this phase without the mark. Example
            // with a threshold of 4: counts 1 to 4 leave allowLord false, so the method returns
            // null. The fifth count exceeds 4 and makes the mob a lord.
            if(spawnType == LordSpawnType.COMPRESSION)
            {
                int mobsAmountToLord = getMobsAmountToLord(
                        inputData, spawnTypeRule, EntityLivingDataProvider.getProvider(mob), mobID, world, targetPlayerData);
                multipliedAmountToSpawn = mobsAmountToLord;

                boolean isCompressedLord = ! isCanceledByCompression(mobsAmountToLord,
                        EntityLivingDataProvider.getProvider(mob), mobID, targetPlayerData);

                if(isCompressedLord)
                {
                    allowLord = true;
                    /**
                     * if the mob can become a lord cause the compression, don't allow to cancel a lord
                     */
                    bypassFarCheck = true;
                }
            }
            else if(spawnType == LordSpawnType.CHOSEN)
            {
                if(BacchanalianMobs.debug) System.out.println("The spawn type is 'CHOSEN'");
                try {
                    JsonObject configSpawnType = LordsConfigHandler
                            .getSpawnTypeRule(inputData.spawnRuleName, spawnType);
                    /* get the raw chance to spawn a lord */
                    byte chanceFromConfig = configSpawnType.get("Chance").getAsByte();
                    if(chanceFromConfig < 0) chanceFromConfig *= -1;
                    if(chanceFromConfig > 100) chanceFromConfig = 100;
                    /* take the multipliers data */
                    JsonElement multipliersElement = configSpawnType.get(Multipliers.getMultipliersParameterName("Chance"));
                    JsonArray multipliers = multipliersElement == null ? null : multipliersElement.getAsJsonArray();

                    // Multipliers apply only when the array exists and is not empty; otherwise the
                    // multiplier stays 1.
                    if(multipliers != null && multipliers.size() >= 1)
                    {
                        multiplierSpawn = IntFromFloatPlusOne.getIntFromDouble(
                        Multipliers.getMultiplierFromJsonRule
                                (multipliers, EntityLivingDataProvider.getProvider(mob),
                                        Multipliers.MODE_LORD));
                    }

                    // Example: a chance of 30 with a multiplier of 1.5 gives 45, and the clamp
                    // keeps it. If the conversion yields 45, nextInt(100) rolls of 0 to 44 pass,
                    // which is 45 of 100 outcomes.
                    float chance = chanceFromConfig * multiplierSpawn;
                    chance = Math.max(0, Math.min(100, chance));
                    chance = IntFromFloatPlusOne.getIntFromFloat(chance, BacchanalianMobs.random);

                    allowLord = BacchanalianMobs.random.nextInt(100) < chance;
                    multipliedAmountToSpawn = chance;
                }
                catch (Exception e)
                {
                    // Any failure, such as a missing spawn rule or a missing "Chance" key, leaves
                    // allowLord false, so no lord is made.
                    e.printStackTrace();
                }
            }
            else // any other spawn type falls back to DEFAULT
            {
                // allowLord stays false on this path, so the return below always ends it with
                // null.
                spawnType = LordSpawnType.DEFAULT;
            }
        }

        // Null here means no lord; in this phase the mob is not dropped, it only lacks lord data.
        if(!allowLord) return null;

        // farCheck section work here
        if(allowLord && !bypassFarCheck)
        {
            if(targetPlayerData == null)
            {
                banCauseTooFar = false;
            }
            else {
                try {
                    // The preferred distance comes from the CHOSEN spawn type config even when the
                    // spawn type is compression. Example: a preferred distance of 32 gives a limit
                    // of 1024, and a mob 40 blocks away (1600) counts as a failed attempt.
                    int preferredDistance = LordsConfigHandler.getSpawnTypeChosen().get("Preferred distance to player").getAsInt();

                    if( mob.func_174818_b(targetPlayerData.position)
                            >
                        preferredDistance * preferredDistance) // squared distance against squared preferred distance
                    {
                        // Failed attempts are counted per player name, dimension and mob ID.
                        LordPreferredDistanceStorage storage =
                                LordPreferredDistanceStorage.getStorageForPlayer
                                        (targetPlayerData.name, (short) mob.field_71093_bK,
                                                mobID, PREFERRED_DISTANCE_FOR_LORDS);
                        storage.failedAttempts++;

                        // Example with a give-up limit of 3: attempts 1 to 3 are banned, while the
                        // fourth exceeds the limit, resets the counter to 0 and lets the lord
                        // spawn despite the distance.
                        if(storage.failedAttempts > LordsConfigHandler.getSpawnTypeChosen().get(
                                "Give up limit for Preferred distance").getAsInt())
                        {
                            if(BacchanalianMobs.debug) System.out.println("Give up");
                            storage.failedAttempts = 0;
                            failedAttempts = 0;
                            banCauseTooFar = false;
                        }
                        else {
                            banCauseTooFar = true;
                            failedAttempts = storage.failedAttempts;
                        }
                    }
                }
                catch (Exception e)
                {
                    // A missing config key aborts the check without setting a ban, so the lord is
                    // allowed.
                    if (BacchanalianMobs.debug) e.printStackTrace();
                }
            }

            if(banCauseTooFar)
            {
                if(BacchanalianMobs.debug) System.out.println("This mob was banned cause too far from target player");

                // The compound is created first so the per-mob writes below have a target.
                if(! targetPlayerData.hasKeyInPersistentNBT
                        (nbt -> nbt.func_74764_b(PREFERRED_DISTANCES_LORD_NBT_TAG)) )
                {
                    NBTTagCompound preferredDistancesLordTag = new NBTTagCompound();
                    targetPlayerData.writePersistentNBT(
                    nbt -> nbt.func_74782_a(PREFERRED_DISTANCES_LORD_NBT_TAG, preferredDistancesLordTag));
                }

                // The count is stored only the first time a mob ID is banned; later bans of the
                // same ID leave the stored value unchanged.
                if(! targetPlayerData.hasKeyInPersistentNBT
                        (nbt -> nbt.func_74775_l(PREFERRED_DISTANCES_LORD_NBT_TAG).func_74764_b(mobID)))
                {
                    final int finalFailedAttempts = failedAttempts;
                    targetPlayerData.writePersistentNBT
                    (nbt -> nbt.func_74775_l(PREFERRED_DISTANCES_LORD_NBT_TAG)
                                    .func_74768_a(mobID, finalFailedAttempts) );
                }
                // A compression lord whose counter was already reset would otherwise be lost.
                // Flagging the next mob of this ID lets the first phase give it the
                // compressed-lord mark, and that mark makes it a lord in this phase.
                if(spawnType == LordSpawnType.COMPRESSION) {
                    if (
                            !targetPlayerData.hasKeyInPersistentNBT
                                    (nbt -> nbt.func_74764_b(NEXT_MOB_WILL_BE_LORD_TAG))
                    ) {
                        NBTTagCompound tag = new NBTTagCompound();
                        targetPlayerData.writePersistentNBT(
                                nbt -> nbt.func_74782_a(NEXT_MOB_WILL_BE_LORD_TAG, tag));
                    }
                    if (
                            !targetPlayerData.hasKeyInPersistentNBT
                                    (nbt -> nbt.func_74775_l(NEXT_MOB_WILL_BE_LORD_TAG).func_74764_b(mobID))
                    ) {
                        targetPlayerData.writePersistentNBT
                                (nbt -> nbt.func_74775_l(NEXT_MOB_WILL_BE_LORD_TAG)
                                        .func_74757_a(mobID, true));

                    }
                }
                return null;
            }
        }

        byte lordLevel = 0;
        double multiplierLevel = 1;
        // The level multiplier is the product of every named multiplier; an empty list leaves it
        // at 1.
        if(!inputData.multipliersForLevel.isEmpty()) {
            for(String multiplierName : inputData.multipliersForLevel) {
                multiplierLevel *= Multipliers.getSingleMultiplier
                        (multiplierName, EntityLivingBaseDataProvider.getProvider(mob),
                                Multipliers.MODE_LORD);
            }
        }

        // level choose mode work here
        if(BacchanalianMobs.debug) System.out.println("Level mode is: " + inputData.levelMode);
        switch (inputData.levelMode)
        {
            case TRUE_RANDOM:
                // nextInt(6) yields 0 to 5, so the level is uniform over 1 to 6.
                lordLevel = (byte) (BacchanalianMobs.random.nextInt(6) + 1);
                break;
            case RANDOM_SCALED:
                JsonObject randomScaledConfig = LordsConfigHandler.getLevelModeRule(inputData.levelMode, inputData.levelRuleName);

                // Levels 6 down to 2 each get their own roll, and the first success wins. Example:
                // "Level 5" of 2.5 with a multiplier of 1.5 gives 3.75. That is 3 plus a 75%
                // chance of 4, and then rolls below that value succeed, for example 4 of 100.
                for(byte i = 6; i > 1; i--)
                {
                    try {
                        double basicValueForHighestLevel =
                                randomScaledConfig
                                        .get("Level " + i)
                                        .getAsDouble();

                        double scaledValueForHighestLevel = basicValueForHighestLevel * multiplierLevel;
                        int result = (int) scaledValueForHighestLevel;
                        byte additionalResult = BacchanalianMobs.random.nextInt(100) < (int) (100 * (scaledValueForHighestLevel - result)) ? (byte) 1 : (byte) 0;

                        if(BacchanalianMobs.debug) System.out.println("Chance from config: " + basicValueForHighestLevel + " || multiplier: " + multiplierLevel +
                                " || result: " + result + " || additional result: " +  additionalResult);
                        result = result + additionalResult;

                        if(BacchanalianMobs.random.nextInt(100) < result)
                        {
                            lordLevel = i;
                            break;
                        }
                        else if(BacchanalianMobs.debug) System.out.println("Random Scaled level selection: a level " + i + " was failed" +
                                " (roll is failed for chance " + result + ")");
                    }
                    catch (Exception e)
                    {
                        // A missing or unreadable level entry, including a missing config, skips
                        // only that level and moves on to the next lower one.
                        e.printStackTrace();
                    }
                }
                // Level 1 is the floor when no higher level wins its roll.
                if(lordLevel <= 0) lordLevel = 1;
                if(BacchanalianMobs.debug) System.out.println("Lord level after a Random Scaled level selection mode: " + lordLevel);
                break;
            case LINEAR:
                JsonObject linearConfig = LordsConfigHandler.getLevelModeRule(inputData.levelMode, inputData.levelRuleName);
                // Example: 2.5 times 1.5 gives 3.75, which truncates to 3; with the remainder
                // option it becomes 4 on rolls 0 to 74. Only the upper end is capped, at 6.
                double basicValue = linearConfig.get("Basic value").getAsFloat();
                double resultFloat =  basicValue * multiplierLevel;
                int result = (int) resultFloat;
                // the floating remainder is the percent chance to give one more level
                if(linearConfig.get("Remainder is chance to +1").getAsBoolean())
                {
                    if(BacchanalianMobs.random.nextInt(100) < (int) (100 * (resultFloat - result))) result++;
                }
                lordLevel = (byte) Math.min(result, 6);
                if(BacchanalianMobs.debug) System.out.println("Scaled result for level: " + result + ", final level: " + lordLevel);
                break;
            case DEFAULT:
            // The level stays 0 and is passed to makeLordData as is.
            default:
                LordLevelMode mode = LordLevelMode.DEFAULT;
        }

        // The dynamic compression settings pass straight through from the rule to the lord data.
        boolean enableDynamicCompression = inputData.dynamicCompressionEnabled;
        String dynamicCompressionRule = inputData.dynamicCompressionRule;

        // return lord
        if(BacchanalianMobs.debug) System.out.println("Make a lord data for this natural spawn");
        return LordsMain.makeLordData(
                mob,
                lordLevel,
                targetPlayerData,
                spawnType,
                inputData.levelMode,
                multipliedAmountToLevel,
                multipliedAmountToSpawn,
                inputData.hideLordData,
                inputData.showParticlesWhenDataHidden,
                enableDynamicCompression,
                dynamicCompressionRule,
                raidSpecificLordConfig);
    }

    /**
     * Wraps the raw rule JSON in LordSpawnInputData so that the first phase can share the
     * threshold logic used by the second phase.
     */
    private static int getMobsAmountToLord(
            JsonObject ruleConfig, JsonObject compressionRule, EntityLivingDataProvider mob, String mobID, World world,
            @Nullable EntityPlayerDataProvider targetPlayer)
    {
        return getMobsAmountToLord(
                new LordSpawnInputData(ruleConfig),
                compressionRule,
                mob, mobID, world, targetPlayer);
    }
    /**
     * Reads "Canceled mobs before lord" from the compression rule, defaulting to 4 when there is
     * no rule. It scales that value by the rule's multipliers and converts the result to an int. A
     * result of zero or below falls back to the raw value; for example, a multiplier of 0 gives 0
     * and so yields the raw 4.
     */
    private static int getMobsAmountToLord(
            LordSpawnInputData inputData, @Nullable JsonObject compressionRule, EntityLivingDataProvider mob, String mobID, World world,
            @Nullable EntityPlayerDataProvider targetPlayerData)
    {
        // get the mob count to the first lord from the config (just for the natural spawn lord compression)
        LordsConfigHandler.getSpawnTypeCompressionConfig();
        int canceledMobsRaw;
        if(compressionRule != null) canceledMobsRaw = compressionRule.get("Canceled mobs before lord").getAsInt();
        else canceledMobsRaw = 4;

        if(BacchanalianMobs.debug) System.out.println("Canceled mobs raw count: " + canceledMobsRaw);

        int canceledMobs = 0;
        if(compressionRule != null) {
            canceledMobs = IntFromFloatPlusOne.getIntFromDouble
                    (canceledMobsRaw * Multipliers.getMultiplierFromJsonRule
                            (compressionRule, "Canceled mobs before lord", mob));
        }
        if(canceledMobs <= 0)
        {
            if(BacchanalianMobs.debug) System.out.println("Use the raw value");
            canceledMobs = canceledMobsRaw;
        }
        return canceledMobs;
    }

    /**
     * Counts one more spawn of this mob type and returns true while the count stays at or below
     * the threshold. Example with a threshold of 4: counts 1 to 4 return true. The fifth count (5
     * > 4) marks the mob with the compressed-lord tag holding 4, the number dropped before it,
     * resets the counter to 0 and returns false.
     */
    private static boolean isCanceledByCompression
            (int canceledMobsToLord, EntityLivingDataProvider mob, String mobID,
             @Nullable EntityPlayerDataProvider targetPlayerData)
    {
        boolean canceledByCompression = false;

        int newCount;
        boolean noPlayer = (targetPlayerData == null);

        LordCompressionStorage storage;

        if(!noPlayer)
        {
            if(BacchanalianMobs.debug) System.out.println("Target player: " + targetPlayerData);

            // make tags if none

            targetPlayerData.writePersistentNBT
            (nbt -> {
                if(!nbt.func_74764_b(LORD_COMPRESSION_NBT_TAG)) {
                    NBTTagCompound lordCompressionTag = new NBTTagCompound();
                    nbt.func_74782_a(LORD_COMPRESSION_NBT_TAG, lordCompressionTag);
                }
                if(!nbt.func_74775_l(LORD_COMPRESSION_NBT_TAG).func_74764_b(mobID))
                {
                    nbt.func_74775_l(LORD_COMPRESSION_NBT_TAG).func_74768_a(mobID, 0);
                }
            });

            // try to get saved data
            LordCompressionStorage gottenStorage =
                    LordCompressionStorage.getStorageForPlayer(
                            targetPlayerData.getCustomName(),
                            (short) mob.getDimensionID(),
                            mobID, MOB_TYPES_TO_LORD_COMPRESSION);
            // make new storage cause no data was found
            if(gottenStorage == null)
            {
                storage = new LordCompressionStorage(
                        targetPlayerData.getCustomName(),
                        (short) mob.getDimensionID(),
                        mobID, 0);
                MOB_TYPES_TO_LORD_COMPRESSION.add(storage);
            }
            else storage = gottenStorage;

            // count this mob in the data-storage system
            storage.canceledMobsCount++;
            // write the count to the lord compression NBT tag
            targetPlayerData.writePersistentNBT(
                    nbt -> nbt.func_74775_l(LORD_COMPRESSION_NBT_TAG).
                            func_74768_a(mobID, storage.canceledMobsCount)
            );

            newCount = storage.canceledMobsCount;
        }
        else {
            if(BacchanalianMobs.debug) System.out.println("No target player!");
            // Without a player, the shared no-player counter is used and nothing is mirrored to
            // NBT.
            storage = LordCompressionStorage
                    .anyStorageForMob(MOB_TYPES_TO_LORD_COMPRESSION_NO_PLAYER,
                            mobID, (short) mob.getDimensionID());

            storage.canceledMobsCount++;

            newCount = storage.canceledMobsCount;
        }

        if(BacchanalianMobs.debug) System.out.println("Count: " + newCount);
        if(newCount > canceledMobsToLord) // make the lord
        {
            if(BacchanalianMobs.debug) System.out.println("Make a lord data with the compression mode! Canceled mobs before: " + (newCount - 1));

            // The mark value is the number of mobs dropped before this one; its presence makes the
            // second phase treat the mob as a compressed lord.
            mob.getEntityData_Actual().func_74768_a(COMPRESSED_LORD_NBT_TAG, newCount - 1);
            // The reset starts a fresh cycle, so the next lord again needs threshold plus one
            // spawns.
            storage.canceledMobsCount = 0;
            if(targetPlayerData != null) {
                targetPlayerData.writePersistentNBT(
                        nbt -> nbt.func_74775_l(LORD_COMPRESSION_NBT_TAG).func_74768_a(mobID, 0)
                );
            }
        }
        else
        {
            if(BacchanalianMobs.debug) System.out.println("This mob: " + mob + " was canceled by the compression");
            canceledByCompression = true;
        }
        return canceledByCompression;
    }
}
