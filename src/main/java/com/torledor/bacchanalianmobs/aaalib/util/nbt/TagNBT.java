/*
 * Gets a server player's "PlayerPersisted" compound from its entity data, or creates an empty one
 * under that key when the key is missing.
 */
package com.torledor.bacchanalianmobs.aaalib.util.nbt;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class TagNBT {
    public static NBTTagCompound getOrCreatePersistentData(EntityPlayerMP player) {
        NBTTagCompound playerData = player.getEntityData();
        // Mirrors PlayerTag.getPersistent but is limited to EntityPlayerMP; both read and write
        // the same key.
        if (!playerData.func_74764_b("PlayerPersisted")) {
            NBTTagCompound persistentData = new NBTTagCompound();
            playerData.func_74782_a("PlayerPersisted", persistentData);
            return persistentData;
        } else {
            return playerData.func_74775_l("PlayerPersisted");
        }
    }
}
