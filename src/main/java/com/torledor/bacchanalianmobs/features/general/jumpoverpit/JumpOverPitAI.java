/*
 * Lets a mob switch its leap task into jump-over-pit mode while it has a target that LawfulTarget
 * accepts. Other code enables this task directly, or through JumpOverPitCheck.ballisticCheck,
 * whose callback enables it. Starting the task calls startJumpOverPit on the mob's
 * LongLeapAIMutex, and stopping it calls stopJumpOverPit. A reset mark keeps the task from
 * starting or continuing until the next enable clears it.
 */
package com.torledor.bacchanalianmobs.features.general.jumpoverpit;

import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomJumpOverPit;
import com.torledor.bacchanalianmobs.features.general.longleap.LongLeapAIMutex;
import com.torledor.bacchanalianmobs.reaching.check.JumpOverPitCheck;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;

/**
 * The AI lets the mob jump over pits and similar obstacles by switching
 * the LongLeap AI task into its jump-over-pit mode
 */
public class JumpOverPitAI extends EntityAIBase {
    public static final int TASK_PRIORITY = 1;
    public static final int LEAP_TASK_PRIORITY = 1;

    private final EntityLiving mob;

    @Nullable
    private EntityLivingBase target;

    private final CustomJumpOverPit jumpOverPitConfig;
    /**
     * Gate for func_75250_a; only enableJumpOver sets it and only disableJumpOver clears it, so a
     * reset alone leaves it true.
     */
    public boolean reachingByJumpOverEnabled = false;
    /**
     * Result of the last func_75250_a, returned by func_75253_b without checking the target again.
     */
    private boolean should = false;
    /**
     * Set by resetJumpOverPit and cleared by enableJumpOver or func_75249_e; while it is set,
     * func_75250_a and func_75253_b both return false.
     */
    private boolean rEsEt = false;


    public JumpOverPitAI(EntityLiving mob,
                         CustomJumpOverPit jumpOverPitConfig) {
        this.mob = mob;
        this.jumpOverPitConfig = jumpOverPitConfig;
    }


    public void enableJumpOver() {
        this.reachingByJumpOverEnabled = true;
        stopReset();
    }

    public void disableJumpOver() {
        this.reachingByJumpOverEnabled = false;
    }

    public void enableJumpOverWithSafetyCheck() {
        enableJumpOverWithSafetyCheck(false);
    }

    public void enableJumpOverWithSafetyCheck(boolean shorteningMode) {
        // With no mob or no target, nothing is checked and the enabled flag keeps its current
        // value.
        if (preCheck()) callSafetyCheck(shorteningMode);
    }

    private boolean preCheck() {
        if (mob == null) return false;
        target = mob.func_70638_az();
        if (target == null) return false;
        return true;
    }

    private void callSafetyCheck(boolean shorteningMode) {
        // The callback ignores the path it receives and just calls enableJumpOver, so enabling
        // happens only if ballisticCheck invokes it.
        JumpOverPitCheck.ballisticCheck(mob, target, this.jumpOverPitConfig, path -> enableJumpOver(), shorteningMode);
    }


    @Override
    public boolean func_75250_a() {
        if (rEsEt) return false;
        if (!reachingByJumpOverEnabled) return false;

        // The target is read again here, replacing any target that preCheck stored.
        target = this.mob.func_70638_az();

        should = LawfulTarget.lawfulTarget(target);
        return should;
    }

    public void func_75249_e() {
        changeJumpOverPitState(true);
        stopReset();
    }

    /**
     * Change state of Jump Over Pit feature in LongLeap AI Task
     * @param state 'startJumpOverPit()' or 'stopJumpOverPit'
     */
    private void changeJumpOverPitState(boolean state) {
        // Only the first LongLeapAIMutex entry is switched, because the loop breaks after it; if
        // the mob has none, nothing changes.
        for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
            if (!(entry.field_75733_a instanceof LongLeapAIMutex)) continue;
            if (state) {
                ((LongLeapAIMutex)entry.field_75733_a).startJumpOverPit();
            } else {
                ((LongLeapAIMutex)entry.field_75733_a).stopJumpOverPit();
            }
            break;
        }
    }

    @Override
    public boolean func_75253_b() {
        if (rEsEt) return false;
        return should;
    }

    @Override
    public void func_75251_c() {
        // resetJumpOverPit also calls this, so a reset turns off the leap task's pit mode even
        // when this task is not running.
        changeJumpOverPitState(false);
        target = null;
    }

    public static void enableJumpOverPitForMob(EntityLiving mob) {
        enableJumpOverPitForMob(mob, false);
    }

    public static void enableJumpOverPitForMob(EntityLiving mob, boolean safetyCheck) {
        // The work is done inside a lambda passed to func_152344_a, not directly in this call. It
        // quits if the mob's reaching launcher disallows reaching, and only the first
        // JumpOverPitAI entry is enabled.
        mob.func_184102_h().func_152344_a(() -> {
            if (!((ITargetAndReaching)mob).getReachingLauncher().isReachingAllowed()) return;

            for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
                if (!(entry.field_75733_a instanceof JumpOverPitAI)) continue;
                if (safetyCheck) {
                    ((JumpOverPitAI)entry.field_75733_a).enableJumpOverWithSafetyCheck();
                } else {
                    ((JumpOverPitAI) entry.field_75733_a).enableJumpOver();
                }
                return;
            }
        });
    }

    public static void resetJumpOverPitForMob(EntityLiving mob) {
        // Unlike enabling, this runs at once and affects only the first JumpOverPitAI entry; a mob
        // with none is left unchanged.
        for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
            if (!(entry.field_75733_a instanceof JumpOverPitAI)) continue;
            ((JumpOverPitAI) entry.field_75733_a).resetJumpOverPit();
            return;
        }
    }

    public void resetJumpOverPit() {
        func_75251_c();
        markReset();
    }

    private void markReset() {
        rEsEt = true;
    }

    private void stopReset() {
        rEsEt = false;
    }
}
