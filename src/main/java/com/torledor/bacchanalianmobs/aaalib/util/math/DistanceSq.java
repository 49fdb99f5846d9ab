/*
 * Computes the squared distance between two 3D points without a square root; for example, (0,0,0)
 * to (3,4,0) gives 25.
 */
package com.torledor.bacchanalianmobs.aaalib.util.math;

public class DistanceSq {
    public static double getDistanceSq(double xOwner, double yOwner, double zOwner, double xTarget, double yTarget, double zTarget){
        double d0 = xOwner - xTarget;
        double d1 = yOwner - yTarget;
        double d2 = zOwner - zTarget;
        return d0 *d0 + d1 *d1 + d2 *d2;
    }
}
