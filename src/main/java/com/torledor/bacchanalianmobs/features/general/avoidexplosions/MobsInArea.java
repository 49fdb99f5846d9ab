package com.torledor.bacchanalianmobs.features.general.avoidexplosions;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Sends mobs that avoid explosions away from an explosive that is about to blow.
 */
public class MobsInArea {

    /**
     * Entity-data flag of the mobs that avoid explosions.
     */
    public static final String AVOID_EXPLOSIONS_TAG = "BacchanalianMobs_AvoidExplosions";

    /**
     * Distance from the explosive that counts as safe.
     */
    public static final double SAFE_DISTANCE = 10.0D;

    /**
     * Every flagged mob within AVOID_RADIUS of the explosive runs away from it for the remaining
     * fuse ticks.
     */
    public static void callMobsInArea(Entity explosive, World world, int fuse) {
        // The search box is the explosive's own box grown on every side, so the reach is measured
        // from its edges as a box, not a sphere.
        for (EntityLiving mob : world.func_72872_a(EntityLiving.class,
                explosive.func_174813_aQ().func_186662_g(HandleTNT.AVOID_RADIUS))) {
            // The explosive itself is skipped, since it can be a flagged mob such as a creeper.
            if (mob == explosive || !mob.getEntityData().func_74764_b(AVOID_EXPLOSIONS_TAG)) continue;
            // A repeat call replaces the explosive and restarts the count with the newest fuse.
            getTask(mob).runFrom(explosive, fuse);
        }
    }

    /**
     * An existing task is reused, so repeated explosions never stack duplicate tasks.
     */
    private static RunFromExplosionAI getTask(EntityLiving mob) {
        for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
            if (entry.field_75733_a instanceof RunFromExplosionAI) return (RunFromExplosionAI) entry.field_75733_a;
        }
        RunFromExplosionAI task = new RunFromExplosionAI(mob);
        // Priority 0 puts it ahead of the mob's other tasks for the movement bit.
        mob.field_70714_bg.func_75776_a(0, task);
        return task;
    }

    /**
     * Keeps the mob moving away from the explosive until the fuse ticks are over; it shares the
     * movement bit, so the attack task cannot pull the mob back meanwhile.
     */
    public static class RunFromExplosionAI extends EntityAIBase {
        private final EntityLiving mob;
        private Entity explosive;
        private int ticksLeft;

        public RunFromExplosionAI(EntityLiving mob) {
            this.mob = mob;
            this.func_75248_a(1);
        }

        public void runFrom(Entity explosive, int fuse) {
            this.explosive = explosive;
            this.ticksLeft = fuse;
        }

        @Override
        public boolean func_75250_a() {
            return explosive != null && ticksLeft > 0;
        }

        @Override
        public void func_75249_e() {
            moveAway();
        }

        @Override
        public void func_75246_d() {
            ticksLeft--;
            // The mob re-paths only when its path has run out, not every tick.
            if (mob.func_70661_as().func_75500_f()) moveAway();
        }

        @Override
        public void func_75251_c() {
            explosive = null;
            ticksLeft = 0;
            // The path is cleared so the mob does not keep walking away after the fuse is over.
            mob.func_70661_as().func_75499_g();
        }

        private void moveAway() {
            // The direction is horizontal only, so the target point keeps the mob's own height.
            Vec3d away = new Vec3d(mob.field_70165_t - explosive.field_70165_t, 0, mob.field_70161_v - explosive.field_70161_v);
            // Standing on the explosive gives no direction, so a random one is taken.
            if (away.func_72433_c() < 0.01D) {
                away = new Vec3d(mob.func_70681_au().nextDouble() - 0.5D, 0, mob.func_70681_au().nextDouble() - 0.5D);
            }
            // Aims at a point SAFE_DISTANCE beyond the mob's position, away from the explosive.
            away = away.func_72432_b().func_186678_a(SAFE_DISTANCE);
            mob.func_70661_as().func_75492_a(mob.field_70165_t + away.field_72450_a, mob.field_70163_u,
                    mob.field_70161_v + away.field_72449_c, 1.2D);
        }
    }
}
