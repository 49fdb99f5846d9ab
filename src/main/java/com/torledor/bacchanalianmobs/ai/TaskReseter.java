package com.torledor.bacchanalianmobs.ai;

import com.torledor.bacchanalianmobs.aitemplate.EntityAITemplate;

import java.util.Set;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;

/**
 * Resets other AI tasks through its own stop hook. Setting a request makes the continue check
 * fail, the scheduler stops this task, and func_75251_c then performs the reset.
 */
public class TaskReseter extends EntityAIBase {

    // Reference to the entity that has this AI task
    private final EntityLiving entity;

    // List of AI tasks that need to be reset, initialized as null
    private Class<? extends EntityAIBase>[] tasksToReset = null;  // Tasks to reset

    // Flag for whether the attack task should be reset
    private boolean resetAttackTask = false;

    // Flag for whether the navigator should be reset
    private boolean resetNavigator = false;

    // Static keyword for identifying attack melee tasks from a specific framework
    private static final String attackMeleeKeyword_AbstractRPG = "EntityAIRush";

    // Static keyword for identifying attack melee tasks
    private static final String attackMeleeKeyword = "AttackMelee";

    /**
     * Constructor for TaskReseter AI.
     * Initializes the entity this AI is applied to.
     *
     * @param entityLiving The entity to which this task will be applied.
     */
    public TaskReseter(EntityLiving entityLiving) {
        this.entity = entityLiving;
    }

    /**
     * Returns whether this task may keep running.
     * This condition checks if the `tasksToReset` list is null, meaning that no tasks are waiting to be reset.
     * Once tasks are requested, the condition fails and the reset happens when this task stops.
     *
     * @return true if the task list is null, false if there are tasks to reset.
     */
    private boolean condition() {
        // A pending request blocks both start and continue. It stays pending until the stop hook
        // has searched both task lists.
        return this.tasksToReset == null;  // If no tasks to reset, return true
    }

    /**
     * Determines whether the AI should start executing.
     *
     * @return true if no tasks are waiting to be reset, false otherwise.
     */
    @Override
    public boolean func_75250_a() {
        return condition();
    }

    /**
     * Determines whether the AI should continue executing.
     *
     * @return true if no tasks are waiting to be reset, false otherwise.
     */
    @Override
    public boolean func_75253_b() {
        return condition();
    }

    /**
     * Resets the required tasks when the AI task has been completed or interrupted.
     * This is the terminating method that will reset the tasks specified in `tasksToReset`.
     */
    @Override
    public void func_75251_c() {
        // Also runs on ordinary interruption; with no pending request it does nothing.
        this.resetRequiredTasks();
    }

    /**
     * Resets the required tasks for this entity.
     * It checks the entity's task list and resets tasks if they match those in `tasksToReset`.
     * If tasks are not found, it will proceed to reset tasks in the entity's target list.
     */
    private void resetRequiredTasks() {
        // If no tasks to reset, do nothing
        if (this.tasksToReset == null) return;

        // Attempt to reset tasks in the entity's regular task list
        final boolean foundAllTasks = this.resetRequiredTasks(
                this.entity.field_70714_bg.field_75782_a,  // List of regular tasks
                this.resetAttackTask,  // Should attack tasks be reset
                this.resetNavigator  // Should navigator be reset
        );

        // If required tasks weren't found in the regular task list, check the target task list
        if (!foundAllTasks) {
            // The target list is searched only when the regular list left some classes unmatched.
            // Attack and navigator resets apply only to the regular list.
            this.resetRequiredTasks(
                    this.entity.field_70715_bh.field_75782_a,  // List of target-related tasks
                    false,  // Don't reset attack tasks in this list
                    false  // Don't reset navigator in this list
            );
            // Classes found in neither list are dropped, so this task can start again.
            this.tasksToReset = null;
            this.resetAttackTask = false;
            this.resetNavigator = false;
        }
    }

    /**
     * Helper method to iterate through a set of AI tasks and reset the specified tasks.
     * This checks if a task matches a class in `tasksToReset`, or if it can be reset based on other conditions
     * like attack task and navigator status.
     *
     * @param TASKS           The set of AI tasks to check.
     * @param resetAttackTask Whether attack tasks should be reset.
     * @param resetNavigator  Whether the navigator should be reset.
     * @return true if all required tasks were processed, false if there are remaining tasks to process.
     */
    private boolean resetRequiredTasks(Set<EntityAITasks.EntityAITaskEntry> TASKS, boolean resetAttackTask, boolean resetNavigator) {
        // Iterate through all tasks in the provided task set
        for (EntityAITasks.EntityAITaskEntry command : TASKS) {
            // If the task matches one of the classes in tasksToReset, reset it
            if (this.isRequiredClass(command.field_75733_a.getClass())) {
                // A running template task is stopped through its flag, so the task list resets it;
                // any other matched task is reset directly through its reset hook.
                if (command.field_188524_c && command.field_75733_a instanceof EntityAITemplate template) template.resetOnNextTick();
                else command.field_75733_a.func_75251_c();
                continue;
            }

            // If the task is an attack task and that should be reset, reset it
            if (resetAttackTask) {
                // Attack tasks are matched in three ways: by EntityAIAttackMelee subtype, by a
                // simple name containing the keyword, or by package plus the other keyword.
                Class<?> taskClass = command.field_75733_a.getClass();

                // Check if the task is an attack melee task from a specific mod or framework
                if (EntityAIAttackMelee.class.isAssignableFrom(taskClass))
                    command.field_75733_a.func_75251_c();
                else if (taskClass.getSimpleName().contains(attackMeleeKeyword))
                    command.field_75733_a.func_75251_c();
                else if (
                        taskClass.getName().contains(".Vivern.Arpg.") &&
                                taskClass.getSimpleName().contains(attackMeleeKeyword_AbstractRPG)
                )
                    command.field_75733_a.func_75251_c();
            }
        }

        // If the navigator should be reset, reset it
        if (resetNavigator) {
            // The navigator is cleared on every pass that asks for it, even if no task matched.
            this.entity.func_70661_as().func_75499_g();
        }

        // Return whether all required tasks were found and processed
        return allTasksProcessed();
    }

    /**
     * Helper method to check if a task class is one of the classes to reset.
     *
     * @param clazz The class to check.
     * @return true if the class is in the `tasksToReset` list, false otherwise.
     */
    private boolean isRequiredClass(Class<?> clazz) {
        // Tracks the array slot so a match can be cleared in place. Slots that are already null
        // still advance it.
        int counter = 0;  // Counter to track which class is being checked

        // Loop through the tasksToReset array
        for (Class<? extends EntityAIBase> currentClass : this.tasksToReset) {
            // If the current class is null, skip to the next one
            if (currentClass == null)
                counter++;  // Empty array record
                // If the current class in the array matches the checked class, mark it as processed
            else if (currentClass.isAssignableFrom(clazz)) {
                // Clearing the slot means each requested class is consumed by one task only. It
                // also changes the caller's array, because the reference is stored.
                this.tasksToReset[counter] = null;  // Mark record as processed
                return true;
            } else
                counter++;  // Move to the next record
        }

        // If class isn't found in the list, return false
        return false;
    }

    /**
     * Helper method to check if all required tasks have been processed.
     * If all tasks have been processed, the list is cleared and the attack task and navigator reset flags are reset.
     *
     * @return true if all required tasks have been processed, false otherwise.
     */
    private boolean allTasksProcessed() {
        // Check if all tasks in the tasksToReset list have been processed (set to null)
        for (Class<? extends EntityAIBase> currentClass : tasksToReset) {
            // Any slot still set means the request is not yet fully matched in this list.
            if (currentClass != null)
                return false;  // Class found, tasks not yet fully processed
        }

        // If all tasks are processed, reset the task list and flags
        this.tasksToReset = null;
        // The flags are cleared together with the list, so the next request starts fresh.
        this.resetAttackTask = false;
        this.resetNavigator = false;

        // All required tasks were processed
        return true;
    }

    /**
     * Resets a specific task for the provided entity.
     * This is a static method that will find and reset the given task on the specified entity.
     *
     * @param taskClass The class of the AI task to be reset.
     * @param entity    The entity to which the task should be applied.
     */
    public static void resetThisTasks(Class<? extends EntityAIBase> taskClass, EntityLiving entity) {
        // Unchecked generic array creation; it holds exactly one class.
        Class<? extends EntityAIBase>[] clazzArr = new Class[]{taskClass};
        resetThisTasks(entity, clazzArr);
    }

    /**
     * Resets multiple tasks for the provided entity.
     * This method sets up the reset process by passing the list of task classes to the entity.
     *
     * @param entity      The entity to which the tasks should be applied.
     * @param clazzArr    The array of task classes to be reset.
     */
    public static void resetThisTasks(EntityLiving entity, Class<? extends EntityAIBase>[] clazzArr) {
        resetThisTasks(entity, clazzArr, false, false);
    }

    /**
     * Resets tasks for the provided entity and handles specific task and navigator reset flags.
     * This method will locate the TaskReseter in the entity's task list and call its local reset method.
     *
     * @param entity          The entity to which the tasks should be applied.
     * @param clazzArr        The array of task classes to be reset.
     * @param resetAttackTask Whether attack tasks should be reset.
     * @param resetNavigator  Whether the navigator should be reset.
     */
    public static void resetThisTasks(
            EntityLiving entity,
            Class<? extends EntityAIBase>[] clazzArr,
            boolean resetAttackTask,
            boolean resetNavigator
    ) {
        // Iterate through the entity's regular task list
        for (EntityAITasks.EntityAITaskEntry task : entity.field_70714_bg.field_75782_a) {

            // If the task is of type TaskReseter, reset the local tasks
            if (task.field_75733_a instanceof TaskReseter) {
                ((TaskReseter) task.field_75733_a).resetThisTasks_Local(
                        clazzArr,  // List of task classes to reset
                        resetAttackTask,  // Whether attack tasks should be reset
                        resetNavigator // Whether the navigator should be reset
                );
                // Only the first TaskReseter gets the request. With no TaskReseter, nothing
                // happens.
                break;  // Once found and processed, exit the loop
            }
        }
    }

    /**
     * Sets the list of task classes to reset and sets flags for resetting attack tasks and the navigator.
     * This method is used internally by `resetThisTasks` to handle task resetting logic.
     *
     * @param tasksToReset    The list of AI task classes to reset.
     * @param resetAttackTask Whether attack tasks should be reset.
     * @param resetNavigator  Whether the navigator should be reset.
     */
    public void resetThisTasks_Local(
            Class<? extends EntityAIBase>[] tasksToReset,
            boolean resetAttackTask,
            boolean resetNavigator
    ) {
        // Stored by reference and overwritten: a new request replaces any pending one. Its slots
        // are set to null as matches are found.
        this.tasksToReset = tasksToReset;  // Set the list of task classes to reset
        this.resetAttackTask = resetAttackTask;  // Set whether attack tasks should be reset
        this.resetNavigator = resetNavigator;  // Set whether the navigator should be reset
    }
}
