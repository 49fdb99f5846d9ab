package com.torledor.bacchanalianmobs.transport.parrot;

import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.pathfinding.FlyingNodeProcessor;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.pathfinding.WalkNodeProcessor;
import net.minecraft.world.IBlockAccess;

/**
 * Tells whether the mob is cut off from its target by a gap that only a flight crosses.
 * Runs off the server thread, so it uses its own path finders, which read the world's snapshots, and leaves the
 * mob's navigator alone.
 */
public class CheckIfAbyss {

    /**
     * A path counts as reaching the target when it ends within 1.5 blocks of it.
     */
    public static final double REACH_DISTANCE_SQ = 1.5 * 1.5;

    /**
     * True when no walking path reaches the target but a flying one does.
     */
    public static boolean checkIfAbyss(EntityLiving mob, EntityLivingBase target) {
        float range = (float) mob.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();

        IBlockAccess world = WorldLoadEventHandler.getWorldImitation(mob.field_70170_p);

        Path groundPath = new PathFinder(new WalkNodeProcessor()).func_186333_a(world, mob, target, range);
        if (reachesTarget(groundPath, target)) return false;

        Path airPath = new PathFinder(new FlyingNodeProcessor()).func_186333_a(world, mob, target, range);
        return reachesTarget(airPath, target);
    }

    private static boolean reachesTarget(@Nullable Path path, EntityLivingBase target) {
        if (path == null) return false;
        PathPoint end = path.func_75870_c();
        return end != null && target.func_70092_e(end.field_75839_a + 0.5D, end.field_75837_b, end.field_75838_c + 0.5D) <= REACH_DISTANCE_SQ;
    }
}
