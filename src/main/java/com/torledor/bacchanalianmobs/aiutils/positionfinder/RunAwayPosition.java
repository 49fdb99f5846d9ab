package com.torledor.bacchanalianmobs.aiutils.positionfinder;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Picks random flee targets that need no threat direction and are only kept if far enough from the
 * danger.
 */
public class RunAwayPosition {

    /**
     * Fleeing behavior.
     *
     * Logic:
     *  Tries to find a position within a range around the entity, away from the danger
     *  Ensures Pathfinding succeeded (except for slimes)
     *
     * @param avoidPos center of the danger, often player or monster position
     * @param minDistance minimum distance of the chosen position from the danger and from the entity
     *
     * @return position to run away to.
     *         If no safe path exists, returns null, signaling the task to stop.
     */
    public static Vec3d getRunAwayPosition(EntityLiving entity, Vec3d avoidPos, int minDistance) {
        World world = entity.func_130014_f_();
        PathNavigate navigator = entity.func_70661_as();
        Random rand = world.field_73012_v;

        // Start a bit wider to give us more options
        int radiusExtra = Math.max(8, minDistance);
        // At most 30 random tries; null is returned when all fail.
        int attempts = 30;

        double avoidX = avoidPos.field_72450_a, avoidZ = avoidPos.field_72449_c;
        double originX = entity.field_70165_t, originY = entity.field_70163_u, originZ = entity.field_70161_v;

        for (int i = 0; i < attempts; i++) {
            // 1) pick a random radius and angle
            double dist = minDistance + rand.nextDouble() * radiusExtra;
            double ang = rand.nextDouble() * Math.PI * 2;
            double candidateX = originX + Math.cos(ang) * dist;
            double candidateZ = originZ + Math.sin(ang) * dist;

            // 2) skip if too close to the threat
            double dx = candidateX - avoidX, dz = candidateZ - avoidZ;
            // Only horizontal distance is compared; danger height is ignored.
            if (dx * dx + dz * dz < (double) minDistance * minDistance) {
                continue;
            }

            // 3) find a solid-ground Y around entity height
            int startY = MathHelper.func_76128_c(originY);
            BlockPos chosen = null;
            // Scans from 3 below to 3 above the feet and takes the lowest block with solid ground
            // and two air blocks.
            for (int y = startY -3; y <= startY + 3; y++) {
                BlockPos path = new BlockPos(
                    MathHelper.func_76128_c(candidateX),
                    y,
                    MathHelper.func_76128_c(candidateZ)
                );
                BlockPos below = path.func_177977_b();
                IBlockState bsBelow = world.func_180495_p(below);
                boolean solid = bsBelow.func_185904_a().func_76220_a();
                boolean freeFeet = world.func_175623_d(path);
                boolean freeHead = world.func_175623_d(path.func_177984_a());

                if (solid && freeFeet && freeHead) {
                    chosen = path;
                    break;
                }
            }
            if (chosen == null) continue;


            // Slimes skip the path check and get the spot at once.
            if(entity instanceof EntitySlime) return new Vec3d(
                chosen.func_177958_n() + 0.5D,
                chosen.func_177956_o(),
                chosen.func_177952_p() + 0.5D
            );

            // 4) make sure the mob can actually path there
            Path pathToChosen = navigator.func_179680_a(chosen);
            // A path with points might still end short of the spot; only being non-empty is
            // checked.
            if (pathToChosen != null && pathToChosen.func_75874_d() > 0) {
                // We found a valid, safe, and pathable destination!
                // Add 0.5 to ensure the waypoint is the center of the block.
                return new Vec3d(
                    chosen.func_177958_n() + 0.5D,
                    chosen.func_177956_o(),
                    chosen.func_177952_p() + 0.5D
                );
            }
        }

        // 5) if every attempt failed, there's no safe or pathable place to run.
        return null;
    }
}
