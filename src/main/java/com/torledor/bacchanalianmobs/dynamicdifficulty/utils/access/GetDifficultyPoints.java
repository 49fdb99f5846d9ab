/*
 * Reads a player's stored difficulty total from the persistent tag and returns 0 when the tag or
 * the key is absent, so a new player starts at zero.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class GetDifficultyPoints {

    public static double getDifficultyPoints(EntityPlayer player) {
        NBTTagCompound persistentData = PlayerTag.getPersistent(player);
        if (persistentData == null) return 0;

        if (!persistentData.func_74764_b("BacchanalianMobs_Difficulty_PlayerDifficultyPoints")) return 0;
        else return persistentData.func_74769_h("BacchanalianMobs_Difficulty_PlayerDifficultyPoints");
    }
}
