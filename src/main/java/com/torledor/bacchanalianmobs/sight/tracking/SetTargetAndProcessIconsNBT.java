/*
 * Calls func_70624_b on a mob with a player, then adds or removes the mob's UUID in the HUD
 * player's exact or cached list and refreshes that player's HUD through TrackXRayAttackers. The
 * shorter overloads use the attacked player as the HUD player and pass resetMode as false.
 */
package com.torledor.bacchanalianmobs.sight.tracking;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;
import com.torledor.bacchanalianmobs.sight.main.SightTags;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class SetTargetAndProcessIconsNBT {

    public static void setTargetAndProcessNBT (EntityLiving attacker, EntityPlayer target, EnumXRayMode mode) {
        setTargetAndProcessNBT (attacker, target, target, mode);
    }

    public static void setTargetAndProcessNBT (EntityLiving attacker, EntityPlayer playerToAttack, EntityPlayer playerToHUD, EnumXRayMode mode) {
        setTargetAndProcessNBT(attacker, playerToAttack, playerToHUD, mode, false);
    }

    /**
     * A null playerToAttack removes the mob's entry instead of adding it. resetMode true skips
     * func_70624_b so that only the list changes. Modes other than EXACT and CACHED leave both
     * lists and the HUD untouched.
     */
    public static void setTargetAndProcessNBT (EntityLiving attacker, EntityPlayer playerToAttack, EntityPlayer playerToHUD, EnumXRayMode mode, boolean resetMode) {
        if (!resetMode)
            attacker.func_70624_b(playerToAttack);

        NBTTagCompound persistentData = PlayerTag.getPersistent(playerToHUD);
        if (mode == EnumXRayMode.EXACT) {
            NBTTagCompound attackersExact = SightTags.getExactAttackersList(persistentData);
            if (playerToAttack != null)
                attackersExact.func_74757_a(attacker.func_110124_au().toString(), true);
            else
                attackersExact.func_82580_o(attacker.func_110124_au().toString());
            TrackXRayAttackers.checkAttackersForPlayer(playerToHUD, mode);
        }
        else if (mode == EnumXRayMode.CACHED) {
            NBTTagCompound attackersCached = SightTags.getCachedAttackersList(persistentData);
            if (playerToAttack != null)
                attackersCached.func_74757_a(attacker.func_110124_au().toString(), true);
            else
                attackersCached.func_82580_o(attacker.func_110124_au().toString());
            TrackXRayAttackers.checkAttackersForPlayer(playerToHUD, mode);
        }
    }
}
