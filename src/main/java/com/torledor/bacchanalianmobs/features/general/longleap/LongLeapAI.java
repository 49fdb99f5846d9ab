package com.torledor.bacchanalianmobs.features.general.longleap;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.ai.RotateBodyAndHeadAI;
import com.torledor.bacchanalianmobs.aiutils.passability.RoofChecker;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomLongLeap;
import com.torledor.bacchanalianmobs.etc.events.MobSpawnEventHandler;
import com.torledor.bacchanalianmobs.features.general.jumpoverpit.JumpOverPitAI;
import com.torledor.bacchanalianmobs.reaching.main.IReachingMethod;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;

/**
 * Shared long leap task: the mob focuses on its player target
 * and then leaps towards it.
 */
public abstract class LongLeapAI extends EntityAIBase implements IReachingMethod {
    
    public static final int TASK_PRIORITY = 1;
    
    // modes added to this task instance
    private boolean isJumpOverMode,
                    isFeaturesNormalMode,
                    isAbilityFriskyMode,
                    isPathShorteningMode;
    
    
    // leaping entity
    protected final EntityLiving entity;
    // player being followed
    private EntityPlayer target = null;
    
    // PLAYER: time to focus
    public final int timeToFocus;
    private static final int defaultTimeToFocus = 100;
    private int focusTimer = 0;
    
    // PLAYER: angle between mob's look vector and vector to the player
    private final short sightAngleToFocus;
    private static final short defaultSightAngleToFocus = 2;
    // PLAYER: angle between mob's moving vector and vector to the player
    private final short torsoAngleToFocus;
    private static final short defaultTorsoAngleToFocus = 2;
    
    // PLAYER: on this set true mob will try to leap towards player
    private boolean readyToLeap = false;
    // PLAYER: special pause when a roof is too close
    private boolean pause = false;
    
    
    // minimum XZ distance between player and mob to start leaping attack
    public final short minDistanceToLeap;
    public static final short minDistanceToLeapDEFAULT = 16;
    // height of a close target above the mob at which no leap is made
    public static final double tooHigh = 5.3;
    public static final double defaultLeapHeight = 3.0;
    // set while the leap is being performed
    public boolean performLeap = false;
    // flight time of the leap
    private final double flightTime;
    private static final double defaultFlightTime = 3.0;
    // distance passed to the leap vector, taken from minDistanceToLeap on start
    private short normalDistance = Short.MIN_VALUE;
    
    
    public static final int SHARED_MUTEX_BIT = 1 << 6;// 1 << 6 = 64;
    
    
    /**
     * Timer ticks
     * default& current used
     * 20 ticks = 1 sec
     */
    private final int timerDefault;
    private static final int timerDefaultSetting = 5 * 20; // 5 sec delay
    private static final int timeToPause = 40; // 2 sec
    private int timer;
    
    
    /*
        prevent fall damage
     */
    public boolean preventFallDamge = false;
    private static final int fallDamageTimerDefault = 10; // failsafe: in case if something bad happens
    private int fallDamageTimer = fallDamageTimerDefault;
    
    
    /*
        EntityAIJumpOverPit linking
     */
    // flag indicating that mob needs to jump over pit
    public boolean jumpOverPitFlag = false;
    
    
    /*
        rotation problem
        while preparing the leap the mob's body
        keeps turning towards the player instead
        of facing the direction of moving
     */
    // solution: forced EntityAITask that
    // handles rotation separately
    private boolean forcedRotationStart_already = false;
    private boolean forcedRotationStop_already = false;
    
    
    @Nullable
    private JumpOverPitAI jumpOverPit;


    
    public LongLeapAI(
            EntityLiving entity,
            int mutex,
            short minDistanceToLeap,
            double flightTime,
            short timeToFocus,
            short sightAngleToFocus,
            short torsoAngleToFocus)
    {
        this.entity = entity;
        this.minDistanceToLeap = minDistanceToLeap;
        this.flightTime = flightTime;
        this.timer = timerDefaultSetting;
        this.timerDefault = timerDefaultSetting;
        // The argument is in seconds and is stored in ticks, e.g. 5 becomes 100; focusTimer grows
        // by 20 per check, so 100 means five passing checks in a row.
        this.timeToFocus = timeToFocus * 20;
        this.sightAngleToFocus = sightAngleToFocus;
        this.torsoAngleToFocus = torsoAngleToFocus;
        
        
        // bit 24 and SHARED_MUTEX_BIT are always set
        if (mutex == Integer.MIN_VALUE) {
            // Integer.MIN_VALUE marks "no extra bits", so only bit 24 and SHARED_MUTEX_BIT are
            // set; any other value is ORed in, e.g. 7 gives (1 << 24) | 64 | 7.
            mutex = (1 << 24) | SHARED_MUTEX_BIT;
        } else {
            mutex = (1 << 24) | SHARED_MUTEX_BIT | mutex;
        }
        
        // Tasks whose mutex bits overlap these cannot run together, so every leap task excludes
        // every other leap task through SHARED_MUTEX_BIT.
        this.func_75248_a(mutex);
    }
    
    
    /**
     * Determines whether the task should start executing.
     *
     * @return true if your AI is ready
     */
    @Override
    public boolean func_75250_a() {
        
        // Stays false until startJumpOverPit clears the flag, even after stopReset.
        if (reachingDisabledOnTargetChange_JumpOverPit) return false;
        
        // blocked after the task was reset
        if (rEsEt)
            return false;
        
        
        final boolean restrictOnlyToJumpOver = isRestrictOnlyToJumpOver();
        if (restrictOnlyToJumpOver && !jumpOverPitFlag)
            return false;
    
    // In jump-over-only mode with a pit pending, the minimum distance is skipped and the height
    // check below is not applied.
    if (restrictOnlyToJumpOver && jumpOverPitFlag)
        return condition(false);
        
        
        if (condition(isCheckDistanceRequired())) {
            
            // check if mob is too high above player
            if (tooCloseAndTooHigh())
                return false;
            
            
            return true;
        }
        
        return false;
    }
    
    
    /**
     * Executed single time on task start.
     * {@code startExecuting} method.
     */
    @Override
    public void func_75249_e() {
        
        // Keeps the current target while it is still lawful; otherwise the attack target is cast
        // to a player, which fails if the target is not a player.
        if (! LawfulTarget.lawfulTarget(target)) {
            target = (EntityPlayer) entity.func_70638_az();
        }
        
        // Short.MIN_VALUE means not yet set, so the distance is copied from minDistanceToLeap only
        // on the first start.
        if (normalDistance == Short.MIN_VALUE) normalDistance = minDistanceToLeap;
        
        if (! forcedRotationStart_already) {
            RotateBodyAndHeadAI.enableRotationForMob(entity);
            forcedRotationStart_already = true;
        }
    
        // Clears the block set by the last reset, so the reset stays in force until the task
        // starts again or a pit jump begins.
        stopReset();
    }
    
    
    /**
     * Method run when a task is being executed.
     * Determines should task be terminated or not.
     *
     * @return true to continue running the task and false to turn it down
     */
    @Override
    public boolean func_75253_b() {
        
        if (reachingDisabledOnTargetChange_JumpOverPit) return false;
    
        // blocked after the task was reset
        if (rEsEt)
            return false;
    
    
        // A leap in progress always continues, so the per-second target check below cannot stop it
        // in mid-flight.
        if (performLeap)
            return true;
        
        // this method is called every tick
        // so to minimise operations I call it every
        // sec when task should try to test
        if (entity.field_70173_aa % 20 == 0) {
            // Runs only on ticks divisible by 20; the other ticks keep the task running with no
            // check.
            return LawfulTarget.lawfulTarget(entity.func_70638_az(), true);
        }
        
        return true;
    }
    
    
    /**
     * Execution goes here during running task.
     */
    @Override
    public void func_75246_d() {
        
        // FALL DAMAGE: while leaping, count down the time spent on ground/liquid/ladder
        if (preventFallDamge || performLeap)
            if (entity.field_70173_aa % 5 == 0) // try every .25 sec
                tryToReset();
        
        
        // return, wait till leap will end
        if (performLeap)
            return;
    
    
        if (! forcedRotationStart_already) {
            RotateBodyAndHeadAI.enableRotationForMob(entity);
            forcedRotationStart_already = true;
        }
        
        
        // checked once per second
        if (entity.field_70173_aa % 20 == 0) {
            
            if (condition(isCheckDistanceRequired()))
                // when in sight: do
                if (processFocus())
                    focusTimer += 20;
                else
                    resetTimer();
            else
                resetTimer();
    
            
            /*
                    Special SHORT pause
            */
            if (pause) {
                // Runs once per second, so the 40-tick pause from shortPause ends after two
                // checks.
                timer = timer - 20;
                // wait till the end
                if (timer > 0) return;
                
                pause = false;
                readyToLeap = true;
            }
            
            
            // Focus builds only while both angle checks pass every second; one failure empties it
            // through resetTimer.
            if (focusTimer >= timeToFocus && !readyToLeap) {
                readyToLeap = true;
            }
            
            
            if (readyToLeap) {
                // reset main timer since mob will perform leap
                resetTimer();
                
                // PLAYER: check if mob is not too high above player
                if (tooCloseAndTooHigh()) {
                    func_75251_c();
                    return;
                }
    
                // The same 3 blocks of headroom are tested by RoofChecker; a leap with less room
                // pauses instead.
                int leapHeight = 3;
                
                
                // PLAYER: if blocks above its head are too close for the leap then pause shortly
                if (RoofChecker.isRoofTooClose(entity, leapHeight)) {
                    shortPause();
                    return;
                }
                
                
                Vec3d leapVector = LeapVector.getLeapVector(
                        entity, target, flightTime, normalDistance);
                
                // Sets performLeap before the velocity is applied so the fall-damage countdown
                // starts at once.
                startLeap();

                
                // Drawn at the take-off point, before the new motion moves the mob.
                spawnParticles(); // BEFORE BELOW EXECUTED
                entity.field_70159_w = leapVector.field_72450_a;
                entity.field_70181_x = leapVector.field_72448_b;
                entity.field_70179_y = leapVector.field_72449_c;
                // Without isAirBorne the motion set above may not take effect.
                entity.field_70133_I = true; // isAirBorne (basically unfreeze mob to move)
                
                // The leap is finished by tryToReset once the mob has landed.
            }
            
        }
        
    }
    
    
    private void spawnParticles() {
        
        if (entity.field_70170_p instanceof WorldServer)
            ((WorldServer) entity.field_70170_p).func_175739_a(
                    EnumParticleTypes.CLOUD,
                    entity.field_70165_t,
                    entity.field_70163_u,
                    entity.field_70161_v,
                    25,
                    0.1, 0.1, 0.1,
                    0.01,
                    new int[0]
            );
    
    }


    /**
     * Called when your AI task finishes.
     * Happens when task stops executing
     */
    @Override
    public void func_75251_c() {
        
        reset();
    
        // A jump-over-only task keeps shouldExecute and continueExecuting returning false until
        // startJumpOverPit runs; other modes may start again.
        if (isRestrictOnlyToJumpOver())
            markReset();
    }
    
    
    // set on task reset, blocks the task until cleared
    private boolean rEsEt = false;
    
    private void markReset() {
        rEsEt = true;
    }
    
    private void stopReset() {
        rEsEt = false;
    }
    
    
    @Override
    public void stopAdvancedReaching() {
        reachingDisabledOnTargetChange_JumpOverPit = true;
    }
    
    /** Blocks the task after advanced reaching was stopped; cleared by {@link #startJumpOverPit()} */
    private boolean reachingDisabledOnTargetChange_JumpOverPit = false;
    
    
    
    ////////////////////////////////////////////
    /** PLAYER: helper methods for checking  **/
    
    private boolean processFocus() {
        
        // mob look direction
        Vec3d mobLookVec = new Vec3d(
                -Math.sin(Math.toRadians(entity.field_70759_as)),
                0, // Y is irrelevant for view angle calculation
                Math.cos(Math.toRadians(entity.field_70759_as))
        ).func_72432_b();
        
        
        // mob moving direction
        Vec3d mobMoveVec = new Vec3d(
                -Math.sin(Math.toRadians(entity.field_70177_z)),
                0, // Y is irrelevant for view angle calculation
                Math.cos(Math.toRadians(entity.field_70177_z))
        ).func_72432_b();
        
        
        // vector from mob to target
        Vec3d directionToPlayer = target.func_174791_d()
                .func_178788_d(entity.func_174791_d())
                .func_72432_b();
        // directionToPlayerXZ
        // for consistent angle computing: Y is irrelevant
        Vec3d directionToPlayerXZ = new Vec3d(directionToPlayer.field_72450_a, 0, directionToPlayer.field_72449_c).func_72432_b();
        
        
        // clamp to the domain of acos
        double clamped =
                MathHelper.func_151237_a(
                        mobLookVec.func_72430_b(directionToPlayerXZ), -1.0, 1.0);
        
        // angles between look/moving vectors and the vector to the target
        double lookAngle = Math.toDegrees(Math.acos(clamped));
        // Both the movement angle and the look angle use the flat direction, so the target's
        // height does not widen either angle.
        double moveAngle = Math.toDegrees(Math.acos(
                MathHelper.func_151237_a(mobMoveVec.func_72430_b(directionToPlayerXZ), -1.0, 1.0)));
        
        // in sight of mob
        boolean isLookingAtPlayer = lookAngle <= sightAngleToFocus;
        boolean isMovingTowardsPlayer = moveAngle <= torsoAngleToFocus;
        
        
        if (BacchanalianMobs.debug) System.out.println("Look angle: " + lookAngle + " >> CONDITION: " + isLookingAtPlayer);
        if (BacchanalianMobs.debug) System.out.println("Moving angle: " + moveAngle + " >> CONDITION: " + isMovingTowardsPlayer);
        
        
        // Both the head and the body must point at the target within their angle limits.
        return isLookingAtPlayer && isMovingTowardsPlayer;
    }
    
    
    private boolean condition() {
        return condition(true);
    }
    
    private boolean condition(boolean checkDistance) {
        
        if (! correctState()) {
            return false;
        } else {
            if (! lawfulTarget())
                return false;
            
            // target must be visible to the mob
            if (! entity.func_70685_l(entity.func_70638_az()))
                return false;
            
            // target is in the air
            if (entity.func_70638_az().field_70160_al)
                return false;
            
            // target is flying with elytra
            if (entity.func_70638_az().func_184613_cA())
                return false;
            
            
            target = (EntityPlayer) entity.func_70638_az();
            
            // BLOCK POS + MIN DISTANCE TO LEAP
            if (checkDistance)
                if (new BlockPos(entity) // my leap start point
                        .func_185332_f(
                                (int) target.field_70165_t,
                                (int) entity.field_70163_u,
                                (int) target.field_70161_v)
            
                        < minDistanceToLeap)
                    return false;
            
            
            return true;
        }
        
    }
    
    
    private boolean lawfulTarget() {
        return LawfulTarget.lawfulTarget(entity.func_70638_az(), true);
    }
    
    
    // check if mob is able to leap
    private boolean correctState() {
        if (! entity.func_70089_S()) {
            return false;
        } else if (entity.func_184218_aH()) {
            return false;
        } else if (entity.func_180799_ab()) {
            return false;
        } else if (entity.func_70090_H()) {
            return false;
        } else if (entity.func_70617_f_()) {
            return false;
        } else if (! entity.field_70122_E) {
            return false;
        }
        
        return true;
    }
    
    
    // PLAYER: check if mob is too close and too high towards player
    private boolean tooCloseAndTooHigh() {
        
        if (performLeap) return false;
        
        return tooCloseAndTooHigh(entity, entity.func_70638_az(), minDistanceToLeap);
    }
    
    
    public static boolean tooCloseAndTooHigh(
            EntityLiving entity, EntityLivingBase target, double minDistanceToLeap)
    {
        // Returns a squared distance, but it is compared with minDistanceToLeap as if it were
        // plain, e.g. 16 means about 4 blocks.
        double distanceXZ = entity.func_70092_e(
                target.field_70165_t,
                entity.field_70163_u, // mob's own Y, so only XZ counts
                target.field_70161_v);
        
        double distanceY = target.field_70163_u - (entity.field_70163_u);
        
        // Both conditions must hold: the target is close and at least tooHigh blocks above the
        // mob.
        if (distanceXZ < minDistanceToLeap && distanceY >= tooHigh)
            return true;
        
        return false;
    }
    
    
    public static boolean tooCloseAndTooHigh(EntityLiving entity, EntityLivingBase target) {
        return tooCloseAndTooHigh(entity, target, getMinDistanceToLeap(entity));
    }
    
    
    public static double getMinDistanceToLeap(EntityLiving mob) {
    
        // Only a jump-over task is looked for; a mob with only a normal leap task gets the
        // fallback.
        for (EntityAITasks.EntityAITaskEntry taskEntry : mob.field_70714_bg.field_75782_a) {
            if (taskEntry.field_75733_a instanceof LongLeapAIMutex) {
                return ((LongLeapAIMutex) taskEntry.field_75733_a).minDistanceToLeap;
            }
        }
        
        // Double.MIN_VALUE is the smallest positive double, not a negative number, so with no
        // jump-over task no distance passes the close test.
        return Double.MIN_VALUE;
    }
    
    
    //////////////////////////////////
    /** PLAYER: Rotation Problem **/
    private void startLeap() {
        performLeap = true;
        preventFallDamge = true;
    
        // process only once
        if (! forcedRotationStop_already) {
            RotateBodyAndHeadAI.disableRotationForMob(entity);
            forcedRotationStop_already = true;
        }
    }
    
    
    private void finishLeap() {
        func_75251_c();
        resetLinkedTasks();
    }
    
    
    private void resetLinkedTasks() {
        resetJumpOverPitTask();
    }
    
    
    private void resetJumpOverPitTask() {
        if (jumpOverPit != null) {
            // Resets the linked task directly when one exists, and otherwise looks it up by mob.
            jumpOverPit.resetJumpOverPit();
        } else {
            JumpOverPitAI.resetJumpOverPitForMob(entity);
        }
    }
    
    
    private void resetTimer() {
        timer = timerDefault;
        
        focusTimer = 0;
    }
    
    
    private void shortPause() {
        
        if (! performLeap) {
            // Has no effect during a leap, so a roof found mid-flight cannot replace the leap
            // state.
            timer = timeToPause;
            readyToLeap = false;
            pause = true;
        }
    }
    
    
    // try to reset preventFallDamge & timer
    private void tryToReset() {
        
        // Counts down only on ticks at ground, water, lava or a ladder, checked every 5 ticks: ten
        // checks, about 2.5 seconds, end the fall-damage protection.
        if (entity.field_70122_E || entity.func_70090_H() || entity.func_180799_ab() || entity.func_70617_f_()) {
            fallDamageTimer--;
            
            if (fallDamageTimer <= 0) {
                finishLeap();
            }
        }
        
    }


    /**
     * Reset all defaults
     * Timer, flag: preventFallDamage
     */
    public void reset() {
        
        fallDamageTimer = fallDamageTimerDefault;
        preventFallDamge = false;
        performLeap = false;
        focusTimer = 0;
        readyToLeap = false;
        resetForcedRotation();
    }
    
    
    private void resetForcedRotation() {
       forcedRotationStart_already = false;
       forcedRotationStop_already = false;
    }
    
    
    /**
     * Helps to communicate with {@link JumpOverPitAI}
     */
    public void startJumpOverPit() {
        jumpOverPitFlag = true;
        reachingDisabledOnTargetChange_JumpOverPit = false;
        stopReset();
    }
    
    
    
    public void stopJumpOverPit() {
        jumpOverPitFlag = false;
    }
    
    
    public enum EnumLongLeapMode {
        DEFAULT,
        ABILITY_FRISKY,
        FEATURES_NORMAL,
        FEATURES_JUMP_OVER,
        PATH_SHORTENING;
    }
    
    
    
    /**
     * True when only the jump over mode was added to this task.
     */
    private boolean isRestrictOnlyToJumpOver() {
        // A frisky or normal mode also on this task lifts the restriction.
        return isJumpOverMode &&
                ! isFeaturesNormalMode &&
                ! isAbilityFriskyMode;
    }
    
    
    
    private boolean isCheckDistanceRequired() {
        if (isJumpOverMode && jumpOverPitFlag)
            return false;
        
        return true;
    }
    
    
    
    /**
     * Adds mode to current instance of LongLeapAI.
     */
    public void addModeToTask(EnumLongLeapMode mode) {
        
        // DEFAULT falls through and sets no mode.
        switch (mode) {
            case FEATURES_JUMP_OVER:
                this.isJumpOverMode = true;
                break;
            
            
            case ABILITY_FRISKY:
                this.isAbilityFriskyMode = true;
                break;
            
            
            case FEATURES_NORMAL:
                this.isFeaturesNormalMode = true;
                break;
            
            
            case PATH_SHORTENING:
                this.isPathShorteningMode = true;
                break;
        }
        
    }
    
    
    
    public static void setLongLeapAIToMob_NORMAL(
            EntityLiving mob,
            EnumLongLeapMode defaultMode,
            CustomLongLeap config)
    {
        
        setLongLeapAIToMob(mob,
                defaultMode,
                config,
                null
        );
    }
    
    
    
    public static void setLongLeapAIToMob(
            EntityLiving mob,
            EnumLongLeapMode defaultMode,
            CustomLongLeap config,
            @Nullable JumpOverPitAI jumpOverPit)
    {
        
        setLongLeapAIToMob(mob,
                defaultMode,
                jumpOverPit,
                config.minDistanceToLeap,
                config.flightTime,
                config.focusTimer,
                config.sightAngleToFocus,
                config.torsoAngleToFocus
        );
    }
    
    
    
    
    // FOR ABILITY
    public static void setLongLeapAIToMob_FRISKY(
                                EntityLiving mob,
                                EnumLongLeapMode defaultMode,
                                short minDistanceToLeap,
                                double flightTime,
                                short timeToFocus,
                                short sightAngleToFocus,
                                short torsoAngleToFocus)
    {
        
        setLongLeapAIToMob( mob,
                            defaultMode,
                            null,
                            minDistanceToLeap,
                            flightTime,
                            timeToFocus, sightAngleToFocus, torsoAngleToFocus);
    }
    
    
    
    
    public static void setLongLeapAIToMob(
            EntityLiving mob,
            EnumLongLeapMode defaultMode,
            @Nullable JumpOverPitAI jumpOverPit, // JUST FOR REFERENCE FOR LongLeapAIMutex
            short minDistanceToLeap,
            double flightTime,
            short timeToFocus,
            short sightAngleToFocus,
            short torsoAngleToFocus)
    {
            
            // One task of each kind per mob: an existing task takes the new mode and no second
            // task is added.
            if (defaultMode == EnumLongLeapMode.FEATURES_JUMP_OVER) {
    
                LongLeapAIMutex originalTask = null;
                boolean newTaskNeedToBeApplied = true;


                for (EntityAITasks.EntityAITaskEntry ai : mob.field_70714_bg.field_75782_a)
                    if (ai.field_75733_a instanceof LongLeapAIMutex) {
                        originalTask = (LongLeapAIMutex) ai.field_75733_a;
                        newTaskNeedToBeApplied = false;
                        break;
                    }


                if (originalTask == null)
                    originalTask = new LongLeapAIMutex(
                            mob,
                            minDistanceToLeap,
                            flightTime,
                            timeToFocus,
                            sightAngleToFocus,
                            torsoAngleToFocus);



                addMode(originalTask, defaultMode);
    
    
                if (newTaskNeedToBeApplied) {
                    
                    mob.field_70714_bg.func_75776_a(
                            TASK_PRIORITY, originalTask);
                    if (((ITargetAndReaching) mob).getReachingLauncher() != null)
                        ((ITargetAndReaching) mob).linkReachingMethodToLauncher(originalTask);
    
                    // Forced rotation is enabled only when the task is first added.
                    MobSpawnEventHandler.enableForcedRotationAI(mob);
                }
                
                
                // null safe
                if (jumpOverPit != null)
                    originalTask.linkJumpOverPitTask(jumpOverPit);
    
            }
            
            else
            if (defaultMode == EnumLongLeapMode.FEATURES_NORMAL
                    ||
                defaultMode == EnumLongLeapMode.ABILITY_FRISKY)
                
            {
                
                LongLeapAINormal originalTask = null;
                boolean newTaskNeedToBeApplied = true;
    
    
                for (EntityAITasks.EntityAITaskEntry ai : mob.field_70714_bg.field_75782_a)
                    if (ai.field_75733_a instanceof LongLeapAINormal) {
                        originalTask = (LongLeapAINormal) ai.field_75733_a;
                        newTaskNeedToBeApplied = false;
                        break;
                    }
    
                
                if (originalTask == null)
                    originalTask = new LongLeapAINormal(
                            mob,
                            minDistanceToLeap,
                            flightTime,
                            timeToFocus,
                            sightAngleToFocus,
                            torsoAngleToFocus);
    
    
                
                addMode(originalTask, defaultMode);
                
                
                
                if (newTaskNeedToBeApplied) {
    
                    mob.field_70714_bg.func_75776_a(
                            TASK_PRIORITY, originalTask);
    
                    MobSpawnEventHandler.enableForcedRotationAI(mob);
                }
            }
            
            else {
                // DEFAULT and PATH_SHORTENING land here; no task is added.
                System.err.println("Invalid " + defaultMode.getClass().getSimpleName() + " value: " + defaultMode);
                
                if (CommonConfig.debugCrashGame)
                    Crash.crashGame();
            }
        
    }
    
    
    
    public static void addMode(EntityLiving mob, EnumLongLeapMode mode) {
        // Only jump-over tasks get the mode; a mob without one is left as it is.
        for (EntityAITasks.EntityAITaskEntry ai : mob.field_70714_bg.field_75782_a)
            if (ai.field_75733_a instanceof LongLeapAIMutex) {
                addMode((LongLeapAI) ai.field_75733_a, mode);
                return;
            }
    }
    
    
    
    public static void addMode(LongLeapAI task, EnumLongLeapMode mode) {
        
        task.addModeToTask(mode);
    }
    
    
    ////////////////////////
    /// JumpOverPitAI  ///
    public void linkJumpOverPitTask(JumpOverPitAI jumpOverPit) {
        // link with jumpOverPit
        // only once
        if (this.jumpOverPit == null)
            this.jumpOverPit = jumpOverPit;
    }
 
}
