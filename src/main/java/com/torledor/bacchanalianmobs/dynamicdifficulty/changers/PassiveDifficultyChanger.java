package com.torledor.bacchanalianmobs.dynamicdifficulty.changers;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.dynamicdifficulty.objects.DifficultyPointsTempStorage;
import com.torledor.bacchanalianmobs.dynamicdifficulty.passive.effects.EffectsDifficulty;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.ChangeDifficultyPoints;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Passive difficulty: every difficulty check interval (30 seconds) each server player's passive
 * bonuses are summed, stored under PassiveBonuses and added to the player's points.
 */
public class PassiveDifficultyChanger {

    public static final String PASSIVE_BONUSES_TAG = "BacchanalianMobs_Difficulty_PassiveBonuses";
    /** Difficulty check interval: 30 seconds */
    public static final long PASSIVE_INTERVAL_TICKS = 600L;

    private final EffectsDifficulty effectsDifficulty = new EffectsDifficulty();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the end, on the server only.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.field_70170_p.field_72995_K) return;
        // The cast below holds only for server players.
        if (!(event.player instanceof EntityPlayerMP)) return;

        // Keyed to world time, like the Apogee check, so all players are handled on the same tick.
        if (event.player.field_70170_p.func_82737_E() % PASSIVE_INTERVAL_TICKS == 0L) {
            // Total world time grows by one each tick, so this runs once per 600 ticks.
            changePassivePoints((EntityPlayerMP) event.player);
        }
    }

    /**
     * Scores the effect data recorded at the last step, records the player's current effects for
     * the next step, and applies the sum of the bonuses.
     */
    public void changePassivePoints(EntityPlayerMP player) {
        NBTTagCompound persistentData = PlayerTag.getPersistent(player);
        // Without persistent data the step is skipped and no points change.
        if (persistentData == null) return;

        DifficultyPointsTempStorage storage = new DifficultyPointsTempStorage();
        long timeStamp = player.field_70170_p.func_82737_E();
        effectsDifficulty.calculateDataFromNBT(player, storage, timeStamp);
        // Must follow the calculation, which reads the data this clears.
        effectsDifficulty.clearNBT(player);

        NBTTagCompound bonuses = new NBTTagCompound();
        bonuses.func_74780_a("Effects level", storage.pointsForEffectsLevel);
        bonuses.func_74780_a("Effects duration", storage.pointsForEffectsDuration);
        // Replaces the previous step's bonuses, so the tag holds only the latest step.
        persistentData.func_74782_a(PASSIVE_BONUSES_TAG, bonuses);

        double sum = 0;
        // Sums every key of the new compound, so a bonus added to it above counts without touching
        // this loop. For example, 1.5 and 0.5 give 2.0.
        for (String key : bonuses.func_150296_c()) {
            sum += bonuses.func_74769_h(key);
        }

        ChangeDifficultyPoints.changeDifficultyPointsPassive(player, sum);
    }

    /**
     * Adds the points of one effect; called once per effect, so the effects add up.
     */
    public static void addPointsForEffects(DifficultyPointsTempStorage storage, double pointsForLevel, double pointsForDuration) {
        // Adds rather than sets, so a storage must be fresh for each step, as changePassivePoints
        // makes it.
        storage.pointsForEffectsLevel += pointsForLevel;
        storage.pointsForEffectsDuration += pointsForDuration;
    }
}
