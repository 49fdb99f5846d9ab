/*
 * Performs the same interval-and-chance leap as a task built on EntityAITemplate, which supplies
 * entity, attackTarget, random, tickTimerAll and the lawful-target check. The task starts when the
 * target is lawful and RoofChecker finds room, and it continues while the target stays lawful.
 * jumpUp sets the launch velocity in one step, with a horizontal speed that grows with distance
 * and no in-air steering.
 */
package com.torledor.bacchanalianmobs.lords.ability.ai;

import com.torledor.bacchanalianmobs.aitemplate.EntityAITemplate;
import com.torledor.bacchanalianmobs.aiutils.motion.CalculateMotion;
import com.torledor.bacchanalianmobs.aiutils.passability.RoofChecker;

import net.minecraft.entity.EntityLiving;

public class AIJumperNewFixed extends EntityAITemplate {
    /* -------------------------------- Settings -------------------------------------------*/
    private static final double speed = 1.0; // base speed
    private final short jumpHeight;
    private final short maxFarDistance;
    private final short minimumInterval;
    private final short maximumInterval;
    private final byte chance;

    private static final double gravityBoost = 0.15; // boost of gravity during jump
    private static final double steeringStrength = 0.4; // strength of steering during jump

    private final float minimumRoofHeight;
    private final float collisionOffset; // offset for roof check during jump/ start

    private final short collisionRadius;

    /* -------------------------------- Initialisation -------------------------------------------*/
    public AIJumperNewFixed(final EntityLiving mob, final short jumpHeight, final short maxFarDistance,
                       final short minimumInterval, final short maximumInterval, final byte chance)
    {
        super(mob);

        this.jumpHeight = jumpHeight;
        this.maxFarDistance = maxFarDistance;
        this.minimumInterval = minimumInterval;
        this.maximumInterval = maximumInterval;
        this.chance = chance;

        // Gives the roof clearance needed to start: jumpHeight plus field_70131_O plus one,
        // rounded up in shouldExecuteCustom.
        this.minimumRoofHeight = this.jumpHeight + mob.field_70131_O + 1.0F;
        this.collisionOffset = 1.0F;

        this.collisionRadius = (short) Math.ceil((this.entity.field_70130_N / 2.0F) + collisionOffset);
    }
    /* -------------------------------- AI -------------------------------------------------------*/
    @Override
    public int getTaskPriority() {
        return 0;
    }

    @Override
    public int getMutexBit() {
        // A single bit, 1 << 24.
        return 16777216;
    }

    @Override
    public int shouldContinueUpdateInterval() {
        return super.getDefaultShouldContinueInterval();
    }

    @Override
    public boolean shouldExecuteCustom() {
        // The target is checked first, so RoofChecker runs only when there is a lawful target.
        if (!lawfulAttackTarget()) return false;

        if (RoofChecker.isRoofTooClose(entity, (int) Math.ceil(minimumRoofHeight), collisionRadius)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean updateShouldContinue() {
        return lawfulAttackTarget();
    }

    @Override
    protected void startExecutingCustom() { }

    @Override
    protected void updateTaskCustom() {
        // Uses the same schedule as AIJumperNew, counted on tickTimerAll: a jump is forced at
        // maximumInterval, and otherwise a roll every 20 ticks past minimumInterval passes on
        // values 0 through chance.
        if (tickTimerAll >= maximumInterval) {
            resetTimerAll();
            jumpUp();
            return;
        }

        if (tickTimerAll <= minimumInterval) return;

        if (tickTimerAll % 20 != 0) return;

        if (random.nextInt(100) <= chance) {
            resetTimerAll();
            jumpUp();
            return;
        }
    }

    @Override
    protected void resetTaskCustom() { }
    /* -------------------------------- Jump -------------------------------------------------------*/
    protected void jumpUp() {
        if (attackTarget == null) return; // safety check

        // direction
        double dx = attackTarget.field_70165_t - entity.field_70165_t;
        double dz = attackTarget.field_70161_v - entity.field_70161_v;

        final double predictX = attackTarget.field_70159_w * 10;
        final double predictZ = attackTarget.field_70179_y * 10;

        // predict position
        final double targetX = dx + predictX;
        final double targetZ = dz + predictZ;

        // distance to the current (not predicted) position
        double distanceXZ = Math.sqrt(dx * dx + dz * dz);
        if (distanceXZ == 0.0) distanceXZ = 1.0;

        final double motionX = (targetX / distanceXZ) * getSpeed(distanceXZ);
        final double motionZ = (targetZ / distanceXZ) * getSpeed(distanceXZ);

        entity.field_70159_w = motionX;
        // The vertical launch comes from CalculateMotion for jumpHeight and does not depend on
        // horizontal distance.
        entity.field_70181_x = CalculateMotion.calculateMotionYForHeight(jumpHeight);
        entity.field_70179_y = motionZ;

        entity.field_70133_I = true;
    }

    /* -------------------------------------------------------------------------------------------*/
    protected double getSpeed(final double distanceToTarget) {
        // Speed stays at 1 up to a distance of 6 and then grows linearly: a distance of 12 gives
        // 2, and 18 gives 3.
        return speed * Math.max(1.0, distanceToTarget / 6.0);
    }
    /* -------------------------------------------------------------------------------------------*/
}
