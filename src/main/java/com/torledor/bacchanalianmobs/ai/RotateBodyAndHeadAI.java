package com.torledor.bacchanalianmobs.ai;

import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.util.math.MathHelper;

/**
 * AI task for rotating the mob's body and head based on its target's location.
 * This task continuously adjusts the mob's head and body rotation towards the current target, if one exists.
 */
public class RotateBodyAndHeadAI extends EntityAIBase {

    // Priority for the EntityAI task
    public static final int TASK_PRIORITY = 0;

    private final EntityLiving mob; // The mob to which this AI task is attached
    @Nullable
    private EntityLivingBase target; // The current target of the mob (can be null)
    private boolean rotationEnabled; // Flag indicating whether rotation is enabled

    /**
     * Constructor for initializing the AI task with the given mob.
     *
     * @param mob The mob that will have this AI task applied to it.
     */
    public RotateBodyAndHeadAI(EntityLiving mob) {
        this.mob = mob;
        this.rotationEnabled = false; // Default: rotation is disabled
    }

    /**
     * Determines whether this AI task can be activated.
     *
     * @return True if the AI task can start (i.e., rotation is enabled and the mob has a valid target), false otherwise.
     */
    @Override
    public boolean func_75250_a() {
        // The target is only refreshed after this check, so a disabled task keeps whatever target
        // it last saw.
        if (!rotationEnabled) return false; // Don't execute if rotation is disabled

        // The target is cached here and reused by the tick and continue checks until they refresh
        // it.
        target = mob.func_70638_az(); // Update the current target of the mob
        return isLawfulTarget(); // Return true if there is a valid target to rotate towards
    }

    /**
     * Determines whether this AI task should continue executing.
     *
     * @return True if the AI task should continue (i.e., the mob has a valid target), false otherwise.
     */
    @Override
    public boolean func_75253_b() {
        // If the cached target is no longer lawful, the task switches to the mob's current target
        // when that differs. The task ends if rotation is disabled or that one is also unlawful.
        if (!rotationEnabled) return false; // Stop executing once rotation is disabled
        boolean lawfulTarget = isLawfulTarget(); // Check if the target is still valid

        // If there's no valid target but the mob has changed its target, update the target
        if (!lawfulTarget && target != mob.func_70638_az()) {
            target = mob.func_70638_az();
            return isLawfulTarget();  // Return true if the new target is valid
        }

        return lawfulTarget; // Continue executing if there's a valid target
    }

    /**
     * Checks if the current target is a valid target for AI rotation.
     *
     * @return True if the target is a "lawful" target, false otherwise.
     */
    private boolean isLawfulTarget() {
        // Checks the cached field, not the mob's live target.
        return LawfulTarget.lawfulTarget(this.target);
    }

    /**
     * Performs the actual head and body rotation each tick.
     * This is called repeatedly while the AI task is active.
     */
    @Override
    public void func_75246_d() {
        // Runs only after a start or continue check has set a target that LawfulTarget accepted.
        rotate(this.mob, this.target); // Rotate the mob's head and body towards the target
    }

    /**
     * Enables rotation for this AI task.
     */
    public void enableRotation() {
        this.rotationEnabled = true;
    }

    /**
     * Disables rotation for this AI task.
     */
    public void disableRotation() {
        this.rotationEnabled = false;
    }

    /**
     * Enables rotation for the given mob's AI task.
     *
     * @param mob The mob whose rotation should be enabled.
     */
    public static void enableRotationForMob(EntityLiving mob) {
        changeRotationState(mob, true);
    }

    /**
     * Disables rotation for the given mob's AI task.
     *
     * @param mob The mob whose rotation should be disabled.
     */
    public static void disableRotationForMob(EntityLiving mob) {
        changeRotationState(mob, false);
    }

    /**
     * Helper method to change the rotation state (enabled or disabled) for the given mob's AI task.
     *
     * @param mob          The mob whose AI task rotation state should be changed.
     * @param enableState  True to enable rotation, false to disable rotation.
     */
    private static void changeRotationState(EntityLiving mob, boolean enableState) {

        // Iterate through all the mob's tasks to find the AI task and change its rotation state
        for (EntityAITasks.EntityAITaskEntry task : mob.field_70714_bg.field_75782_a) {
            // Only the first RotateBodyAndHeadAI entry is changed; any later ones keep their
            // state.
            if (!(task.field_75733_a instanceof RotateBodyAndHeadAI)) continue;

            if (enableState) {
                // Cast to RotateBodyAndHeadAI and enable rotation
                ((RotateBodyAndHeadAI) task.field_75733_a).enableRotation();
            } else {
                // Cast to RotateBodyAndHeadAI and disable rotation
                ((RotateBodyAndHeadAI) task.field_75733_a).disableRotation();
            }

            // If the mob has no such task, the call silently does nothing.
            break; // Stop once the appropriate task is found and updated
        }

    }

    /**
     * Rotates the mob's head and body towards the specified target.
     *
     * @param attacker The mob performing the rotation (attacker).
     * @param target   The target to rotate towards.
     */
    private static void rotate(EntityLiving attacker, EntityLivingBase target) {
        // The head is turned first, because the body step below reads the head yaw that this call
        // produces.
        attacker.func_70671_ap().func_75651_a(target, attacker.func_184649_cE(), attacker.func_70646_bf());  // Rotate the attacker's head towards the target
        faceTowardsLookDirection(attacker, attacker.func_184649_cE());  // Rotate the attacker's body towards the direction it is looking
    }

    /**
     * Rotates the mob's body to face in the direction it is looking, ensuring a smooth rotation.
     *
     * @param attacker        The mob performing the rotation.
     * @param maxYawSpeed     The maximum yaw speed at which the mob can rotate.
     */
    private static void faceTowardsLookDirection(EntityLiving attacker, float maxYawSpeed) {
        // The body turns toward the head's direction. The wrapped difference is clamped to the
        // range from minus maxYawSpeed to plus maxYawSpeed before it is added.
        float targetYaw = attacker.field_70759_as;  // Target yaw (the direction the mob's head is facing)
        float currentYaw = attacker.field_70761_aq;  // Current yaw (the direction the mob's body is facing)

        // Calculate the difference between the target yaw and the current yaw
        float yawDiff = MathHelper.func_76142_g(targetYaw - currentYaw);

        // Limit the yaw difference to the maximum speed
        float turnAmount = MathHelper.func_76131_a(yawDiff, -maxYawSpeed, maxYawSpeed);

        // Update the mob's yaw to turn towards the target
        attacker.field_70761_aq = currentYaw + turnAmount;
        attacker.field_70177_z = attacker.field_70761_aq;
    }

}
