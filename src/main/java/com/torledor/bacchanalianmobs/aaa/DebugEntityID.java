/*
 * Formats an entity for debug output as its simple class name, func_70005_c_ and func_145782_y
 * joined by ' / ', or 'NULL' for a null reference.
 */
package com.torledor.bacchanalianmobs.aaa;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

/** Turn an {@link Entity} reference into a nicely formatted string. */
public class DebugEntityID
{
    public static String debugEntityID(@Nullable Entity entity)
    {
        if (entity == null)
        {
            return "NULL";
        }
        else
        {
            return(
                    entity.getClass().getSimpleName()
                            + " / " + entity.func_70005_c_()
                            + " / " + entity.func_145782_y());
        }
    }
}
