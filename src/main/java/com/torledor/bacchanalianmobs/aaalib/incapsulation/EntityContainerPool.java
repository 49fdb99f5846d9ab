package com.torledor.bacchanalianmobs.aaalib.incapsulation;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.entity.Entity;

/**
 * <h1>EntityContainerPool</h1>
 *
 * <p>
 *     A <b>thread-local object pool</b> for {@link EntityContainer}.
 *
 * <br><br>
 *
 * <p>
 *     This pool enables container reuse, minimizing allocation pressure
 *     where containers are constantly being created and discarded.
 * </p>
 *
 * <br>
 *
 * <p>This system assumes all usages follow these rules:</p>
 *
 * <ul>
 *     <li>Borrow (via {@link #retain(Entity)}).</li>
 *     <li>Use the container.</li>
 *     <li><b>Always release</b> via {@link #release(EntityContainer)}
 *         — e.g., inside a {@code finally} block.</li>
 * </ul>
 *
 * <p>
 *     Failure to release will still function (GC will reclaim it),
 *     but defeats the performance benefit.
 * </p>
 *
 * <br>
 */
public class EntityContainerPool {

    /**
     * Maximum number of pooled containers per thread.
     */
    public static final int LIMIT = 64_000;

    /**
     * Thread-local storage: Each thread has its own pooled deque.
     */
    private static final ThreadLocal<Deque<EntityContainer>> POOL =
            ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * <p>
     *     Retrieves an {@link EntityContainer} from the current threads' pool.
     *
     * <br><br>
     *
     * <p>
     *     If the pool is empty, a new container is allocated lazily.
     * </p>
     *
     * <br><br>
     *
     * <p>
     *     <b>Ownership Model:</b>
     * </p>
     *
     * <br>
     *
     * <ul>
     *     <li>The returned container is considered <b>owned</b> by caller.</li>
     *     <li>Caller <b>must</b> invoke {@link #release(EntityContainer)}.</li>
     * </ul>
     *
     * <br>
     *
     * @param entity The entity to store into the container.
     *
     * @return A mutable container
     *         mapped to the provided entity.
     *
     * <br>
     */
    public static EntityContainer retain(Entity entity) {
        // Each thread has its own deque, so no locking is needed; a container released on another
        // thread joins that thread's pool instead.
        Deque<EntityContainer> deque = POOL.get();

        // Returns null on an empty deque, which triggers the fresh allocation below.
        EntityContainer container = deque.pollFirst();

        if (container == null) {
            // No pooled instance available → allocate fresh.
            container = new EntityContainer();
        }

        // Fill and return the container
        container.setEntity(entity);

        return container;
    }

    /**
     * <p>
     *     Returns an {@link EntityContainer} back into the current threads' pool.
     * </p>
     *
     * <p>
     *     If the pool has reached {@link #LIMIT}, the container is
     *     dropped and eligible for GC.
     * </p>
     *
     * <br><br>
     *
     * <p>
     *     <b>NOTE:</b> Must be called in the same thread
     *     from which it was retrieved.
     * </p>
     *
     * <br>
     *
     * @param container The container instance being released into the pool.
     */
    public static void release(EntityContainer container) {
        // Size is checked before adding, so a pool holds at most LIMIT (64,000) containers per
        // thread.
        if (POOL.get().size() < LIMIT) {
            // Adding to the front means the most recently released container is the next one
            // handed out; releasing the same container twice puts it in the pool twice.
            POOL.get().offerFirst(container);
        }
        // Else: let GC reclaim
    }

}
