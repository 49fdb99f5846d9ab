/*
 * Computes a numeric factor for a named parameter of a JSON rule by combining multiplier
 * definitions looked up by name. The entry points narrow the input step by step. A rule plus a
 * parameter name selects an array of multiplier names, and the array is converted to strings. Each
 * name is then evaluated by getSingleMultiplier and the results are multiplied together. Condition
 * checks go through the handler passed to the constructor, so an instance must be built before any
 * lookup. The mode byte only affects raid-number scaling.
 */
package com.torledor.bacchanalianmobs.aaalib.systems.multipliers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.sequences.SequencesHandler;
import com.torledor.bacchanalianmobs.aaalib.util.math.IntFromFloatPlusOne;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.NearbyDifficulty;

import java.util.Iterator;
import java.util.Map.Entry;

import net.minecraft.entity.EntityLivingBase;

public class Multipliers {


	// --------------------------------------------------------------------------------------------------------------------------------
	// Static properties
	// --------------------------------------------------------------------------------------------------------------------------------

	public static final byte MODE_DEFAULT;
	public static final byte MODE_RAID_SPAWN;
	public static final byte MODE_LORD;
	/**
	 * Neutral value, returned whenever a rule, list or name yields nothing to apply.
	 */
	public static final double DEFAULT_MULTIPLIER = 1;

	private static MultipliersConfigHandler configHandler;
	
	static {
		// Modes are numbered in declaration order from 0, giving DEFAULT 0, RAID_SPAWN 1 and LORD
		// 2.
		byte counter = 0;

		final byte defaultMode = counter++;
		MODE_DEFAULT = defaultMode;

		final byte raidSpawnMode = counter++;
		MODE_RAID_SPAWN = raidSpawnMode;

		final byte lordMode = counter++;
		MODE_LORD = lordMode;
	}

	// --------------------------------------------------------------------------------------------------------------------------------
	// Constructor
	// --------------------------------------------------------------------------------------------------------------------------------
	
	public Multipliers(final MultipliersConfigHandler instance) {
		// Stores into a static field, so the most recently constructed instance serves every
		// static method below.
		configHandler = instance;
	}

	// --------------------------------------------------------------------------------------------------------------------------------
	// Static methods
	// --------------------------------------------------------------------------------------------------------------------------------
	
	public static double getMultiplierFromJsonRule(final JsonObject rule, final String parameterName, final EntityLivingBase entity) {
		return getMultiplierFromJsonRule(rule, parameterName, EntityLivingBaseDataProvider.getProvider(entity), MODE_DEFAULT);
	}

	public static double getMultiplierFromJsonRule(final JsonObject rule, final String parameterName, final EntityLivingBase entity, final byte multiplierMode) {
		return getMultiplierFromJsonRule(rule, parameterName, EntityLivingBaseDataProvider.getProvider(entity), multiplierMode);
	}

	public static double getMultiplierFromJsonRule(final JsonObject rule, final String parameterName, final EntityLivingBaseDataProvider entity) {
		return getMultiplierFromJsonRule(rule, parameterName, entity, MODE_DEFAULT);
	}

    public static double getMultiplierFromJsonRule(final JsonObject rule, final String parameterName, final EntityLivingBaseDataProvider entity, final byte multiplierMode) {
        // Both the parameter and a companion array must be present; for parameter "Health" the
        // array key is "Multipliers - Health". A missing key, a non-array value or an empty array
        // all give 1.
        if (rule.has(parameterName)) {
            final String multipliersName = Multipliers.getMultipliersParameterName(parameterName);
            if (rule.has(multipliersName) && rule.get(multipliersName).isJsonArray()) {
                final JsonArray multipliersForParameter = rule.get(multipliersName).getAsJsonArray();
                if (multipliersForParameter != null && 0 < multipliersForParameter.size()) {
                    return getMultiplierFromJsonRule(multipliersForParameter, entity, multiplierMode);
                }
            }
        }
        return DEFAULT_MULTIPLIER;
    }

    public static double getMultiplierFromJsonRule(final JsonArray multiplierNamesRaw, final EntityLivingBaseDataProvider entity, final byte multiplierMode) {
        final String[] names = new String[multiplierNamesRaw.size()];
        // If any element cannot be read as a string, the whole list is abandoned and 1 is
        // returned, rather than just skipping that element.
        try {
            for (int i = 0; i < multiplierNamesRaw.size(); i++) {
                names[i] = multiplierNamesRaw.get(i).getAsString();
            }
        } catch (Exception e) {
            printParsingError(e);
            return DEFAULT_MULTIPLIER;
        }
        return getMultiplierFromJsonRule(names, entity, multiplierMode);
    }

    private static void printParsingError(final Exception e) {
        // Parsing errors are printed only in debug mode.
        if (BacchanalianMobs.debug) {
            System.err.println("Unable to parse this " + JsonArray.class.getSimpleName() + ". Stack trace:");
            e.printStackTrace();
        }
    }

    public static double getMultiplierFromJsonRule(final String[] multiplierNames, final EntityLivingBaseDataProvider entity, final byte multiplierMode) {

        double mult = DEFAULT_MULTIPLIER;

        for (String multiplierRuleNameRaw : multiplierNames) {
            // Null and empty names are skipped because getSingleMultiplier reads the first
            // character. Results multiply, so names yielding 2 and 0.5 give 1.
            if (multiplierRuleNameRaw != null && !multiplierRuleNameRaw.isEmpty()) {
                mult *= getSingleMultiplier(multiplierRuleNameRaw, entity, multiplierMode);
            }
        }

        return mult;
    }

    public static double getSingleMultiplier(final String multiplierRuleNameRaw, final EntityLivingBaseDataProvider entity, final byte multiplierMode) {
        double mult = DEFAULT_MULTIPLIER;
        // A leading "*" or "/" picks the operation and is stripped from the lookup name. Any other
        // first character keeps the full name and multiplies, so "/Strength" looks up "Strength"
        // and divides.
        final char charFirst = multiplierRuleNameRaw.charAt(0);
        final String multiplierRuleName;
        EnumMultiplierOperation operation;
        if (charFirst == EnumMultiplierOperation.MULTIPLICATION.getActualName_Char() || charFirst == EnumMultiplierOperation.DIVISION.getActualName_Char()) {
            multiplierRuleName = multiplierRuleNameRaw.substring(1);
            operation = EnumMultiplierOperation.getOperationFromChar(charFirst);
        }
        else {
            multiplierRuleName = multiplierRuleNameRaw;
            operation = EnumMultiplierOperation.defaultOperation();
        }

        final JsonObject multiplierRule = MultipliersConfigHandler.getMultiplierByName(multiplierRuleName);
        // Unknown names and empty definitions contribute 1, as does a definition whose own
        // conditions fail below.
        if (multiplierRule == null || multiplierRule.entrySet().isEmpty()) {
            return mult;
        }

        if (!configHandler.appliedByConditions(multiplierRule, entity)) {
            return mult;
        }

        // Sections run in a fixed order: Simple, Sequence, difficulty, time, then raid number.
        // Each section starts from the running value the one before left, and every entry in a
        // section is gated by its own conditions.
        if (multiplierRule.has("Simple")) {
            final Iterator<Entry<String, JsonElement>> jsonIteratorSimple = multiplierRule.get("Simple").getAsJsonObject().entrySet().iterator();
            Entry<String, JsonElement> entrySimple;
            JsonObject aSimpleRule;
            while (jsonIteratorSimple.hasNext()) {
                entrySimple = jsonIteratorSimple.next();
                aSimpleRule = entrySimple.getValue().getAsJsonObject();
                if (!configHandler.appliedByConditions(aSimpleRule, entity)) {
                    continue;
                }
                final double simpleMultiplier = aSimpleRule.get("Multiplier").getAsDouble();
                // The running value starts at 1, so under "/" one entry with Multiplier 2 gives
                // 0.5, and a second entry with 4 gives 0.125.
                mult = operation.process(mult, simpleMultiplier);
            }
        }

        if (multiplierRule.has("Sequence")) {
            final Iterator<Entry<String, JsonElement>> jsonIteratorSequence = multiplierRule.get("Sequence").getAsJsonObject().entrySet().iterator();
            Entry<String, JsonElement> entrySequence;
            JsonObject aSequenceRule;
            JsonElement elementInSequence;
            while (jsonIteratorSequence.hasNext()) {
                entrySequence = jsonIteratorSequence.next();
                aSequenceRule = entrySequence.getValue().getAsJsonObject();
                if (!configHandler.appliedByConditions(aSequenceRule, entity)) {
                    continue;
                }
                // The value comes from SequencesHandler for this entity and must be readable as a
                // double.
                elementInSequence = SequencesHandler.getSequenceElement(aSequenceRule,"Multiplier", entity);
                mult = operation.process(mult, elementInSequence.getAsDouble());
            }
        }

        if (multiplierRule.has("Scale by Difficulty")) {
            final Iterator<Entry<String, JsonElement>> jsonIterator = multiplierRule.get("Scale by Difficulty").getAsJsonObject().entrySet().iterator();
            Entry<String, JsonElement> entry;
            JsonObject aDifficultyScaleRule;
            while (jsonIterator.hasNext()) {
                entry = jsonIterator.next();
                aDifficultyScaleRule = entry.getValue().getAsJsonObject();
                if (!configHandler.appliedByConditions(aDifficultyScaleRule, entity)) {
                    continue;
                }
                // Difficulty is sampled again for each entry that passes its conditions.
                double difficulty = NearbyDifficulty.getNearbyDifficulty(entity, (byte) 10);
                // Below Difficulty Min the entry is skipped entirely, while above Difficulty Max
                // the value is capped rather than skipped.
                if (aDifficultyScaleRule.has("Difficulty Min") && (difficulty < aDifficultyScaleRule.get("Difficulty Min").getAsDouble())) {
                    continue;
                }
                if (aDifficultyScaleRule.has("Difficulty Max")) {
                    difficulty = Math.min(difficulty, aDifficultyScaleRule.get("Difficulty Max").getAsDouble());
                }
                // Target Difficulty has no default, so every entry needs it. Example: difficulty
                // 30 with target 20 gives 1.5, which a Max of 1.25 lowers to 1.25.
                double difficultyMultiplier = difficulty / aDifficultyScaleRule.get("Target Difficulty").getAsDouble();
                if (aDifficultyScaleRule.has("Max")) {
                    difficultyMultiplier = Math.min(difficultyMultiplier, aDifficultyScaleRule.get("Max").getAsDouble());
                }
                if (aDifficultyScaleRule.has("Min")) {
                    // Min is applied after Max, so if Min exceeds Max the result is Min.
                    difficultyMultiplier = Math.max(difficultyMultiplier, aDifficultyScaleRule.get("Min").getAsDouble());
                }
                mult = operation.process(mult, difficultyMultiplier);
            }
        }

        if (multiplierRule.has("Scale by Time")) {
            final Iterator<Entry<String, JsonElement>> jsonIterator = multiplierRule.get("Scale by Time").getAsJsonObject().entrySet().iterator();
            Entry<String, JsonElement> entry;
            JsonObject aTimeScaleRule;
            while (jsonIterator.hasNext()) {
                entry = jsonIterator.next();
                aTimeScaleRule = entry.getValue().getAsJsonObject();
                if (!configHandler.appliedByConditions(aTimeScaleRule, entity)) {
                    continue;
                }
                long time = NearbyDifficulty.getNearbyTime(entity, (byte) 10);
                // Uses the same gating as difficulty: a time below Time Min skips the entry, and a
                // time above Time Max is capped.
                if (aTimeScaleRule.has("Time Min") && (time < aTimeScaleRule.get("Time Min").getAsLong())) {
                    continue;
                }
                if (aTimeScaleRule.has("Time Max")) {
                    time = Math.min(time, aTimeScaleRule.get("Time Max").getAsLong());
                }
                // The division keeps the fraction. For example, a time of 50 with a target of 120
                // gives about 0.42 before the Min and Max clamps.
                double timeMultiplier = time / aTimeScaleRule.get("Target Time").getAsDouble();
                if (aTimeScaleRule.has("Max")) {
                    timeMultiplier = Math.min(timeMultiplier, aTimeScaleRule.get("Max").getAsDouble());
                }
                if (aTimeScaleRule.has("Min")) {
                    timeMultiplier = Math.max(timeMultiplier, aTimeScaleRule.get("Min").getAsDouble());
                }
                mult = operation.process(mult, timeMultiplier);
            }
        }

        // Raid scaling applies only in raid-spawn mode and only for a player. In any other mode,
        // or for a non-player, the whole section is ignored.
        if (multiplierRule.has("Scale by Raid Number") && multiplierMode == Multipliers.MODE_RAID_SPAWN && entity instanceof EntityPlayerDataProvider) {
            final Iterator<Entry<String, JsonElement>> jsonIterator = multiplierRule.get("Scale by Raid Number").getAsJsonObject().entrySet().iterator();
            Entry<String, JsonElement> entry;
            JsonObject aRaidNumberScaleRule;
            while (jsonIterator.hasNext()) {
                entry = jsonIterator.next();
                aRaidNumberScaleRule = entry.getValue().getAsJsonObject();
                if (!configHandler.appliedByConditions(aRaidNumberScaleRule, entity)) {
                    continue;
                }

                final EntityPlayerDataProvider playerData = (EntityPlayerDataProvider) entity;
                // The total raid count is read from the player's persistent NBT.
                int raidNumber = (int) playerData.readFromPersistentNBT(nbt -> nbt.func_74762_e("BacchanalianMobs_Raid_TotalRaidCount"));
                if (aRaidNumberScaleRule.has("Raid Number Min") && (raidNumber < aRaidNumberScaleRule.get("Raid Number Min").getAsInt())) {
                    continue;
                }
                if (aRaidNumberScaleRule.has("Raid Number Max")) {
                    try {
                        raidNumber = Math.min(raidNumber, aRaidNumberScaleRule.get("Raid Number Max").getAsInt());
                    } catch (Exception e) {
                        // Don't interrupt, just continue but don't change data
                    }
                }
                // The ratio is computed in float and turned into an int by IntFromFloatPlusOne, so
                // this factor is always a whole number. Max and Min are then applied as integers,
                // with Min last.
                int raidNumberMultiplier = IntFromFloatPlusOne.getIntFromFloat(raidNumber / (float) aRaidNumberScaleRule.get("Target Raid Number").getAsInt());
                if (aRaidNumberScaleRule.has("Max")) {
                    raidNumberMultiplier = Math.min(raidNumberMultiplier, aRaidNumberScaleRule.get("Max").getAsInt());
                }
                if (aRaidNumberScaleRule.has("Min")) {
                    raidNumberMultiplier = Math.max(raidNumberMultiplier, aRaidNumberScaleRule.get("Min").getAsInt());
                }
                mult = operation.process(mult, raidNumberMultiplier);
            }
        }

        return mult;
    }

    public static String getMultipliersParameterName(final String parameterName) {
    	return "Multipliers - " + parameterName;
	}
}
