package com.torledor.bacchanalianmobs.aiutils.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Calculates path indices by searching only a limited range around the current index
 * instead of traversing the entire path.
 */
public class EfficientPathIndex {

    /**
     * Returns a currentPathIndex using a limited local search around the current path index.
     *
     * @param entity The EntityLiving whose path index is being calculated.
     * @param path The Path object being walked.
     * @return The new currentPathIndex.
     */
    public static int getEffectivePathIndex(EntityLiving entity, Path path) {
        int pathLen = path.func_75874_d();
        // Empty path: index 0 is returned, although the path has no point there.
        if (pathLen == 0) return 0;

        float entityPosX = (float) entity.field_70165_t;
        float entityPosY = (float) entity.field_70163_u;
        float entityPosZ = (float) entity.field_70161_v;

        // The result always stays within 6 points of this index and the path bounds.
        int originalPathIndex = path.func_75873_e();

        float minDistanceSq = Float.MAX_VALUE;
        int bestPathIndex = originalPathIndex;

        // Allows local search around the current path index.
        int searchRadius = 6;
        // Window clamped to the path, for example index 3 on a 20-point path scans 0 to 9.
        int startIndex = Math.max(0, originalPathIndex - searchRadius);
        int endIndex = Math.min(pathLen - 1, originalPathIndex + searchRadius);

        for (int pathIndex = startIndex; pathIndex <= endIndex; ++pathIndex) {
            PathPoint pathPoint = path.func_75877_a(pathIndex);

            // Block coordinates plus 0.5 point at block centers, while the entity position is its
            // feet, so Y is offset half a block.
            float distanceX = pathPoint.field_75839_a + 0.5f - entityPosX;
            float distanceY = pathPoint.field_75837_b + 0.5f - entityPosY;
            float distanceZ = pathPoint.field_75838_c + 0.5f - entityPosZ;
            float distanceSq = distanceX * distanceX + distanceY * distanceY + distanceZ * distanceZ;

            // Strict less-than keeps the earliest index when distances tie.
            if (distanceSq < minDistanceSq) {
                minDistanceSq = distanceSq;
                bestPathIndex = pathIndex;
            }
        }

        return bestPathIndex;
    }

    /**
     * If the next points are in the air, it skips them.
     *
     * @param entityIn The entity that is walking the path, needed for its height.
     * @param path The path to analyze.
     * @return The effective currentPathIndex.
     */
    public static int skipAirPoints(EntityLivingBase entityIn, Path path) {
        // Starts at the current index and moves forward only; earlier points are never looked at.
        int i = path.func_75873_e();
        int pathLength = path.func_75874_d();
        World world = entityIn.field_70170_p;

        while (i < pathLength) {
            PathPoint pathPoint = path.func_75877_a(i);
            BlockPos blockBelowPoint = new BlockPos(pathPoint.field_75839_a, pathPoint.field_75837_b, pathPoint.field_75838_c);

            // Check if the block at the point is empty
            if (!world.func_175623_d(blockBelowPoint)) {
                break;
            }

            // Check if the block at the entity's height above the point is also air
            double entityHeight = entityIn.field_70131_O;
            // The height is cast down to whole blocks, so a 1.8 tall entity tests the block 1
            // above the point.
            if (!world.func_175623_d(blockBelowPoint.func_177981_b((int) entityHeight))) {
                break;
            }

            ++i;
        }

        // When every remaining point is air, or the start was already past the end, the last index
        // is returned; on an empty path this gives -1.
        if (i >= pathLength) {
            i = pathLength - 1;
        }

        return i;
    }
}
