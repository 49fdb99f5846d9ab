/*
 * Per-player tick handler that, when func_82737_E is a multiple of 60, gives a player whose
 * difficulty points reach DifficultyConfig.difficultyPointsMaximum the effectApogee effect.
 */
package com.torledor.bacchanalianmobs.content.effects.etc;

import com.torledor.bacchanalianmobs.content.EffectsAll;
import com.torledor.bacchanalianmobs.dynamicdifficulty.DifficultyConfig;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.GetDifficultyPoints;

import net.minecraft.potion.PotionEffect;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class UpdatePotionEffects {

    //----- IMPLEMENTATION -----//
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if(event.player.field_70170_p.field_72995_K)
            return;

        // Checks only on multiples of 60, e.g. 120 passes and 121 does not; the test is >=, so
        // points above the maximum still qualify.
        if((event.player.field_70170_p.func_82737_E() % 60L == 0)) {
            if(GetDifficultyPoints.getDifficultyPoints(event.player) >= DifficultyConfig.difficultyPointsMaximum)
                addEffect(event);
        }
    }

    private static void addEffect(TickEvent.PlayerTickEvent event) {
        // Duration 1200, amplifier 0, with both boolean flags false.
        event.player.func_70690_d(
                new PotionEffect(
                        EffectsAll.effectApogee,
                        1200, 0,
                        false, false));
    }

}
