/*
 * Decides whether an entity may be targeted. Null entities and those failing func_70089_S are
 * refused, and players are also refused when func_184812_l_ or func_175149_v holds. The overloads
 * add a players-only switch and a field_71093_bK dimension match.
 */
package com.torledor.bacchanalianmobs.aiutils.target;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class LawfulTarget {

    public static boolean lawfulTarget(EntityPlayer playerTarget, short dim) {
        if(!lawfulTarget(playerTarget)) {
            return false;
        }
        if(playerTarget.field_71093_bK != dim) {
            return false;
        }
        return true;
    }

    public static boolean lawfulTarget(EntityLivingBase unknownTarget) {
        return lawfulTarget(unknownTarget, false);
    }

    public static boolean lawfulTarget(EntityLivingBase unknownTarget, boolean targetPlayersOnly) {
        if(unknownTarget == null) {
            return false;
        }
        // With targetPlayersOnly set, any non-player is refused, even one that passes
        // func_70089_S.
        if(targetPlayersOnly) {
            if(unknownTarget instanceof EntityPlayer) {
                return lawfulTarget((EntityPlayer)unknownTarget);
            } else {
                return false;
            }
        } else if(unknownTarget instanceof EntityPlayer) {
            return lawfulTarget((EntityPlayer)unknownTarget);
        } else {
            if(!unknownTarget.func_70089_S()) {
                return false;
            }
        }
        return true;
    }

    public static boolean lawfulTarget(EntityPlayer playerTarget) {
        if(playerTarget == null) {
            return false;
        }
        if(!playerTarget.func_70089_S()) {
            return false;
        }
        if(playerTarget.func_184812_l_() || playerTarget.func_175149_v()) {
            return false;
        }
        return true;
    }
}
