/*
 * Gives every lord the same level, 1, whatever entity is passed in.
 */
package com.torledor.bacchanalianmobs.lords.spawn.level;

import net.minecraft.entity.EntityLiving;

public class LordLevelSelection {

    public static byte getSuitableLevelForLord(EntityLiving lord) {
        byte level = 1;





        return level;
    }

}
