/*
 * Holds whether a mob may build pillars, which block it uses and the priority of its pillaring
 * task, with a reader that builds an instance from NBT.
 */
package com.torledor.bacchanalianmobs.etc.datastorage;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

/**
 * Stores all the data needed to determine a mob's
 * relationship to its Pillaring.
 *
 */
public class CustomMobPillaring
{
    public boolean allowPillaring;
    public ResourceLocation block;

    public int taskPriority;

    public CustomMobPillaring(boolean allowPillaring, ResourceLocation block)
    {
        this.allowPillaring = allowPillaring;
        this.block = block;
        // Default task priority, used when the caller gives none.
        this.taskPriority = 4;
    }

    public CustomMobPillaring(boolean allowPillaring, ResourceLocation block, int taskPriority)
    {
        this.allowPillaring = allowPillaring;
        this.block = block;
        this.taskPriority = taskPriority;
    }

    public static CustomMobPillaring readFromNBT(NBTTagCompound tag)
    {
        CustomMobPillaring pillaring = null;

        try
        {
            // Only the enabled flag and the block name are read, so the priority is always the
            // default 4. Any exception is printed and null is returned.
            pillaring = new CustomMobPillaring(tag.func_74767_n("PillaringEnabled"),
                    new ResourceLocation(tag.func_74779_i("PillaringBlock")));
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        return pillaring;
    }
}
