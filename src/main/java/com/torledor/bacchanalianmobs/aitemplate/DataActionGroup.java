/*
 * Bundles AsyncDataContainers, at most one per registered Class key, with a single waiting task
 * that AsyncEntityAI runs while any container in the group reports waitingForCompletion. The host
 * supplies the group's index, which serves as its hash, and executes the jobs that whenReady
 * submits.
 */
package com.torledor.bacchanalianmobs.aitemplate;

import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class DataActionGroup {

    private final int index;
    private final AsyncEntityAI hostReference;
    private final Runnable waitingTask;

    public AsyncEntityAI getHostReference() {
        return this.hostReference;
    }

    private final Map<Class<?>, AsyncDataContainer<?>> containers;

    public <T> void registerContainer(Class<T> type, AsyncDataContainer<T> container) {
        // A second container registered for the same type replaces the first.
        containers.put(type, container);
    }

    public <T> AsyncDataContainer<T> getContainer(Class<T> type) {
        // Unchecked cast; returns null when no container was registered for that type.
        return (AsyncDataContainer<T>) containers.get(type);
    }

    private Runnable test = () -> {
        whenReady(
                this,
                this.<Integer>getContainer(Integer.class),
                this.<ExtendedPath>getContainer(ExtendedPath.class),
                (r2) -> {
                    Integer number = r2.a();
                    ExtendedPath path = r2.b();

                    System.out.println("Number: " + number);
                    System.out.println("Path: " + path);
                }
        );
    };

    public DataActionGroup(AsyncEntityAI hostReference, Runnable waitingTask) {

        this.containers = new HashMap<>();
        this.index = hostReference.getGroupIndex();
        this.hostReference = hostReference;
        this.waitingTask = waitingTask;

    }

    public DataActionGroup(AsyncEntityAI hostReference, Runnable... waitingTasks) {
        // The tasks are joined into one runnable that runs them in array order.
        this(hostReference, hostReference.concatTasks(waitingTasks));
    }

    public boolean dataIsNotInitialized() {

        for (AsyncDataContainer<?> container : this.containers.values()) {
            if (container.dataIsNotInitialized()) return true;
        }

        // An empty group returns false here, and also from waitingForCompletion.
        return false;
    }

    public boolean waitingForCompletion() {

        for (AsyncDataContainer<?> container : this.containers.values()) {
            if (container.waitingForCompletion()) return true;
        }

        return false;
    }

    public Runnable getWaitingTask() {
        return this.waitingTask;
    }

    @Override
    public int hashCode() {
        // equals is not overridden, so groups are compared by identity and the index only spreads
        // them across hash buckets.
        return this.index;
    }

    public static <A> void whenReady(
            DataActionGroup dataAction,
            AsyncDataContainer<A> a,
            Consumer<ConsumerBoilerPlate.Result1<A>> action
    ) {

        // Runs on the host's executor or server thread per asyncMode; valA may be null if the
        // supplier threw or the cached value is null.
        dataAction.getHostReference().executeTask(() -> {

            final A valA = a.supplyData();

            action.accept(
                    new ConsumerBoilerPlate.Result1<>(
                            valA
                    )
            );

        });

    }

    public static <A, B> void whenReady(
            DataActionGroup dataAction,
            AsyncDataContainer<A> a,
            AsyncDataContainer<B> b,
            Consumer<ConsumerBoilerPlate.Result2<A, B>> action
            ) {

        dataAction.getHostReference().executeTask(() -> {

            // a is supplied before b, each from its fresh cached value or from a new supplier
            // call.
            final A valA = a.supplyData();
            final B valB = b.supplyData();

            action.accept(
                new ConsumerBoilerPlate.Result2<>(
                valA,
                valB
            )
            );

        });

    }

}
