/*
 * Supplies neighbour candidates for the flying path search in CustomPathFinderFlying, which marks
 * a point's field_75842_i and then calls func_186320_a on it. Candidates come from the overridden
 * func_176159_a. That method classifies a position through getPathNodeType and drops it when the
 * entity's func_184643_a value for that type is negative. Otherwise it raises the point's
 * field_186286_l to that value. Horizontal moves are lifted by flyAboveFloor, while straight and
 * diagonal vertical moves are not.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.FlyingNodeProcessor;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.world.IBlockAccess;

public class CustomFlyingNodeProcessor extends FlyingNodeProcessor {

    /**
     * Fills pathOptions from index 0 and returns how many were written. It writes the four
     * horizontal neighbours and the points one above and one below, then up to twelve diagonal
     * moves, so the array needs room for 18. A point is kept only if it is non-null, its
     * field_75842_i is false and its func_75829_a to targetPoint is below maxDistance. The order
     * of writes is the order the search later reads them in.
     */
    public int func_186320_a(PathPoint[] pathOptions, PathPoint currentPoint, PathPoint targetPoint, float maxDistance) {
        int i = 0;
        // Horizontal neighbours call flyAboveFloor at the current height, so each may be raised
        // before it is classified. For example, the z+1 neighbour of (4,10,7) becomes (4,11,8)
        // when flyAboveFloor returns 1.
        PathPoint pathpoint = this.func_176159_a(currentPoint.field_75839_a, currentPoint.field_75837_b + this.flyAboveFloor(currentPoint.field_75839_a, currentPoint.field_75837_b, currentPoint.field_75838_c + 1), currentPoint.field_75838_c + 1);
        PathPoint pathpoint1 = this.func_176159_a(currentPoint.field_75839_a - 1, currentPoint.field_75837_b + this.flyAboveFloor(currentPoint.field_75839_a - 1, currentPoint.field_75837_b, currentPoint.field_75838_c), currentPoint.field_75838_c);
        PathPoint pathpoint2 = this.func_176159_a(currentPoint.field_75839_a + 1, currentPoint.field_75837_b + this.flyAboveFloor(currentPoint.field_75839_a + 1, currentPoint.field_75837_b, currentPoint.field_75838_c), currentPoint.field_75838_c);
        PathPoint pathpoint3 = this.func_176159_a(currentPoint.field_75839_a, currentPoint.field_75837_b + this.flyAboveFloor(currentPoint.field_75839_a, currentPoint.field_75837_b, currentPoint.field_75838_c - 1), currentPoint.field_75838_c - 1);
        // Pure vertical steps use y+1 and y-1 directly and get no lift.
        PathPoint pointUp = this.func_176159_a(currentPoint.field_75839_a, currentPoint.field_75837_b + 1, currentPoint.field_75838_c);
        PathPoint pointDown = this.func_176159_a(currentPoint.field_75839_a, currentPoint.field_75837_b - 1, currentPoint.field_75838_c);
        if (pathpoint != null && !pathpoint.field_75842_i && pathpoint.func_75829_a(targetPoint) < maxDistance) {
            pathOptions[i++] = pathpoint;
        }
        if (pathpoint1 != null && !pathpoint1.field_75842_i && pathpoint1.func_75829_a(targetPoint) < maxDistance) {
            pathOptions[i++] = pathpoint1;
        }
        if (pathpoint2 != null && !pathpoint2.field_75842_i && pathpoint2.func_75829_a(targetPoint) < maxDistance) {
            pathOptions[i++] = pathpoint2;
        }
        if (pathpoint3 != null && !pathpoint3.field_75842_i && pathpoint3.func_75829_a(targetPoint) < maxDistance) {
            pathOptions[i++] = pathpoint3;
        }
        if (pointUp != null && !pointUp.field_75842_i && pointUp.func_75829_a(targetPoint) < maxDistance) {
            pathOptions[i++] = pointUp;
        }
        if (pointDown != null && !pointDown.field_75842_i && pointDown.func_75829_a(targetPoint) < maxDistance) {
            pathOptions[i++] = pointDown;
        }
        // Each flag is true when func_176159_a returned null for that side or the point has a
        // nonzero field_186286_l. A diagonal is only tried when both neighbours it passes between
        // have their flag set, whether or not those neighbours were accepted above.
        boolean flag = pathpoint3 == null || pathpoint3.field_186286_l != 0.0F;
        boolean flag1 = pathpoint == null || pathpoint.field_186286_l != 0.0F;
        boolean flag2 = pathpoint2 == null || pathpoint2.field_186286_l != 0.0F;
        boolean flag3 = pathpoint1 == null || pathpoint1.field_186286_l != 0.0F;
        boolean flagUp = pointUp == null || pointUp.field_186286_l != 0.0F;
        boolean flagDown = pointDown == null || pointDown.field_186286_l != 0.0F;
        PathPoint pathpoint6;
        // Horizontal diagonals are lifted by flyAboveFloor at the diagonal column, like the
        // straight moves. For example, (x-1, z-1) needs flag for the z-1 side and flag3 for the
        // x-1 side.
        if (flag && flag3) {
            pathpoint6 = this.func_176159_a(currentPoint.field_75839_a - 1, currentPoint.field_75837_b + this.flyAboveFloor(currentPoint.field_75839_a - 1, currentPoint.field_75837_b, currentPoint.field_75838_c - 1), currentPoint.field_75838_c - 1);
            if (pathpoint6 != null && !pathpoint6.field_75842_i && pathpoint6.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint6;
            }
        }
        PathPoint pathpoint7;
        if (flag && flag2) {
            pathpoint7 = this.func_176159_a(currentPoint.field_75839_a + 1, currentPoint.field_75837_b + this.flyAboveFloor(currentPoint.field_75839_a + 1, currentPoint.field_75837_b, currentPoint.field_75838_c - 1), currentPoint.field_75838_c - 1);
            if (pathpoint7 != null && !pathpoint7.field_75842_i && pathpoint7.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint7;
            }
        }
        PathPoint pathpoint8;
        if (flag1 && flag3) {
            pathpoint8 = this.func_176159_a(currentPoint.field_75839_a - 1, currentPoint.field_75837_b + this.flyAboveFloor(currentPoint.field_75839_a - 1, currentPoint.field_75837_b, currentPoint.field_75838_c + 1), currentPoint.field_75838_c + 1);
            if (pathpoint8 != null && !pathpoint8.field_75842_i && pathpoint8.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint8;
            }
        }
        PathPoint pathpoint9;
        if (flag1 && flag2) {
            pathpoint9 = this.func_176159_a(currentPoint.field_75839_a + 1, currentPoint.field_75837_b + this.flyAboveFloor(currentPoint.field_75839_a + 1, currentPoint.field_75837_b, currentPoint.field_75838_c + 1), currentPoint.field_75838_c + 1);
            if (pathpoint9 != null && !pathpoint9.field_75842_i && pathpoint9.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint9;
            }
        }

        // Climbing diagonals pair a horizontal flag with flagUp and are placed at y+1 without any
        // lift.
        PathPoint pathpoint10;
        if (flag && flagUp) {
            pathpoint10 = this.func_176159_a(currentPoint.field_75839_a, currentPoint.field_75837_b + 1, currentPoint.field_75838_c - 1);
            if (pathpoint10 != null && !pathpoint10.field_75842_i && pathpoint10.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint10;
            }
        }
        PathPoint pathpoint11;
        if (flag1 && flagUp) {
            pathpoint11 = this.func_176159_a(currentPoint.field_75839_a, currentPoint.field_75837_b + 1, currentPoint.field_75838_c + 1);
            if (pathpoint11 != null && !pathpoint11.field_75842_i && pathpoint11.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint11;
            }
        }
        if (flag2 && flagUp) {
            PathPoint pathpoint12 = this.func_176159_a(currentPoint.field_75839_a + 1, currentPoint.field_75837_b + 1, currentPoint.field_75838_c);
            if (pathpoint12 != null && !pathpoint12.field_75842_i && pathpoint12.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint12;
            }
        }

        if (flag3 && flagUp) {
            PathPoint pathpoint13 = this.func_176159_a(currentPoint.field_75839_a - 1, currentPoint.field_75837_b + 1, currentPoint.field_75838_c);
            if (pathpoint13 != null && !pathpoint13.field_75842_i && pathpoint13.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint13;
            }
        }

        // Descending diagonals pair a horizontal flag with flagDown and sit at y-1.
        if (flag && flagDown) {
            PathPoint pathpoint14 = this.func_176159_a(currentPoint.field_75839_a, currentPoint.field_75837_b - 1, currentPoint.field_75838_c - 1);
            if (pathpoint14 != null && !pathpoint14.field_75842_i && pathpoint14.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint14;
            }
        }

        if (flag1 && flagDown) {
            PathPoint pathpoint15 = this.func_176159_a(currentPoint.field_75839_a, currentPoint.field_75837_b - 1, currentPoint.field_75838_c + 1);
            if (pathpoint15 != null && !pathpoint15.field_75842_i && pathpoint15.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint15;
            }
        }
        if (flag2 && flagDown) {
            PathPoint pathpoint16 = this.func_176159_a(currentPoint.field_75839_a + 1, currentPoint.field_75837_b - 1, currentPoint.field_75838_c);
            if (pathpoint16 != null && !pathpoint16.field_75842_i && pathpoint16.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint16;
            }
        }

        if (flag3 && flagDown) {
            PathPoint pathpoint17 = this.func_176159_a(currentPoint.field_75839_a - 1, currentPoint.field_75837_b - 1, currentPoint.field_75838_c);
            if (pathpoint17 != null && !pathpoint17.field_75842_i && pathpoint17.func_75829_a(targetPoint) < maxDistance) {
                pathOptions[i++] = pathpoint17;
            }
        }

        // i counts only accepted points, so it ranges from 0 to 18.
        return i;
    }

    // Returns how far a point should be lifted so the entity flies above a solid floor
    private int flyAboveFloor(int x, int y, int z) {
        IBlockAccess iBlockAccess = this.field_176169_a;

        // Every return path below releases this pooled position, so any new exit must do the same.
        AsyncBlockPosPool.AnotherPooledMutableBlockPos blockpos = AsyncBlockPosPool.retain();

        blockpos.func_181079_c(x, y - 1, z);

        // If the block just under the column passes func_175623_d, the point needs no lift and 0
        // is returned.
        if (iBlockAccess.func_175623_d(blockpos)) {
            AsyncBlockPosPool.release(blockpos);
            return 0;
        }

        double height;

        // The tested height is field_70131_O of field_186326_b, plus that of the first
        // func_184188_bt entry when that entry is an EntityLiving; for example, 1.8 plus 0.6 gives
        // 2.4.
        if (field_186326_b.func_184188_bt().isEmpty() || !(field_186326_b.func_184188_bt().get(0) instanceof EntityLiving)) {
            height = field_186326_b.field_70131_O;
        } else {
            height = field_186326_b.field_70131_O + field_186326_b.func_184188_bt().get(0).field_70131_O;
        }

        // Assumes the riding entity sits on top of the base entity
        int heightShiftForSafetyCheck = Math.max((int)Math.floor(height), 1);

        blockpos.func_181079_c(x, y + heightShiftForSafetyCheck, z);

        // When that higher block passes func_175623_d, the lift is the base entity's own
        // field_70131_O, floored and at least 1, without the rider's share (1 for 1.8). Otherwise
        // the lift is 0.
        if (iBlockAccess.func_175623_d(blockpos)) {
            AsyncBlockPosPool.release(blockpos);
            return Math.max((int) Math.floor(field_186326_b.field_70131_O), 1);
        }

        AsyncBlockPosPool.release(blockpos);
        return 0;
    }

    /**
     * Returns null when the entity's func_184643_a value for the position's node type is negative.
     * Otherwise the super call supplies the point, which is stamped with the type. Its
     * field_186286_l is raised to at least that value and never lowered.
     */
    @Override
    @Nullable
    protected PathPoint func_176159_a(int x, int y, int z) {
        PathPoint pathpoint = null;
        PathNodeType pathnodetype = this.getPathNodeType(field_186326_b, x, y, z);
        float f = field_186326_b.func_184643_a(pathnodetype);
        if (f >= 0.0F) {
            pathpoint = super.func_176159_a(x, y, z);
            pathpoint.field_186287_m = pathnodetype;
            pathpoint.field_186286_l = Math.max(pathpoint.field_186286_l, f);
            if (pathnodetype == PathNodeType.WALKABLE) {
                pathpoint.field_186286_l += 1E06F;
            }
        }

        return pathnodetype != PathNodeType.OPEN && pathnodetype != PathNodeType.WALKABLE ? pathpoint : pathpoint;
    }

    /**
     * Classifies the position with the base func_186319_a, passing the stored field_176168_c,
     * field_176165_d and field_176166_e plus the func_186324_d and func_186323_c settings. It then
     * reports WALKABLE as LAVA, so such positions are priced by the entity's func_184643_a value
     * for LAVA and dropped when that value is negative.
     */
    private PathNodeType getPathNodeType(EntityLiving entity, int x, int y, int z) {
        PathNodeType source = func_186319_a(this.field_176169_a, x, y, z, entity, this.field_176168_c, this.field_176165_d, this.field_176166_e, (func_186324_d()), (func_186323_c()));

        if (source == PathNodeType.WALKABLE) {
            return PathNodeType.LAVA;
        }

        return source;
    }
}
