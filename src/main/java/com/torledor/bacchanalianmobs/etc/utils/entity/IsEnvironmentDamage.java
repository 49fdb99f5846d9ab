/*
 * Decides whether a hurt event counts as environment damage, judged only by the event's damage
 * source.
 */
package com.torledor.bacchanalianmobs.etc.utils.entity;

import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class IsEnvironmentDamage {
    public static boolean isEnvironmentDamage(LivingHurtEvent event) {

        // Any source whose func_76346_g result is non-null is rejected before the constant
        // comparison is reached.
        if (event.getSource().func_76346_g() != null)
            return false;

        // Comparison is by reference, so only these seven shared DamageSource constants match, and
        // a separately built source of the same kind returns false.
        if (event.getSource() == DamageSource.field_76372_a ||
                event.getSource() == DamageSource.field_76370_b ||
                event.getSource() == DamageSource.field_76371_c ||
                event.getSource() == DamageSource.field_190095_e ||
                event.getSource() == DamageSource.field_76367_g ||
                event.getSource() == DamageSource.field_76369_e ||
                event.getSource() == DamageSource.field_76368_d)
            return true;

        return false;
    }
}
