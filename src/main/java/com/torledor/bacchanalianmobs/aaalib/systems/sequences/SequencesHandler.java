/*
 * Picks one value from a JSON rule by finding the first entry of a named sequence that matches the
 * given entity, falling back to a per-parameter default. A rule parameter X uses four keys:
 * "Sequence - X" holds the value array, "Sequence type - X" and "Sequence name - X" locate a
 * source array in the config of the static handler, and "Default Sequence value - X" holds the
 * fallback. getSequenceElement reads these keys, asks getElementInSequence for the 1-based
 * position of the first matching source entry, and uses it to index the value array. The
 * constructor must run before any lookup, and every instance shares the one handler it stores.
 */
package com.torledor.bacchanalianmobs.aaalib.systems.sequences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.EnumSequenceType;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.targetplayer.GetTargetPlayer;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;
import com.torledor.bacchanalianmobs.etc.utils.srp.GetEvolutionPhase;

import java.util.Collection;

public class SequencesHandler {

    /**
     * Integer.MIN_VALUE can never be a 1-based position, so it marks that no source entry matched
     * or that the needed integration is off.
     */
    public static final int NOT_FOUND_IN_SEQUENCE = Integer.MIN_VALUE;
    /**
     * Replaced by each constructor call; the last handler passed in serves all static lookups.
     */
    private static SequencesConfigHandler HANDLER;

    public SequencesHandler(SequencesConfigHandler handler) {
        HANDLER = handler;
    }

    private static String processParameterName(String parameterName) {
        return "Sequence - " + parameterName;
    }

    /**
     * Use while parsing json config files.
     *
     * @param parameterName Name of The parameter (displayed in the json file) to look for Sequence
     * @return {@code true} if Sequence has been found for the specified parameter
     */
    public static boolean isSequence(JsonObject rule, String parameterName) {

        // Only the value-array key is checked; the type and name keys that getSequenceElement
        // reads are not.
        if (rule.has(processParameterName(parameterName)))
            return true;

        return false;
    }

    /**
     * Use while getting parameters from the json files.
     *
     * @return A sequence value
     */
    public static JsonElement getSequenceElement(JsonObject ruleObject, String dataName, EntityLivingBaseDataProvider entity) {

        // The type and name keys must be present in the rule, because their values are read with
        // getAsString and are never checked first.
        EnumSequenceType sequenceType = SerializableEnum.fromJsonString(EnumSequenceType.class,
                getSequenceTypeForParameter(ruleObject, dataName));

        String sequenceName = getSequenceNameForParameter(ruleObject, dataName);
        JsonArray sequenceOfValues = ruleObject.get(processParameterName(dataName)).getAsJsonArray();

        // A not-found result minus one wraps around to Integer.MAX_VALUE
        int index = getElementInSequence(sequenceType, sequenceName, entity) - 1;
        // Positions are 1-based, so subtracting one gives the array index: a match at position 2
        // returns the value at index 1. The value array needs at least as many entries as the
        // source array for a match near the end to have a value.
        if (index != NOT_FOUND_IN_SEQUENCE && index != Integer.MAX_VALUE) {
            return sequenceOfValues.get(index);
        }

        // Reached when nothing matched, the integration is off or the type has no case; with no
        // default key either, Crash.crashGame is called and null is returned.
        if (ruleObject.has(getSequenceDefaultValueParameterName(dataName)))
            return ruleObject.get(getSequenceDefaultValueParameterName(dataName));
        else {
            Crash.crashGame();
            return null;
        }
    }

    // Get Sequence type:

    private static String getSequenceTypeForParameter(JsonObject ruleObject, String parameterName) {
        return ruleObject.get(processSequenceTypeParameterName(parameterName)).getAsString();
    }

    private static String processSequenceTypeParameterName(String parameterName) {
        return "Sequence type - " + parameterName;
    }

    // Get Sequence name:

    private static String getSequenceNameForParameter(JsonObject ruleObject, String parameterName) {
        return ruleObject.get(getSequenceNameParameterName(parameterName)).getAsString();
    }

    private static String getSequenceNameParameterName(String parameterName) {
        return "Sequence name - " + parameterName;
    }

    // Get Default value:

    private static String getSequenceDefaultValueParameterName(String parameterName) {
        return "Default Sequence value - " + parameterName;
    }

    /**
     * @return Element position in a given Sequence.
     * If element not found - {@link SequencesHandler#NOT_FOUND_IN_SEQUENCE} will be returned.
     */
    private static int getElementInSequence(EnumSequenceType sequenceType, String sequenceName, EntityLivingBaseDataProvider entity) {

        // The config nests type name, then sequence name, then an array of source entries; a type
        // or name missing from the config makes this chain throw before any matching happens.
        JsonArray sequenceOfSources = HANDLER.getConfigData()
                .get(sequenceType.getActualName()).getAsJsonObject()
                .get(sequenceName).getAsJsonArray();

        // Only GAME_STAGES and SRP_EVO_PHASES have matching logic; any other type breaks out to
        // the not-found return.
        switch (sequenceType) {
            default:break;
            case GAME_STAGES:
                if (BacchanalianMobs.gameStagesIntegration) {
                    EntityPlayerDataProvider targetPlayer = GetTargetPlayer.getTargetPlayerData(entity);
                    // An entity with no resolvable target player matches nothing and falls through
                    // to the not-found return.
                    if (targetPlayer == null)
                        break;

                    Collection<String> playerStages = targetPlayer.getGameStages();
                    String tempStageID;
                    boolean isStageValid = true, isStageInverse = false;

                    int index = 0;

                    for (JsonElement elementInSequence : sequenceOfSources) {

                        // The position advances before the null skip, so positions stay aligned
                        // with the value array even when an entry is skipped.
                        index++;
                        if (elementInSequence == null)
                            continue;

                        // An entry that is itself an array matches if any one of its stage IDs
                        // matches, and reports the outer position: for ["a", ["b", "c"]] a player
                        // holding only c gets 2.
                        if (elementInSequence.isJsonArray()) {

                            for (JsonElement elementInNestedArray : elementInSequence.getAsJsonArray()) {

                                tempStageID = elementInNestedArray.getAsString();

                                if (tempStageID == null || tempStageID.isEmpty())
                                    continue;

                                isStageInverse = false;

                                // A leading '-' inverts the test, so the entry matches when the
                                // player lacks the stage, while a leading '+' is only stripped;
                                // "-nether" matches a player without the stage nether.
                                if (tempStageID.startsWith("-")) {
                                    isStageInverse = true;
                                    tempStageID = tempStageID.substring(1);
                                } else if (tempStageID.startsWith("+")) {
                                    tempStageID = tempStageID.substring(1);
                                }

                                isStageValid = playerStages.contains(tempStageID);

                                if (isStageInverse ? !isStageValid : isStageValid)
                                    return index;
                            }
                        } else if (elementInSequence.isJsonPrimitive()) {

                            tempStageID = elementInSequence.getAsString();

                            if (tempStageID == null || tempStageID.isEmpty())
                                continue;

                            isStageInverse = false;

                            if (tempStageID.startsWith("-")) {
                                isStageInverse = true;
                                tempStageID = tempStageID.substring(1);
                            } else if (tempStageID.startsWith("+")) {
                                tempStageID = tempStageID.substring(1);
                            }

                            isStageValid = playerStages.contains(tempStageID);

                            if (isStageInverse ? !isStageValid : isStageValid)
                                return index;
                        }
                    }
                } else {
                    // Without the Game Stages integration the whole sequence counts as not found,
                    // and the message prints only in debug mode.
                    if (HANDLER.debug())
                        System.err.println("A Game Stages sequence used, but the Game Stages mod is not installed!");

                    return NOT_FOUND_IN_SEQUENCE;
                }
                break;
            case SRP_EVO_PHASES:
                if (BacchanalianMobs.srParasitesIntegration) {

                    // The current phase is read once and compared by exact byte equality with each
                    // listed phase.
                    byte currentPhase = GetEvolutionPhase.getCurrentPhase(entity);

                    int index = 0;

                    for (JsonElement elementInSequence : sequenceOfSources) {

                        index++;
                        if (elementInSequence == null)
                            continue;

                        // A nested array lists several phases for one position: with [0, [1, 2],
                        // 3] an entity in phase 2 gets position 2.
                        if (elementInSequence.isJsonArray()) {

                            byte phase;

                            for (JsonElement elementInNestedArray : elementInSequence.getAsJsonArray()) {

                                phase = elementInNestedArray.getAsByte();

                                if (phase != currentPhase)
                                    continue;
                                // Else:
                                return index;
                            }
                        } else if (elementInSequence.isJsonPrimitive()) {

                            byte phase = elementInSequence.getAsByte();

                            if (phase != currentPhase)
                                continue;
                            // Else:
                            return index;
                        }
                    }
                } else {
                    if (HANDLER.debug())
                        System.err.println("SRParasites mod not installed, unable to use SRP evolution phases as a sequence");

                    return NOT_FOUND_IN_SEQUENCE;
                }
        }

        if (HANDLER.debug()) System.out.println("Not found in sequence, so - fallback");
        return NOT_FOUND_IN_SEQUENCE;
    }
}
