// Stand-in host: lets the host's ticks wait for the mod's async work (aaalib/exec/Executor$ForkJoinPool).
// Not Minecraft's or Forge's code.
package standin.host;

import com.torledor.bacchanalianmobs.aaalib.exec.Executor$ForkJoinPool;
import net.minecraft.server.MinecraftServer;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * In the game a tick lasts 50 ms and its own work a few, so a batch the mod opens in a tick leaves
 * (after its 10 ms) once the tick's work is done, and has run before the next tick. The host ticks
 * as fast as it can, so it keeps to that order itself: it holds the executor's batch lock while a
 * tick runs and, between ticks, waits until the open batch has left and the pool has run it. The
 * executor's own timing is left as it is.
 */
final class ModAsyncWork {
    private static final long TIMEOUT = TimeUnit.SECONDS.toNanos(10);
    private static final Field BATCH = field("tasksToBatch");
    private static final Object LOCK = get(field("tasksToBatch_Lock"));
    private static final ForkJoinPool POOL = (ForkJoinPool) get(field("FJ_POOL"));
    private static final Thread WATCHER = watcher();

    /** Runs one server tick; the batch opened in it cannot leave before the tick ends. */
    static void duringTick(Runnable tick) {
        synchronized (LOCK) {
            tick.run();
        }
    }

    /**
     * Waits until the batch open so far has left and the pool has run it (and what it queued in turn). Meanwhile
     * it runs the tasks the pool queues for the server thread (a chunk load, an entity collection), which the pool
     * waits for: in the game the server thread reaches them at the next tick's start without waiting for the pool.
     */
    static void await(MinecraftServer server) {
        long deadline = System.nanoTime() + TIMEOUT;
        while (!idle()) {
            server.runQueuedTasks();
            if (System.nanoTime() > deadline) {
                Host.log("the mod's async work still runs after 10 s; ticking on");
                return;
            }
            LockSupport.parkNanos(100_000L);
        }
    }

    private static boolean idle() {
        if (!poolIdle()) return false;
        // the watcher hands a batch to the pool after it has emptied the set: only while it sleeps is nothing in its hands
        return WATCHER.getState() == Thread.State.TIMED_WAITING && poolIdle();
    }

    private static boolean poolIdle() {
        synchronized (LOCK) {
            if (!((Collection<?>) get(BATCH)).isEmpty()) return false;
        }
        return !POOL.hasQueuedSubmissions() && POOL.isQuiescent();
    }

    private static Field field(String name) {
        try {
            Field field = Executor$ForkJoinPool.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The executor's "Batch-Executor-Ticker", started when its class loads. */
    private static Thread watcher() {
        Executor$ForkJoinPool.getInstance();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Batch-Executor-Ticker")) return thread;
        }
        throw new IllegalStateException("no Batch-Executor-Ticker thread");
    }

    private ModAsyncWork() {}
}
