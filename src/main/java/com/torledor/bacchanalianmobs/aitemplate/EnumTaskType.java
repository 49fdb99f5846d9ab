package com.torledor.bacchanalianmobs.aitemplate;

/**
 * The types of {@link net.minecraft.entity.ai.EntityAITasks}.
 *
 * These types specify which type of entity AI list is used for some specific operation on an entity.
 *
 * {@code TASK} represents operations done in the main entity AI list, like the randomly walking around task, panic task, etc.
 * {@code TARGET_TASK} represents operations done in the target EntityAI list ({@code targetTasks}), usually, targeting and revengeTasks.
 *
 * @see #TASK
 * @see #TARGET_TASK
 */
public enum EnumTaskType {

    /**
     * Entity AI of the main EntityAI list of an entity.
     * The main entity AI is represented by movements in the game world (walking around task, panic task, etc.).
     */
    TASK,
    /**
     * Entity AI of the target EntityAI list of an entity.
     * The target entity AI is usually represented by tasks that affect the target of an entity, its revengeTask and selection by the entity (targeting).
     */
    TARGET_TASK
}
