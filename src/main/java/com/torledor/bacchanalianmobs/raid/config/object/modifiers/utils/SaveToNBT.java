package com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Object that can be serialize into nbt
 */
public interface SaveToNBT {

    /**
     * Serialize this object into nbt
     */
    NBTTagCompound toNBT();
}
