package com.torledor.bacchanalianmobs.lords.ability.utils;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Utils class that provides miscellaneous functions for the new Abilities System.
 */
public class AbilityExecutionUtils
{

    /**
     * Returns whether the target is set and can be seen by a mob. Useful
     * to prevent abilities from applying from completely unreachable directions.
     *
     * @param entity Mob to check
     * @return True if the entity has a seen player as a target.
     */
    public static boolean mobSeeTheirTarget(EntityLiving entity)
    {
        // A missing or dead mob can't see anything
        if (entity == null || !entity.func_70089_S())
        {
            return false;
        }
        
        // The target is fetched again for the sight check; hasTarget guarantees it is a non-null
        // player at that point.
        return hasTarget(entity) && entity.func_70685_l(entity.func_70638_az());
    }
    
    /**
     * Returns whether a mob has a player as a target.
     *
     * @param entity Mob object to check.
     * @return True if the entity has a player as a target, else false.
     */
    public static boolean hasTarget(EntityLiving entity)
    {
        if (entity == null || !entity.func_70089_S()) 
        {
            return false;
        }

        // Only player targets count; a mob attacking another mob is treated as having no target.
        return entity.func_70638_az() != null 
                && entity.func_70638_az() instanceof EntityPlayer;
    }



    /**
     * Returns if the mob targets the given player
     *
     * @param getMinionTarget Mob whose target is checked.
     * @param player Player to compare with the mob's target
     * @return boolean, true if same target else false
     */
    public static boolean hasTheSameTarget(EntityLiving getMinionTarget, EntityPlayer player)
    {
        if (getMinionTarget.func_70638_az() == null || 
                !(getMinionTarget.func_70638_az() instanceof EntityPlayer))
        {
            return false;
        }

        // Players are compared by name rather than by reference, so two entity objects for the
        // same named player still match.
        return player.func_70005_c_().equals(((EntityPlayer) getMinionTarget
                .func_70638_az()).func_70005_c_());
    }
}
