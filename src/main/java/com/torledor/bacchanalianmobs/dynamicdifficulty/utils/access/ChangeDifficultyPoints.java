/*
 * Applies difficulty-point changes on the server and tells the owning client. Each public entry
 * point passes a mode to the three-argument updateOnClient. That method reads the stored total
 * through GetDifficultyPoints and clamps the change so the total stays between zero and the
 * configured maximum. It then writes the new total into the player's persistent tag and chooses
 * which packet to send. Sync mode writes nothing and resends the stored total together with the
 * last passive change.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.content.EffectsAll;
import com.torledor.bacchanalianmobs.dynamicdifficulty.DifficultyConfig;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.message.PacketDifficultyAction;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.message.PacketDifficultyPassive;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;

public class ChangeDifficultyPoints {

    /**
     * Action changes send only the clamped delta to the client, which passes it to the HUD's
     * action update.
     */
    public static void changeDifficultyPointsAction(EntityPlayer player, double amount) {
        updateOnClient(player, amount, DifficultySyncMode.ACTION);
    }

    /**
     * Same as an action change, but the packet is flagged so the client updates its values without
     * showing the change.
     */
    public static void changeDifficultyPointsActionGlobal(EntityPlayer player, double amount) {
        updateOnClient(player, amount, DifficultySyncMode.GLOBAL_ACTION);
    }

    /**
     * Passive changes also record the clamped delta in the tag so that a later sync can replay it.
     */
    public static void changeDifficultyPointsPassive(EntityPlayer player, double amount) {
        updateOnClient(player, amount, DifficultySyncMode.PASSIVE);
    }

    public static void syncOnClient(EntityPlayer player) {
        updateOnClient(player, DifficultySyncMode.SYNC);
    }

    /**
     * The public methods never pass DEFAULT. In updateOnClient it stores nothing and matches no
     * switch case, so nothing is sent.
     */
    private enum DifficultySyncMode {
        DEFAULT, PASSIVE, ACTION, GLOBAL_ACTION, SYNC
    }

    /**
     * Only SYNC does anything here; any other mode passed to this overload is ignored.
     */
    private static void updateOnClient(EntityPlayer player, DifficultySyncMode mode) {
        if (mode == DifficultySyncMode.SYNC) {
            // Double.MIN_VALUE marks "no change"
            updateOnClient(player, Double.MIN_VALUE, DifficultySyncMode.SYNC);
        }
    }

    private static void updateOnClient(EntityPlayer player, double amount, DifficultySyncMode mode) {

        // basic validity checks for the player and its persistent tag
        if (player == null) return;
        // Only server-side players are updated, because the packet goes to an EntityPlayerMP; a
        // call with a client-side player returns without doing anything.
        if (!(player instanceof EntityPlayerMP)) return;
        NBTTagCompound persistentData = PlayerTag.getPersistent(player);
        if (persistentData == null) return;

        double oldDifficultyPoints = GetDifficultyPoints.getDifficultyPoints(player);

        if (BacchanalianMobs.debug) {
            System.out.println("Points before update: " + oldDifficultyPoints);
        }

        // clamp the change to valid bounds
        double change;
        // An amount exactly equal to Double.MIN_VALUE, the smallest positive double, counts as no
        // change and skips clamping. With a maximum of 100, old 95 plus 10 gives a change of 5 and
        // a new total of 100, and old 3 minus 5 gives a change of -3 and a new total of 0.
        if (amount != Double.MIN_VALUE) {
            if (oldDifficultyPoints + amount >= DifficultyConfig.difficultyPointsMaximum) {
                change = DifficultyConfig.difficultyPointsMaximum - oldDifficultyPoints;
            } else if (oldDifficultyPoints + amount <= 0) {
                change = -oldDifficultyPoints;
            } else {
                change = amount;
            }

            if (BacchanalianMobs.debug) {
                System.out.println("Difficulty points will change by " + change);
            }
        } else {
            change = Double.MIN_VALUE;
        }

        double newDifficultyPoints;
        // Sync and default modes leave the tag untouched; the new total is set to the marker
        // value, and the sync case does not send it.
        if (mode == DifficultySyncMode.SYNC || mode == DifficultySyncMode.DEFAULT) newDifficultyPoints = Double.MIN_VALUE;
        else {
            // perform update
            newDifficultyPoints = oldDifficultyPoints + change;
            persistentData.func_74780_a("BacchanalianMobs_Difficulty_PlayerDifficultyPoints", newDifficultyPoints);

            // trigger Apogee if required
            if (oldDifficultyPoints + amount >= DifficultyConfig.difficultyPointsMaximum) {
                // The condition uses the unclamped sum, so a positive amount while already at the
                // cap applies Apogee again. 1200 ticks is one minute at the normal 20 ticks per
                // second.
                player.func_70690_d(new PotionEffect(EffectsAll.effectApogee, 1200));
            }
        }

        switch (mode) {
            case PASSIVE:
                // Only passive changes store this delta; the SYNC case below reads it back.
                persistentData.func_74780_a("BacchanalianMobs_Difficulty_RecentChange_Passive", change);
                BacchanalianMobs.NETWORK.sendTo(new PacketDifficultyPassive(newDifficultyPoints, oldDifficultyPoints), (EntityPlayerMP)player);
                break;

            case ACTION:
                // Action packets carry the clamped delta, not the new total.
                BacchanalianMobs.NETWORK.sendTo(new PacketDifficultyAction(change), (EntityPlayerMP)player);
                break;

            case GLOBAL_ACTION:
                BacchanalianMobs.NETWORK.sendTo(new PacketDifficultyAction(change, true), (EntityPlayerMP)player);
                break;

            case SYNC:
                // A missing key reads as 0, so a player with no passive change yet gets a previous
                // value equal to the current one. Otherwise, with a total of 40 after a +5 passive
                // change, the client receives 40 and 35.
                double recentChange = persistentData.func_74769_h("BacchanalianMobs_Difficulty_RecentChange_Passive");
                BacchanalianMobs.NETWORK.sendTo(new PacketDifficultyPassive(oldDifficultyPoints, oldDifficultyPoints - recentChange), (EntityPlayerMP)player);
                break;
        }
    }
}
