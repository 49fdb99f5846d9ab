/*
 * Static overloads that pass the player a translated message, with its key chosen by flags or by
 * comparing values, and apply a points change through
 * ChangeDifficultyPoints.changeDifficultyPointsActionGlobal. Every key is the shared prefix plus a
 * suffix, and every overload applies the full amount whichever branch runs.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.changers;

import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.ChangeDifficultyPoints;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentTranslation;

public class GlobalActionDifficultyChanger {

    /**
     * Global difficulty changing methods: each one notifies the player with a translated
     * message and applies the points change.
     */

    private static final String prefix = "message.bacchanalianmobs.difficultyChangeMessage_";

    /**
     * Defaults spoiler to false, so the message carries the stage name.
     */
    public static void changePlayerPointsByGlobal(EntityPlayerMP player, double amount, String stageName, boolean lost) {
        changePlayerPointsByGlobal(player, amount, stageName, lost, false);

    }

    /**
     * The flags pick one of four keys; for example lost=true and spoiler=false gives prefix +
     * "gs2" with arguments amount and stageName.
     */
    public static void changePlayerPointsByGlobal(EntityPlayerMP player, double amount, String stageName, boolean lost,
                                                  boolean spoiler) {
        String msg;
        if (!spoiler) {
            if (!lost) {
                msg = prefix + "gs1";
            } else {
                msg = prefix + "gs2";
            }
            // Argument order fixes the placeholder positions in the translation: amount first,
            // then stageName.
            player.func_145747_a(new TextComponentTranslation(msg, new Object[]{amount, stageName}));
        } else {
            if (!lost) {
                msg = prefix + "gs_spoiler1";
            } else {
                msg = prefix + "gs_spoiler2";
            }
            // Spoiler keys get only the amount, so the stage name is left out of the message.
            player.func_145747_a(new TextComponentTranslation(msg, new Object[]{amount}));
        }
        // Runs after the message in both spoiler branches.
        ChangeDifficultyPoints.changeDifficultyPointsActionGlobal(player, amount);
    }

    /**
     * A drop in phase, such as previousPhase 3 to phase 1, picks srp2 with both phases; equal or
     * rising phases pick srp1 with only the new one.
     */
    public static void changePlayerPointsByGlobal(EntityPlayerMP player, double amount, byte phase,
                                                  byte previousPhase) {
        if (previousPhase > phase) {
            String msg = prefix + "srp2";
            player.func_145747_a(new TextComponentTranslation(msg, new Object[]{amount, phase, previousPhase}));
            ChangeDifficultyPoints.changeDifficultyPointsActionGlobal(player, amount);
        } else {
            String msg = prefix + "srp1";
            player.func_145747_a(new TextComponentTranslation(msg, new Object[]{amount, phase}));
            ChangeDifficultyPoints.changeDifficultyPointsActionGlobal(player, amount);
        }
    }

    /**
     * Unlike the other overloads, points are applied before the message is sent.
     */
    public static void changePlayerPointsByGlobal(EntityPlayerMP player, double amount, int sleepNumber,
                                                  double amountForNextSleep, boolean shouldShowNextSleep) {
        ChangeDifficultyPoints.changeDifficultyPointsActionGlobal(player, amount);
        // Only sleep1 passes amountForNextSleep as a third argument; sleep2 gives sleepNumber and
        // amount.
        if (shouldShowNextSleep) {
            String msg = prefix + "sleep1";
            player.func_145747_a(new TextComponentTranslation(msg, new Object[]{sleepNumber, amount, amountForNextSleep}));
        } else {
            String msg = prefix + "sleep2";
            player.func_145747_a(new TextComponentTranslation(msg, new Object[]{sleepNumber, amount}));
        }

    }
}
