package com.torledor.bacchanalianmobs.dynamicdifficulty.utils;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.NearbyPlayers_new;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.NearbyPlayers_old;
import com.torledor.bacchanalianmobs.etc.utils.DimensionTimeTracker;
import com.torledor.bacchanalianmobs.etc.utils.server.RenderDistanceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToDoubleFunction;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Difficulty points (or time in the dimension) of the players near an entity. The mode byte is how
 * many of the nearest players count: the result is the average over up to that many of them, so
 * mode 1 gives the nearest player's value. A player asked about itself gives its own value; no
 * player nearby gives 0.
 */
public class NearbyDifficulty {

    public static final String DIFFICULTY_POINTS_TAG = "BacchanalianMobs_Difficulty_PlayerDifficultyPoints";

    public static double getNearbyDifficulty(EntityLiving entity, byte mode) {
        return getNearbyDifficulty(EntityLivingBaseDataProvider.getProvider(entity), mode);
    }

    public static double getNearbyDifficulty(EntityLivingBaseDataProvider entity, byte mode) {
        return getNearbyValue(entity, mode, NearbyDifficulty::getDifficultyPoints);
    }

    public static long getNearbyTime(EntityLivingBaseDataProvider entity, byte mode) {
        // The averaged value is truncated to a whole number.
        return (long) getNearbyValue(entity, mode, player -> DimensionTimeTracker.getTimeInDimension(player));
    }

    private static double getDifficultyPoints(EntityPlayerDataProvider player) {
        // A player with no persistent data counts as 0 points.
        return player.readFromPersistentNBT(nbt -> nbt == null ? 0.0D : nbt.func_74769_h(DIFFICULTY_POINTS_TAG));
    }

    private static double getNearbyValue(EntityLivingBaseDataProvider entity, byte mode, ToDoubleFunction<EntityPlayerDataProvider> value) {
        if (entity == null) return 0;
        // A player entity gets its own value, not its neighbours'.
        if (entity instanceof EntityPlayerDataProvider) return value.applyAsDouble((EntityPlayerDataProvider) entity);

        // A live entity looks at the live world, a cached one at the player cache.
        final List<EntityPlayerDataProvider> players = new ArrayList<>();
        if (entity instanceof Entity) {
            for (EntityPlayerMP player : NearbyPlayers_old.getNearbyPlayers((Entity) entity)) {
                players.add(EntityPlayerDataProvider.getProvider(player));
            }
        } else {
            players.addAll(NearbyPlayers_new.getPlayersInArea(RenderDistanceManager.getRenderDistanceDimension(entity.getDimensionID()), entity));
        }
        // A mode of 0 or less gives 0 even with players nearby.
        if (players.isEmpty() || mode <= 0) return 0;

        // Nearest first by horizontal distance only; height is ignored.
        players.sort(Comparator.comparingDouble(player -> distanceSqXZ(entity, player)));
        // With fewer players than the mode, only those present are averaged. Mode 3 with players
        // at 10 and 30 points gives 20.
        final int count = Math.min(mode, players.size());
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += value.applyAsDouble(players.get(i));
        }
        return sum / count;
    }

    private static double distanceSqXZ(EntityLivingBaseDataProvider entity, EntityPlayerDataProvider player) {
        final double dx = entity.getPosXExact() - player.getPosXExact();
        final double dz = entity.getPosZExact() - player.getPosZExact();
        // Squared distance, which sorts the same as the real distance without a square root.
        return dx * dx + dz * dz;
    }
}
