/*
 * Offers a static hook taking an attacking entity and its living victim; calling it has no effect.
 */
package com.torledor.bacchanalianmobs.entityconfig;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class OffenseAndDefenseHandler {


    public static void handleOffense(Entity attacker, EntityLivingBase victim) {

    }

}
