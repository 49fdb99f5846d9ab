package com.torledor.bacchanalianmobs.aaalib.systems.conditions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.config.ConfigConstants;
import com.torledor.bacchanalianmobs.aaalib.config.util.ArrayContains;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.targetplayer.GetTargetPlayer;
import com.torledor.bacchanalianmobs.etc.utils.DimensionTimeTracker;
import com.torledor.bacchanalianmobs.etc.utils.server.RenderDistanceManager;
import com.torledor.bacchanalianmobs.etc.utils.srp.GetEvolutionPhase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;

/**
 * Checks a rule's "Conditions" object against an entity. Every key present must pass and unknown
 * keys are ignored, so a missing or empty object passes. The keys:
 * <ul>
 *     <li>"Dimensions": dimension ids, the entity's dimension must be one of them;</li>
 *     <li>"SRParasites evolution phases": phases, the current one must be among them;</li>
 *     <li>"Stages": game stages, "stage" or "+stage" must be held and "-stage" must not be;</li>
 *     <li>"Nearby players Min" / "Nearby players Max": how many cached players are near;</li>
 *     <li>"Difficulty Min" / "Difficulty Max": the tested player's difficulty points;</li>
 *     <li>"Time Min" / "Time Max": the tested player's ticks in its current dimension.</li>
 * </ul>
 * Both ends of a range are inclusive, and a Max of "x" means no upper bound.
 */
public class Conditions {

    // --------------------------------------------------------------------------------------------------------------------------------
    // Constants
    // --------------------------------------------------------------------------------------------------------------------------------

    public static final String DIMENSIONS = "Dimensions";
    public static final String SRP_EVO_PHASES = ConfigConstants.Sequences.SRP_EVO_PHASES;
    public static final String STAGES = ConfigConstants.Sequences.STAGES;
    public static final String NEARBY_PLAYERS_MIN = "Nearby players Min";
    public static final String NEARBY_PLAYERS_MAX = "Nearby players Max";
    /**
     * Only a JSON string equal to this, case included, lifts a Max; any other Max value is read as
     * a number.
     */
    public static final String NO_UPPER_BOUND = "x";

    /**
     * Key of the difficulty points in the player's persistent NBT; a player without persistent NBT
     * reads as 0 points.
     */
    private static final String DIFFICULTY_POINTS_TAG = "BacchanalianMobs_Difficulty_PlayerDifficultyPoints";

    // --------------------------------------------------------------------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------------------------------------------------------------------

    public static boolean checkConditions(@Nullable JsonObject conditions, EntityLivingBase entity) {
        // The short overloads pass no target player and test stages on the players near the
        // entity.
        return checkConditions(conditions, EntityLivingBaseDataProvider.getProvider(entity), null, false);
    }

    public static boolean checkConditions(@Nullable JsonObject conditions, EntityDataProvider entity) {
        return checkConditions(conditions, entity, null, false);
    }

    public static boolean checkConditions(@Nullable JsonObject conditions, EntityDataProvider entity, boolean playerOnly) {
        return checkConditions(conditions, entity, null, playerOnly);
    }

    public static boolean checkConditions(@Nullable JsonObject conditions, EntityLivingBase entity, @Nullable CachedPlayerData targetPlayer, boolean playerOnly) {
        return checkConditions(conditions, EntityLivingBaseDataProvider.getProvider(entity), targetPlayer, playerOnly);
    }

    /**
     * @param targetPlayer the player whose difficulty and time are tested; when null, the entity
     *                     itself if it is a player, otherwise the player it was spawned for
     * @param playerOnly   stages are tested on that player alone instead of on the players near
     *                     the entity
     */
    public static boolean checkConditions(@Nullable JsonObject conditions, EntityDataProvider entity, @Nullable CachedPlayerData targetPlayer, boolean playerOnly) {
        // A missing or empty object passes without reading anything from the entity.
        if (conditions == null || conditions.entrySet().isEmpty()) {
            return true;
        }
        // A whole rule or entry may be passed instead of its conditions: its own "Conditions"
        // object is tested then, and an entry without one has only keys ignored here.
        if (conditions.has(ConfigConstants.CONDITIONS) && conditions.get(ConfigConstants.CONDITIONS).isJsonObject()) {
            // The outer object's other keys are ignored once a nested "Conditions" object is
            // found.
            return checkConditions(conditions.getAsJsonObject(ConfigConstants.CONDITIONS), entity, targetPlayer, playerOnly);
        }

        if (conditions.has(DIMENSIONS)
                && !ArrayContains.arrayContains(conditions.getAsJsonArray(DIMENSIONS), entity.getDimensionID())) {
            return failed(DIMENSIONS);
        }
        if (conditions.has(SRP_EVO_PHASES)
                && !ArrayContains.arrayContains(conditions.getAsJsonArray(SRP_EVO_PHASES), GetEvolutionPhase.getCurrentPhase(entity))) {
            return failed(SRP_EVO_PHASES);
        }

        // The target player is looked up only when a key reads it; stages need it only in
        // playerOnly mode, otherwise they are tested on nearby players.
        final boolean playerNeeded = conditions.has(ConfigConstants.DIFFICULTY_MIN) || conditions.has(ConfigConstants.DIFFICULTY_MAX)
                || conditions.has(ConfigConstants.TIME_MIN) || conditions.has(ConfigConstants.TIME_MAX)
                || (playerOnly && conditions.has(STAGES));
        // May be null: stagesPassed then treats it as holding no stages, and the difficulty and
        // time checks fail.
        final EntityPlayerDataProvider player = playerNeeded
                ? (targetPlayer != null ? targetPlayer : GetTargetPlayer.getTargetPlayerData(entity))
                : null;

        // Keys are tested in this fixed order and the first failing one ends the check, so the
        // debug output names only that key.
        if (conditions.has(STAGES) && !stagesPassed(conditions, entity, player, playerOnly)) {
            return failed(STAGES);
        }
        // Both bounds are inclusive: Min 1 with Max 1 passes only with exactly one player near.
        if (conditions.has(NEARBY_PLAYERS_MIN) || conditions.has(NEARBY_PLAYERS_MAX)) {
            final int renderDistanceArea = RenderDistanceManager.getRenderDistanceDimension(entity.getDimensionID()) + NearbyPlayers_new.RENDER_DISTANCE_THRESHOLD;
            final int nearbyPlayers = NearbyPlayers_new.getPlayersInArea(renderDistanceArea, entity).size();
            if (!withinBounds(conditions, NEARBY_PLAYERS_MIN, NEARBY_PLAYERS_MAX, nearbyPlayers)) {
                return failed("Nearby players");
            }
        }
        if (conditions.has(ConfigConstants.DIFFICULTY_MIN) || conditions.has(ConfigConstants.DIFFICULTY_MAX)) {
            // Without a player to ask, a difficulty range cannot be met.
            if (player == null) return failed("Difficulty");
            final double difficulty = player.readFromPersistentNBT(nbt -> nbt == null ? 0.0D : nbt.func_74769_h(DIFFICULTY_POINTS_TAG));
            if (!withinBounds(conditions, ConfigConstants.DIFFICULTY_MIN, ConfigConstants.DIFFICULTY_MAX, difficulty)) {
                return failed("Difficulty");
            }
        }
        if (conditions.has(ConfigConstants.TIME_MIN) || conditions.has(ConfigConstants.TIME_MAX)) {
            if (player == null) return failed("Time");
            if (!withinBounds(conditions, ConfigConstants.TIME_MIN, ConfigConstants.TIME_MAX, DimensionTimeTracker.getTimeInDimension(player))) {
                return failed("Time");
            }
        }
        return true;
    }

    /**
     * Required stages must all belong to one player; an excluded stage fails if any tested player
     * has it.
     */
    private static boolean stagesPassed(JsonObject conditions, EntityDataProvider entity, @Nullable EntityPlayerDataProvider player, boolean playerOnly) {
        // A "-" prefix excludes, a "+" prefix or none requires; substring(1) drops a one-character
        // prefix. Empty strings are skipped.
        final List<String> required = new ArrayList<>();
        final List<String> excluded = new ArrayList<>();
        for (JsonElement element : conditions.getAsJsonArray(STAGES)) {
            final String stage = element.getAsString();
            if (stage.startsWith(ConfigConstants.MUST_HAVE_NOT_PREFIX_UNIVERSAL)) {
                excluded.add(stage.substring(1));
            } else if (stage.startsWith(ConfigConstants.MUST_HAVE_PREFIX_UNIVERSAL)) {
                required.add(stage.substring(1));
            } else if (!stage.isEmpty()) {
                required.add(stage);
            }
        }

        if (playerOnly) {
            // With no player or no stage list, a non-empty required list fails and no excluded
            // stage can match.
            final Collection<String> stages = (player == null || player.getGameStages() == null)
                    ? Collections.emptyList() : player.getGameStages();
            if (!stages.containsAll(required)) return false;
            for (String stage : excluded) {
                if (stages.contains(stage)) return false;
            }
            return true;
        }

        // An empty required list skips the nearby lookup and passes.
        if (!required.isEmpty() && !GameStageCondition_new.isGameStageNearby_new(entity, required)) return false;
        // Excluded stages are asked about one at a time, so any one of them held nearby fails.
        for (String stage : excluded) {
            if (GameStageCondition_new.isGameStageNearby_new(entity, stage)) return false;
        }
        return true;
    }

    private static boolean withinBounds(JsonObject conditions, String minKey, String maxKey, double value) {
        // The minimum is inclusive: Min 5 passes a value of 5 and fails 4.9.
        if (conditions.has(minKey) && value < conditions.get(minKey).getAsDouble()) {
            return false;
        }
        if (conditions.has(maxKey) && !isNoUpperBound(conditions.get(maxKey)) && value > conditions.get(maxKey).getAsDouble()) {
            return false;
        }
        return true;
    }

    private static boolean isNoUpperBound(JsonElement max) {
        return max.isJsonPrimitive() && max.getAsJsonPrimitive().isString() && NO_UPPER_BOUND.equals(max.getAsString());
    }

    /**
     * Always false, so a check can log and fail in one return.
     */
    private static boolean failed(String key) {
        if (BacchanalianMobs.debug) System.out.println("Condition '" + key + "' is not met");
        return false;
    }
}
