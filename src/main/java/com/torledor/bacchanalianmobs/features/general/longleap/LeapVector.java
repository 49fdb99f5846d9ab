/*
 * Builds a launch velocity toward the target's position after its horizontal motion is projected
 * over 1.2 times flightTime. Vertical speed grows with distance beyond normalDistance and with
 * height gain. Horizontal speed covers the gap over twice flightTime and is scaled by a bonus that
 * shrinks on long leaps.
 */
package com.torledor.bacchanalianmobs.features.general.longleap;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.Vec3d;

/**
 * Calculation of a leap vector
 */
public class LeapVector {

    public static Vec3d getLeapVector(EntityLiving mob, EntityLivingBase target, double flightTime, short normalDistance) {
        double bonus = 1.45;
        final double breakAheadBonus = 1.2;
        double factor = 1;
        double factorRaw = 1;

        final Vec3d start = mob.func_174791_d();

        final Vec3d predicted = target.func_174791_d().func_72441_c(target.field_70159_w * flightTime * breakAheadBonus,
                                                                    0,
                                                                    target.field_70179_y * flightTime * breakAheadBonus);

        final double dx = predicted.field_72450_a - start.field_72450_a;
        final double dz = predicted.field_72449_c - start.field_72449_c;

        final double distance = Math.sqrt(dx * dx + dz * dz);
        final double dy = target.field_70163_u - mob.field_70163_u;
        double vy = 0.3 + Math.max(0.3, distance * 0.004); //default directMotion

        // Example: distance 30 with normalDistance 10 gives factorRaw 3, which adds 0.2 to vy.
        if (distance > normalDistance) {
            factorRaw = distance / normalDistance;
            factor = factorRaw / 15;
            vy += factor;
        }

        // Uses the current height difference, not the predicted one; with dy 2 and flightTime 20,
        // vy gains 0.15 plus 0.8.
        if (dy >= 0.7) {
            double oneBlockUp = 0.05;

            oneBlockUp *= 1.5;

            vy += dy * oneBlockUp;

            double gravityAffect = 0.08 * (flightTime / 20);

            gravityAffect *= 10;

            vy += gravityAffect;
        }

        double speedFactor = 2;

        double vx = dx / (flightTime * speedFactor);
        double vz = dz / (flightTime * speedFactor);

        double penalty = 0.935;

        // The bonus is 1.45 multiplied by 0.935 once per whole unit of factorRaw. With factorRaw 3
        // it is about 1.185; from 6 upward it drops below 1, and horizontal speed is left
        // unscaled.
        if (factorRaw > 2.1) {
            for (int i = 0; i < (int)factorRaw; i++) {
                bonus *= penalty;
            }
        }

        if (bonus > 1) {
            vx *= bonus;
            vz *= bonus;
        }

        return new Vec3d(vx, vy, vz);
    }

}
