package com.torledor.bacchanalianmobs.aitemplate;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.NamedEnum;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

/**
 * The base task to simplify the creation of the EntityAI.
 */
@SuppressWarnings("NullableProblems")
public abstract class EntityAITemplate extends EntityAIBase {

    /** References to objects required constantly. */
    protected final EntityLiving entity;
    protected final World world;
    protected final MinecraftServer server;
    protected final Random random;

    /** The main entity's target. */
    @Nullable
    protected EntityLivingBase attackTarget = null;

    /**
     * Used for updating a value of the shouldContinueExecutingCached. */
    private int shouldContinueExecutingTimer = 0;

    /**
     * The value that will be returned by the
     * shouldContinueExecuting(). The value is updated by the shouldContinueExecutingTimer.
     */
    protected boolean shouldContinueExecutingCached = true;

    /**
     * Adds the ability to indicate when the task should be stopped from any place
     * without long waiting to shouldContinueExecuting is called.
     */
    private boolean resetOnNextTick = false;

    /**
     * Call the indication that the task should be stopped next tick.
     * The next call of shouldContinueExecuting returns false.
     */
    public void resetOnNextTick() {
        // Setting only the flag defers the stop: the next call to func_75253_b returns false
        // before any cached value or state is looked at.
        this.resetOnNextTick = true;
    }

    /**
     * Like {@link #resetOnNextTick}, but adds a call on the server thread.
     */
    protected void resetOnNextTick_ServerSync() {
        // Queues the flag write onto the server thread so a call from another thread doesn't race
        // with the AI tick reading the flag.
        server.func_152344_a(this::resetOnNextTick);
    }

    /**
     * Additional parameters for further use.
     */
    protected int tickTimerAll = 0;
    protected int tickTimerMain = 0;
    protected int tickTimerWait = 0;
    protected long timestampIdleStart = -1;


    /** Indicates the current state of the task. */
    private byte taskState = TASK_STATE_UNDEFINED;
    /**
     * A sentinel outside the public state values, so a reset task never matches active, wait or
     * idle.
     */
    private static final byte TASK_STATE_UNDEFINED = -128;
    public static final byte TASK_STATE_ACTIVE = 1;
    public static final byte TASK_STATE_WAIT = 2;
    public static final byte TASK_STATE_IDLE = 3;
    public static final byte TASK_STATE_DISABLED = 5;
    public static final byte TASK_STATE_WAIT_FOR_ASYNC_RESULT = 20;


    /**
     * List of all phases in a logical life cycle of a task.
     *
     * WAITING_FOR_START - waiting for task to start.
     *
     * PREPARATION (start) - pre-effect phase, preparation.
     *
     * ACTION, ACTION_PRE, ACTION_POST - operative phase, part of the logic.
     *
     * COMPLETION (end) - phase of ending the logic and resetting all the parameters.
     *
     * COOLDOWN - phase of rest before the next action.
     *
     * FAILURE_ACTION - self-explaining.
     *
     * ALT_ACTION (main ALTernative) - an alternative action of the task.
     *
     * FALLBACK_ACTION - a fall-back action of the task.
     */
    protected enum LifeCyclePhase {
        WAITING_FOR_START,
        PREPARATION,
        ACTION, ACTION_PRE, ACTION_POST,
        COMPLETION, COOLDOWN,
        FAILURE_ACTION, FAILURE_ACTION_PRE, FAILURE_ACTION_POST,
        ALT_ACTION, ALT_ACTION_PRE, ALT_ACTION_POST,
        FALLBACK_ACTION, FALLBACK_ACTION_PRE, FALLBACK_ACTION_POST;

        public static LifeCyclePhase defaultPhase() {
            return WAITING_FOR_START;
        }

    }

    /**
     * Indicates the current task phase and allows its update.
     * CALL THIS METHOD ONLY AT THE APPROPRIATE PHASE CHANGE!
     */
    protected LifeCyclePhase phase = LifeCyclePhase.defaultPhase();

    /**
     * Plain assignment with no transition check, so callers must keep phases in a sensible order
     * themselves.
     */
    protected void updateTaskPhase(LifeCyclePhase phase) {
        this.phase = phase;
    }


    /**
     * Indicates when the task was ended (for idle status), it's used to track the time
     * between the end and the start, uses the timestamp of the world (FOR ALL)!
     */
    private void markAsIdle() {
        // Stores world total time, so idle time is measured in world ticks and is shared by every
        // task in that world.
        timestampIdleStart = world.func_82737_E();
    }
    private void resetIdleTimestamp() {
        timestampIdleStart = -1;
    }
    /** Gets a time a task is in the idle state. USE ONLY WHILE THE TASK IS IN THE IDLE STATE! */
    protected int getIdleTime() {
        // Only meaningful after markAsIdle; while the stamp is -1 this returns the world time plus
        // one, e.g. 1000 + 1 = 1001.
        return (int) (world.func_82737_E() - timestampIdleStart);
    }


    /**
     * @return task priority over others.
     */
    public abstract int getTaskPriority();

    /**
     * The mutex bit is set only if it's not 0.
     * @return the used mutex bit according to the concept in vanilla
     */
    public abstract int getMutexBit();

    /**
     * Allows to change the updating interval between the updates of {@link #shouldContinueExecutingCached}
     * in {@link #func_75253_b()}.
     * @return the interval in ticks.
     */
    public abstract int shouldContinueUpdateInterval();

    /**
     * Allows to get a default value of {@link #shouldContinueUpdateInterval} of {@link EntityAITemplate}.
     */
    public int getDefaultShouldContinueInterval() {
        return EntityAITemplate.Default.getDefaultShouldContinueInterval();
    }



    /** Basic constructor. */
    public EntityAITemplate(EntityLiving entity) {
        // Takes the world and random from the entity itself, so both match the entity the task
        // controls.
        this(entity, entity.func_130014_f_(), entity.func_70681_au());
    }

    /**
     * Constructor with preset objects.
     *
     * @param entity - the living entity that will be the main one in the task.
     * @param world - the world of the living entity.
     * @param random - random.
     */
    public EntityAITemplate(EntityLiving entity, World world, Random random) {
        this.entity = entity;
        this.world = world;
        this.server = entity.func_184102_h();
        this.random = random;
        // getMutexBit is abstract and is called from this constructor, so a subclass must not read
        // its own fields in it; they are not set yet at this point.
        if (getMutexBit() != 0) {
            this.func_75248_a(getMutexBit());
        }
    }


    //----------
    //TASK UPDATE BLOCK
    //(non-basic methods)

    /**
     * The proxy method for {@link #shouldExecuteCustom()}.
     * Returns whether the EntityAIBase should begin execution.
     * This basic method handles exceptions and resets the counters if it's necessary.
     */
    public boolean func_75250_a() {
        boolean result;
        try {
            // Any exception counts as "don't start", so one faulty task can't break the AI loop.
            result = this.shouldExecuteCustom();
        } catch (Exception e) {
            result = false;
            printException(e, MethodName.SHOULD_EXECUTE);
        }
        // Each refusal to start marks the moment as the new idle start and zeroes the counters, so
        // idle time counts from the latest refusal.
        if (!result) failedToStart();
        return result;
    }

    private void failedToStart() {
        markAsIdle();
        resetAllCounters();
    }

    /**
     * Custom implementation of shouldExecute method.
     */
    public abstract boolean shouldExecuteCustom();

    /**
     * Default implementation of shouldExecute method.
     */
    public boolean defaultShouldExecute() {
        return shouldExecuteByLawfulTarget();
    }

    private boolean shouldExecuteByLawfulTarget() {
        // Passing true also caches the entity's current target into attackTarget as a side effect.
        return this.lawfulAttackTarget(true);
    }


    /**
     * Default implementation of shouldContinueExecute method.
     */
    public boolean defaultShouldContinue() {
        return this.lawfulAttackTarget(true);
    }

    /**
     * The proxy method for {@link #updateShouldContinue()}.
     * Returns whether an in-progress EntityAIBase should continue executing
     * This basic method forces the task to stop (if it should) and makes partial updates of {@link #shouldContinueExecutingCached}.
     */
    public boolean func_75253_b() {
        // The timer advances even on the forced-stop path below, so the refresh schedule keeps
        // counting.
        shouldContinueExecutingTimer++;
        // Returns before updateTaskState, so a forced stop doesn't set the disabled state.
        if (resetOnNextTick) return false;
        // The real check runs only every shouldContinueUpdateInterval calls; with an interval of
        // 20 the cached value is reused for 19 calls.
        if (this.shouldUpdateShouldContinueCached()) callShouldContinueCachedUpdate();
        boolean result = shouldContinueExecutingCached;
        updateTaskState(result);
        return result;
    }

    private boolean shouldUpdateShouldContinueCached() {
        // An interval of 0 throws ArithmeticException here, outside any try block; the interval
        // must be positive.
        return this.shouldContinueExecutingTimer % this.shouldContinueUpdateInterval() == 0;
    }

    private void callShouldContinueCachedUpdate() {
        try {
            this.shouldContinueExecutingCached = updateShouldContinue();
        } catch (Exception e) {
            // A failing check stops the task rather than leaving a stale true cached.
            this.shouldContinueExecutingCached = false;
            printException(e, MethodName.SHOULD_CONTINUE);
        }
    }

    /**
     * Custom implementation of updateShouldContinue method (part of {@link #func_75253_b()})
     */
    public abstract boolean updateShouldContinue();

    /**
     * The basic method to execute a task. These methods are NOT overridden,
     * they are called each time in the respective task part.
     *
     * <b>WARNING:</b> Use with the * custom() methods!
     * @see #startExecutingCustom()
     * @see #updateTaskCustom()
     * @see #resetTaskCustom()
     */
    @Override
    public final void func_75249_e() {
        // Base reset runs first so the custom start sees zeroed counters, no cached target and the
        // active state.
        startExecutingBase();
        startExecutingCustom();
    }
    @Override
    public final void func_75246_d() {
        // Counters tick before the custom code, so on the first update tickTimerAll is already 1.
        updateTaskBase();
        try {
            updateTaskCustom();
        } catch (Exception e) {
            printException(e, MethodName.UPDATE_TASK);
        }
    }
    /**
     * Perfect for protection of nullable referenced objects against unexpected thread behavior.
     * @return true if the entity and a living attack target are present.
     */
    protected boolean fastProtection() {
        return this.entity != null && this.attackTarget != null && this.attackTarget.func_70089_S();
    }
    @Override
    public final void func_75251_c() {
        // Base reset runs before the custom reset, so resetTaskCustom already sees attackTarget
        // null and the counters zeroed.
        resetTaskBase();
        try {
            resetTaskCustom();
        } catch (Exception e) {
            printException(e, MethodName.RESET_TASK);
        }
    }

    /**
     * Works as a START of a custom EntityAI method: it prepares all the values after they
     * have been reset at the STOP point.
     */
    private void startExecutingBase() {
        // Also zeroes shouldContinueExecutingTimer, so the first continue check comes one full
        // interval after the start.
        resetAllCounters();
        resetAllFields();
        taskState = TASK_STATE_ACTIVE;
        resetIdleTimestamp();
    }

    /**
     * Calls basic per-tick updates.
     */
    private void updateTaskBase() {
        tickCounters();
    }

    private void tickCounters() {
        tickTimerAll++;
        // No state check ever sets wait or idle in this class, so tickTimerWait only grows if a
        // subclass changes taskState.
        if (isTaskActive()) tickTimerMain++;
        else if (isTaskWaiting()) tickTimerWait++;
    }

    /**
     * Works as an END of a custom EntityAI method: it resets all the values so they are ready at the START point.
     */
    private void resetTaskBase() {
        resetLifeCycleData();
        resetAllFields();
        resetAllCounters();
        // Sets the cache back to true so the next run doesn't start with a false left over from
        // the previous one.
        resetTaskState();
        // Stamped last, so idle time counts from the end of the reset.
        markAsIdle();
    }

    /** Resets the stop-next-tick flag. */
    public void resetLifeCycleData() {
        this.resetOnNextTick = false;
    }

    /** Resets all the links to the objects ready for the GC. */
    public void resetAllFields() {
        this.attackTarget = null;
    }

    /** Resets all task counters. */
    public void resetAllCounters() {
        shouldContinueExecutingTimer = 0;
        resetTimerAll();
        tickTimerMain = 0;
        tickTimerWait = 0;
    }

    /** Resets the overall tick timer. */
    public void resetTimerAll() { tickTimerAll = 0; }

    /** Resets the cached continue flag and the task state. */
    public void resetTaskState() {
        // True is the starting value, so a new run continues until its first scheduled check says
        // otherwise.
        shouldContinueExecutingCached = true;
        taskState = TASK_STATE_UNDEFINED;
    }






    /** @see #func_75249_e() */
    protected abstract void startExecutingCustom();

    /** @see #func_75246_d() */
    protected abstract void updateTaskCustom();

    /** @see #func_75251_c() */
    protected abstract void resetTaskCustom();



    //----------
    //CUSTOM GETTERS BLOCK

    /**
     * Is the task currently executed?
     */
    private boolean isTaskActive() {
        return this.taskState == TASK_STATE_ACTIVE;
    }

    private boolean isTaskIdle() {
        return this.taskState == TASK_STATE_IDLE;
    }

    private boolean isTaskWaiting() {
        return this.taskState == TASK_STATE_WAIT;
    }

    /**
     * Checks if the target is correct or not without caching it.
     *
     * @see #lawfulAttackTarget(boolean)
     */
    protected boolean lawfulAttackTarget() {
        return lawfulAttackTarget(false);
    }

    /**
     * Checks if the target is correct or not and caches it if updateField is true.
     * @return true if the target is under control of laws, otherwise false.
     */
    protected boolean lawfulAttackTarget(boolean updateField) {
        // The entity is final and set in the constructor; a null here yields false and leaves
        // attackTarget unchanged.
        if (this.entity == null) return false;
        EntityLivingBase target = this.entity.func_70638_az();
        // The cache is overwritten even when the new target is null or not lawful.
        if (updateField) this.attackTarget = target;
        return lawfulEntityAsTarget(target);
    }

    /**
     * Checks if the target is correct or not.
     * @return true if the target is under control of laws, otherwise false.
     */
    protected boolean lawfulEntityAsTarget(@Nullable EntityLivingBase entity) {
        return LawfulTarget.lawfulTarget(entity);
    }

    /**
     * Marks the task as disabled when it should not run.
     */
    private void updateTaskState(boolean shouldRun) {
        // Only ever moves to disabled; a true result leaves the current state as it is.
        if (!shouldRun) changeTaskStateToDisabled();
    }

    private void changeTaskStateToDisabled() {
        this.taskState = TASK_STATE_DISABLED;
    }





    //----------
    //EXCEPTION HANDLER METHOD

    private static Set<String> alreadyPrintedTasks = new HashSet<>();
    private static Set<String> alreadyPrintedExceptions = new HashSet<>();

    @SuppressWarnings("Duplicates")
    private void printException(Exception exception, MethodName methodName) {
        System.err.println("An Exception " + exception.getClass().getSimpleName() +
                " occurs in the " + methodName.getActualName() + " method of an entity's AI task " +
                this.getClass().getSimpleName() + ". Affected entity: " + this.entity);
        // A stack trace is printed when either the task class name or the exception class name is
        // new, so the same pair prints its trace once. The one-line message is printed every time.
        if (!alreadyPrintedTasks.contains(this.getClass().getSimpleName()) ||
                !alreadyPrintedExceptions.contains(exception.getClass().getSimpleName())) {
            alreadyPrintedTasks.add(this.getClass().getSimpleName());
            alreadyPrintedExceptions.add(exception.getClass().getSimpleName());
            exception.printStackTrace();
        }
    }

    private enum MethodName implements NamedEnum {
        SHOULD_EXECUTE("shouldExecute"),
        SHOULD_CONTINUE("shouldContinueExecuting"),
        UPDATE_TASK("updateTask"),
        RESET_TASK("resetTask");

        private final String name;

        MethodName(String name) {
            this.name = name;
        }

        public String getActualName() { return this.name; }
    }





    /**
     * Default values.
     */
    public static final class Default {

        public static int getDefaultShouldExecuteInterval() {
            return 20;
        }

        public static int getDefaultShouldContinueInterval() {
            return 20;
        }
    }

}
