package com.torledor.bacchanalianmobs.aaa;

import com.torledor.bacchanalianmobs.pathfinding.ICustomNavigator;

import net.minecraft.entity.Entity;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

/**
 * Helper class for checking whether a path towards an attack target is usable.
 */
public class ValidPath {
    /*
     * Defines how much a certain point is allowed to differ from being correct to
     * still be considered valid.
     */
    private static final int PATH_FINAL_POINT_THRESHOLD = 4;

    /*
     * Returns true unless a path exists whose final point lies close to the
     * attack target and a custom navigator confirms a valid path from that
     * point to the target.
     */
    public static boolean pathIsInvalid(PathNavigate navigator, Path path, Entity attackTarget) {

        // Missing input counts as invalid, so callers can treat "true" as "do not use this path".
        if (attackTarget == null || navigator == null) return true;

        if (path == null || path.func_75874_d() <= 0) {
            return true;

        } else {
            PathPoint finalPoint = path.func_75870_c();

            if (finalPoint == null) {
                return true;

            } else if (!isCloseEnough(finalPoint.field_75839_a, attackTarget.field_70165_t)
                    || !isCloseEnough(finalPoint.field_75838_c, attackTarget.field_70161_v)
                    || !isCloseEnough(finalPoint.field_75837_b, attackTarget.field_70163_u)) {
                return true;

            } else {
                // Only a custom navigator can confirm the final stretch; any other navigator makes
                // the path invalid.
                if (!(navigator instanceof ICustomNavigator)) {
                    return true;

                } else {
                    PathPoint finishPoint = path.func_75870_c();
                    return !((ICustomNavigator) navigator).isValidPathFromPointToEntity(
                            attackTarget,
                            new Vec3d(finishPoint.field_75839_a, finishPoint.field_75837_b, finishPoint.field_75838_c));
                }
            }
        }
    }

    /*
     * Defines what it means for a path point to be "close enough" to an entity's
     * position.
     */
    private static boolean isCloseEnough(final int pathPointCoordinate, final double attackTargetCoordinate) {
        // Flooring, not rounding, maps the coordinate to a block. For example, -0.5 becomes -1.
        return isCloseEnough(pathPointCoordinate, MathHelper.func_76128_c(attackTargetCoordinate));
    }

    private static boolean isCloseEnough(final int pathPointCoordinate, final int attackTargetCoordinate) {
        return isCloseEnough(pathPointCoordinate, attackTargetCoordinate, PATH_FINAL_POINT_THRESHOLD);
    }

    private static boolean isCloseEnough(final int pathPointCoordinate, final int attackTargetCoordinate, final int threshold) {
        return Math.abs(pathPointCoordinate - attackTargetCoordinate) <= threshold;
    }
}
