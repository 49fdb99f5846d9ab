package com.torledor.bacchanalianmobs.aaalib.exec.thread;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * Provides Asynchronous Execution at a high level.
 * DOES NOT COERCE FORGE INTO RUNNING ASYNCHRONOUSLY. Threading is used and managed here, and the code used here will be expected to be thread-capable.
 */

public class AsyncExecutorTEMPORARY {
    /**
     * Read once at class load, so later changes to the processor count are not seen.
     */
    private static final int ALL_PROCESSORS = Runtime.getRuntime().availableProcessors();
    /**
     * At least 2 threads but never more than the machine has, otherwise half the processors: 16
     * gives 8, 6 gives 3, 1 gives 1.
     */
    private static final int CORE_COUNT = Math.min(ALL_PROCESSORS, Math.max(2, ALL_PROCESSORS / 2));

    public static void showCoreCount(){
        System.out.println("Core count for asynchronous code: " + CORE_COUNT);
        // Warns at four or fewer pool threads, which covers every machine with up to nine
        // processors.
        if (CORE_COUNT <= 4){
            System.err.println("====  ====  ====");
            System.err.println("IMPORTANT MESSAGE: There are too few processor cores, multi-threaded code execution may not be an effective measure to improve performance");
            System.err.println("====  ====  ====");
        }
    }

    /**
     * Fixed size pool with an unbounded queue, so extra tasks wait instead of being rejected;
     * daemon threads do not keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(
            CORE_COUNT,
            CORE_COUNT,
            0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new ThreadFactoryBuilder().setNameFormat("bacchanalianmobs-thread-%d").setDaemon(true).build()
    );

    /**
     * Will execute the task on the shared thread pool.
     * @param task task to be executed asynchronously
     * @return A CompletableFuture that completes when the task finishes.
     * Exceptions within the task are transmitted to the caller of .join or .get.
     */
    public static CompletableFuture<Void> submit(final Runnable task){
        return CompletableFuture.runAsync(task, EXECUTOR);
    }

    public static <T> CompletableFuture<T> submit(final Supplier<T> task){
        return CompletableFuture.supplyAsync(task, EXECUTOR);
    }

    public static void shutdown(){
        // Interrupts running tasks and drops queued ones; later submits are rejected since the
        // pool cannot be restarted.
        EXECUTOR.shutdownNow();
    }
}
