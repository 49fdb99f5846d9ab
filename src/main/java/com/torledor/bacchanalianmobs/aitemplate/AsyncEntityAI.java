/*
 * Base for entity AI tasks that fetch data through AsyncDataContainers grouped into
 * DataActionGroups, running the work on the mod's executor or the server thread depending on
 * asyncMode. Subclasses fill the container, waiting-task and group collections in
 * createGroupsAndContainers, which the constructor calls. Each update first runs the waiting tasks
 * of groups that are waiting, and the subclass update runs only when no group was waiting. On
 * reset, containers that allow it are cleared before the subclass reset.
 */
package com.torledor.bacchanalianmobs.aitemplate;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.entity.EntityLiving;

public abstract class AsyncEntityAI extends EntityAITemplate {

    protected boolean asyncMode;

    protected final WorldImitation worldImitation;

    protected final EntityLivingDataProvider entityDataProvider;

    public void executeTask(Runnable task) {
        if (asyncMode) BacchanalianMobs.getExecutor().submitBatch(task);
        else world.func_73046_m().func_152344_a(task); // Scheduled on the server thread
    }

    private short dataContainerIndex = 0;

    short getDataContainerIndex() {
        // Post-increments, so the first container gets 0; called from the AsyncDataContainer
        // constructor.
        return this.dataContainerIndex++;
    }

    private final Int2ObjectOpenHashMap<AsyncDataContainer<?>> allContainers = new Int2ObjectOpenHashMap<>();

    private short groupIndex = 0;

    short getGroupIndex() {
        return this.groupIndex++;
    }

    private final Set<DataActionGroup> allGroups = new HashSet<>();

    private final Int2ObjectOpenHashMap<Runnable> allWaitingTasks = new Int2ObjectOpenHashMap<>();
    private int waitingTasksIndex = 0;

    protected Runnable getStoredWaitingTask(int runnableID) {
        return this.allWaitingTasks.get(runnableID);
    }

    /**
     * Identity-based, so a waiting task shared by several groups runs only once per update
     * whatever equals the Runnable defines.
     */
    private final Set<Runnable> waitingTasksReusable = Collections.newSetFromMap(new IdentityHashMap<>());

    public AsyncEntityAI(EntityLiving entity, boolean asyncMode) {
        super(entity);

        this.asyncMode = asyncMode;

        this.entityDataProvider = EntityLivingDataProvider.getProvider(entity);
        this.worldImitation = WorldLoadEventHandler.getWorldImitation(world);

        // Runs inside the base constructor, so a subclass's own field initializers and constructor
        // body have not run yet; the collections passed in are this class's fields, already
        // initialized.
        createGroupsAndContainers(allContainers, allWaitingTasks, allGroups);

    }

    protected abstract void createGroupsAndContainers(
            Int2ObjectOpenHashMap<AsyncDataContainer<?>> allContainers,
            Int2ObjectOpenHashMap<Runnable> allWaitingTasks,

            final Set<DataActionGroup> allGroups
    );

    /**
     * Ids start at 0 and rise by one per call; the returned id is the key for
     * getStoredWaitingTask.
     */
    protected int addWaitingTaskToStorage(Runnable runnable) {
        int index = this.waitingTasksIndex++;
        this.allWaitingTasks.put(index, runnable);
        return index;
    }

    /**
     * The collection is captured, not copied, so changes made before the runnable runs are seen;
     * tasks run in iteration order and an exception stops the rest.
     */
    public Runnable concatTasks(Collection<Runnable> tasks) {
        return () -> {
            for (Runnable task : tasks) {
                task.run();
            }
        };
    }

    public Runnable concatTasks(Runnable[] tasks) {
        return () -> {
            for (Runnable task : tasks) {
                task.run();
            }
        };
    }

    @Override
    protected final void updateTaskCustom() {

        boolean anyWait = false;

        for (DataActionGroup group : allGroups) {

            // Groups with any never-set container are ignored entirely, so they neither run their
            // waiting task nor block the subclass update.
            if (group.dataIsNotInitialized()) continue;

            if (group.waitingForCompletion()) {

                if (!anyWait) anyWait = true;

                this.waitingTasksReusable.add(group.getWaitingTask());

            }

        }

        // Cleared after running so the set is empty when the next update starts.
        for (Runnable waitingTask : this.waitingTasksReusable) waitingTask.run();
        this.waitingTasksReusable.clear();

        // The child update only runs when no group is still waiting
        if (anyWait) return;

        this.updateTask_Custom_Child();

    }

    protected abstract void updateTask_Custom_Child();

    @Override
    protected final void resetTaskCustom() {

        ObjectIterator<AsyncDataContainer<?>> dataIterator = this.allContainers.values().iterator();

        while (dataIterator.hasNext()) {
            AsyncDataContainer<?> container = dataIterator.next();
            container.resetContainerIfAllowed();
        }

        this.resetTask_Custom_Child();

    }

    protected abstract void resetTask_Custom_Child();

}
