/*
 * Runs a timed leaping attack. The task starts while the mob's target passes LawfulTarget and
 * RoofChecker finds room above for a jump. func_75249_e caches that target, and func_75246_d
 * counts ticks and calls jumpUp, either after a random roll every 20 ticks past minimumInterval or
 * unconditionally at maximumInterval. While isJumping is set, later ticks call
 * updateJumpingMotion, which adds downward pull during descent, steers toward the cached target
 * and turns the yaw in limited steps. func_75251_c clears the timer, the cached target and the
 * continue-check state, so the next run starts fresh.
 */
package com.torledor.bacchanalianmobs.lords.ability.ai;

import com.torledor.bacchanalianmobs.aiutils.motion.CalculateMotion;
import com.torledor.bacchanalianmobs.aiutils.passability.RoofChecker;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;

import java.util.Random;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;

public class AIJumperNew extends EntityAIBase {

    /* -------------------------------- Settings -------------------------------------------*/
    private final EntityLiving mob;

    /**
     * Holds the last continue result, refreshed every 10 ticks or on the first call after a reset.
     */
    private boolean shouldContinueCached = false;
    private boolean firstShouldContinue = true;

    private int timer = 0;
    private static final double speed = 0.4; // base speed
    private final short jumpHeight;
    private final short maxFarDistance;
    private final short minimumInterval;
    private final short maximumInterval;
    private final byte chance;

    private boolean isJumping = false;
    private static final double gravityBoost = 0.15; // boost of gravity during jump
    private static final double steeringStrength = 0.4; // strength of steering during jump

    private final float minimumRoofHeight;
    private final float collisionOffset; // offset for roof check during jump/ start

    private final short collisionRadius;

    private EntityLivingBase victim = null; // cached attack target

    /* -------------------------------- Initialisation -------------------------------------------*/
    public AIJumperNew(final EntityLiving mob, final short jumpHeight, final short maxFarDistance,
                       final short minimumInterval, final short maximumInterval, final byte chance)
    {
        this.mob = mob;
        this.jumpHeight = jumpHeight;
        this.maxFarDistance = maxFarDistance;
        this.minimumInterval = minimumInterval;
        this.maximumInterval = maximumInterval;
        this.chance = chance;

        // Gives the roof clearance needed to start: jumpHeight plus field_70131_O plus one. For
        // example, 4 + 1.95 + 1 = 6.95, which func_75250_a rounds up to 7.
        this.minimumRoofHeight = this.jumpHeight + mob.field_70131_O + 1.0F;
        this.collisionOffset = 1.0F;

        // Gives the horizontal radius for the roof check: half of field_70130_N plus the offset,
        // rounded up. A width of 0.6 gives ceil(1.3) = 2.
        this.collisionRadius = (short) Math.ceil((mob.field_70130_N / 2.0F) + collisionOffset);
    }
    /* -------------------------------- AI -------------------------------------------------------*/
    /**
     * Returns whether the EntityAIBase should begin execution.
     */
    @Override
    public boolean func_75250_a() {
        if (LawfulTarget.lawfulTarget(mob.func_70638_az())) {
            if (RoofChecker.isRoofTooClose(mob, (int) Math.ceil(minimumRoofHeight), collisionRadius)) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    @Override
    public boolean func_75253_b() {
        if (mob.field_70173_aa % 10 == 0 || firstShouldContinue) {
            shouldContinueCached = LawfulTarget.lawfulTarget(mob.func_70638_az());

            if (firstShouldContinue)
                firstShouldContinue = false;
        }

        return shouldContinueCached;
    }

    /**
     * Execute a one shot task or start executing a continuous task
     */
    @Override
    public void func_75249_e() {
        victim = mob.func_70638_az(); // cache target
    }

    /**
     * Updates the task
     */
    @Override
    public void func_75246_d() {
        if (isJumping)
            updateJumpingMotion();

        timer++;

        // With minimumInterval 40 and maximumInterval 200, rolls happen at ticks 60, 80 and so on
        // up to 180, and a jump is forced at 200. Each jump restarts the count.
        if (timer >= maximumInterval) {
            resetTimer();
            jumpUp();
            return;
        }

        if (timer <= minimumInterval) return;

        if (timer % 20 != 0) return;

        final Random random = mob.func_70681_au();

        // The roll passes for values 0 through chance, so a chance of 10 succeeds on 11 of 100
        // outcomes.
        if (random.nextInt(100) <= chance) {
            resetTimer();
            jumpUp();
            return;
        }
    }

    /* -------------------------------- Jump -------------------------------------------------------*/
    private void jumpUp() {
        if (victim == null) return; // safety check

        // direction
        double dx = victim.field_70165_t - mob.field_70165_t;
        double dz = victim.field_70161_v - mob.field_70161_v;

        final double predictX = victim.field_70159_w * 10;
        final double predictZ = victim.field_70179_y * 10;

        // predict position
        dx += predictX;
        dz += predictZ;

        double distanceXZ = Math.sqrt(dx * dx + dz * dz);
        if (distanceXZ == 0.0) distanceXZ = 1.0;

        // Normalising makes the horizontal speed 0.4 at any distance. For example, offsets of 3
        // and 4 have length 5 and give components of 0.24 and 0.32.
        final double motionX = (dx / distanceXZ) * speed;
        final double motionZ = (dz / distanceXZ) * speed;

        mob.field_70181_x = CalculateMotion.calculateMotionYForHeight(jumpHeight);
        mob.field_70159_w = motionX;
        mob.field_70179_y = motionZ;

        isJumping = true;
    }

    private void updateJumpingMotion() {
        if (mob.field_70122_E) { // landed
            isJumping = false;
            return;
        }

        // Nothing changes while field_70181_x is zero or above, so the extra pull and the steering
        // apply only on the way down.
        if (mob.field_70181_x >= 0) return; // still rising

        // falling (gravity)
        mob.field_70181_x -= gravityBoost;

        if (victim == null) return;

        // direction
        double dx = victim.field_70165_t - mob.field_70165_t;
        double dz = victim.field_70161_v - mob.field_70161_v;

        double distanceXZ = Math.sqrt(dx * dx + dz * dz);
        if (distanceXZ == 0.0) distanceXZ = 1.0;

        // Each falling tick adds 0.4 along the unit direction on top of the current horizontal
        // motion, so the steering accumulates over the descent.
        final double steerX = (dx / distanceXZ) * steeringStrength;
        final double steerZ = (dz / distanceXZ) * steeringStrength;

        mob.field_70159_w += steerX;
        mob.field_70179_y += steerZ;

        // --- SMOOTH TURN (slow rotation toward target) ---
        float targetYaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
        // The yaw aims along atan2(dz, dx) minus 90 degrees and moves toward it by at most 20
        // degrees per tick.
        float currentYaw = mob.field_70177_z;

        // max rotation step per tick (lower = smoother)
        float maxTurn = 20.0F;

        mob.field_70177_z = updateYawSmoothly(currentYaw, targetYaw, maxTurn);
    }

    private float updateYawSmoothly(float currentYaw, float targetYaw, float maxTurn) {
        // Wrapping picks the shorter way round. For example, a current yaw of 170 and a target of
        // -170 give -340, which wraps to 20, so the yaw turns +20.
        float delta = wrapDegrees(targetYaw - currentYaw);

        if (delta > maxTurn) delta = maxTurn;
        if (delta < -maxTurn) delta = -maxTurn;

        return currentYaw + delta;
    }

    private float wrapDegrees(float degrees) {
        // Java's % keeps the sign of the dividend, so the result lies strictly between -360 and
        // 360, and one correction per side brings it into [-180, 180). For example, 540 becomes
        // 180 and then -180.
        degrees %= 360.0f;

        if (degrees >= 180.0f) {
            degrees -= 360.0f;
        }

        if (degrees < -180.0f) {
            degrees += 360.0f;
        }

        return degrees;
    }

    /* -------------------------------- Other -------------------------------------------------------*/
    private void resetTimer() {
        this.timer = 0;
    }

    /**
     * Resets the task
     */
    @Override
    public void func_75251_c() {
        // Setting firstShouldContinue forces an immediate target recheck on the next run, and
        // victim is re-read in func_75249_e.
        resetTimer();
        shouldContinueCached = false;
        firstShouldContinue = true;
        victim = null;
    }
}
