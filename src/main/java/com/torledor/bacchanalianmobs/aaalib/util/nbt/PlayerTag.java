/*
 * Returns the "PlayerPersisted" compound from a player's entity data, creating an empty one under
 * that key when it is absent.
 */
package com.torledor.bacchanalianmobs.aaalib.util.nbt;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class PlayerTag {
    public static NBTTagCompound getPersistent(EntityPlayer player) {
        NBTTagCompound playerData = player.getEntityData();
        NBTTagCompound persistentData;
        // Same key and branching as TagNBT.getOrCreatePersistentData, but it accepts any
        // EntityPlayer, not only EntityPlayerMP.
        if (!playerData.func_74764_b("PlayerPersisted")) {
            persistentData = new NBTTagCompound();
            playerData.func_74782_a("PlayerPersisted", persistentData);
        } else {
            persistentData = playerData.func_74775_l("PlayerPersisted");
        }

        return persistentData;
    }
}
