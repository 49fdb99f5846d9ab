/*
 * Tells whether a path turns back on itself across three ExtendedPathPoint nodes. It compares the
 * x and z steps from last to current with the steps from current to next.
 */
package com.torledor.bacchanalianmobs.aiutils.utils3d;

import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathPoint;

public class Is180Back {


    public static boolean isStairs180Back(ExtendedPathPoint lastPoint, ExtendedPathPoint currentPoint, ExtendedPathPoint nextPoint) {
        final int oldDirX = currentPoint.field_75839_a - lastPoint.field_75839_a;
        final int oldDirZ = currentPoint.field_75838_c - lastPoint.field_75838_c;
        final int newDirX = nextPoint.field_75839_a - currentPoint.field_75839_a;
        final int newDirZ = nextPoint.field_75838_c - currentPoint.field_75838_c;
        return is180Back(oldDirX, 0, oldDirZ, newDirX, 0, newDirZ);
    }

    /**
     * True only when an axis flips sign, and the y shifts are never read. A zero step on either
     * side never counts: x steps of +1 then -1 give true, while +1 then 0 give false.
     */
    private static boolean is180Back(int oldShiftX, int oldShiftY, int oldShiftZ, int newShiftX, int newShiftY, int newShiftZ) {
        if(oldShiftX > 0 && newShiftX < 0) {
            return true;
        }
        if(oldShiftX < 0 && newShiftX > 0) {
            return true;
        }
        if(oldShiftZ > 0 && newShiftZ < 0) {
            return true;
        }
        if(oldShiftZ < 0 && newShiftZ > 0) {
            return true;
        }
        return false;
    }
}
