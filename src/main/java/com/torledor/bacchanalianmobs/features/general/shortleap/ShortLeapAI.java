package com.torledor.bacchanalianmobs.features.general.shortleap;

import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomShortLeap;
import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;
import com.torledor.bacchanalianmobs.reaching.main.IReachingMethod;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;

/**
 * Short leap towards the target: rolled once per second after a random interval, or asked for
 * by the reaching system through {@link #startLeap(EntityLiving)}.
 */
public class ShortLeapAI extends EntityAIBase implements IReachingMethod {
    public static final int TASK_PRIORITY = 1;

    /**
     * Vertical speed of the leap, the same as a normal jump.
     */
    public static final double LEAP_MOTION_Y = 0.42D;
    /**
     * In the air a mob covers about 6.5 times its start speed (0.91 air friction over the ~10
     * ticks of a jump), so the start speed is the distance divided by it.
     */
    public static final double AIR_DISTANCE_FACTOR = 6.5D;

    private final EntityLiving mob;
    private final CustomShortLeap config;
    private EntityLivingBase target;

    // intervals are in ticks
    private int nextLeapTick;
    private int lastRollTick;
    // set by the reaching system: leap as soon as the mob can
    private boolean leapRequested = false;

    public ShortLeapAI(EntityLiving mob, CustomShortLeap config) {
        this.mob = mob;
        this.config = config;
        // The first leap waits a full random interval after the task is made.
        this.nextLeapTick = mob.field_70173_aa + nextInterval();
        // Same bits as the vanilla leap task: movement and jumping.
        this.func_75248_a(5);
    }

    @Override
    public boolean func_75250_a() {
        target = mob.func_70638_az();
        if (!LawfulTarget.lawfulTarget(target, true)) return false;
        // Leaps start only from the ground and not while riding or in water or lava.
        if (!mob.field_70122_E || mob.func_184218_aH() || mob.func_70090_H() || mob.func_180799_ab()) return false;

        // A request from the reaching system skips the interval, the roll timer, and the distance
        // and sight checks.
        if (leapRequested) return true;

        // lastRollTick starts at 0, so the first roll comes once the interval is over and the mob
        // is 20 ticks old.
        if (mob.field_70173_aa < nextLeapTick) return false;
        // one roll per second
        if (mob.field_70173_aa - lastRollTick < 20) return false;
        // The roll is used up even when the distance or sight check below fails.
        lastRollTick = mob.field_70173_aa;

        // The comparison is squared, so a minimum of 3 blocks compares with 9.
        if (mob.func_70068_e(target) < config.minimumDistanceToTarget * config.minimumDistanceToTarget) return false;
        if (!mob.func_70685_l(target)) return false;

        // The chance is a percentage, and 0 never leaps without a request.
        return mob.func_70681_au().nextInt(100) < config.chancePerSecond;
    }

    @Override
    public boolean func_75253_b() {
        // Holds the task bits until the mob lands.
        return !mob.field_70122_E;
    }

    @Override
    public void func_75249_e() {
        double dx = target.field_70165_t - mob.field_70165_t;
        double dz = target.field_70161_v - mob.field_70161_v;
        double distance = Math.sqrt(dx * dx + dz * dz);

        // With the target straight above or below, the leap goes straight up with no sideways
        // push.
        if (distance > 1.0E-4D) {
            // The leap is never longer than the way to the target.
            double speed = Math.min(config.leapDistance, distance) / AIR_DISTANCE_FACTOR;
            // E.g. LeapDistance 4 with a target 10 away gives 4 / 6.5 ≈ 0.62, split along the
            // direction.
            mob.field_70159_w = dx / distance * speed;
            mob.field_70179_y = dz / distance * speed;
        }
        mob.field_70181_x = LEAP_MOTION_Y;
        mob.field_70133_I = true; // isAirBorne

        // Clearing it here means one request gives one leap, and the interval restarts from now.
        leapRequested = false;
        nextLeapTick = mob.field_70173_aa + nextInterval();
    }

    private int nextInterval() {
        int spread = config.maximumInteval - config.minimumInterval;
        // Both bounds are included: 40 and 60 give 40..60. A maximum at or below the minimum
        // always gives the minimum.
        return config.minimumInterval + (spread > 0 ? mob.func_70681_au().nextInt(spread + 1) : 0);
    }

    /**
     * Called from the executor thread; the request is queued on the server thread like the other
     * reaching methods.
     */
    public static void startLeap(EntityLiving mob) {
        // The work is queued on the server thread, so the task list is never touched from the
        // executor thread.
        mob.func_184102_h().func_152344_a(() -> {
            if (!((ITargetAndReaching) mob).getReachingLauncher().isReachingAllowed()) return;

            for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
                if (!(entry.field_75733_a instanceof ShortLeapAI)) continue;
                ((ShortLeapAI) entry.field_75733_a).leapRequested = true;
                // Only the first ShortLeapAI is flagged. With none, the request is dropped.
                return;
            }
        });
    }

    @Override
    public EnumReachTargetAI getVariant() {
        return EnumReachTargetAI.SHORT_LEAP;
    }

    @Override
    public void stopAdvancedReaching() {
        leapRequested = false;
    }
}
