/*
 * Runs async work on a fixed pool of daemon threads sized by AsyncExecutorMain.CORE_COUNT. Private
 * helpers hand a Runnable or a Supplier to that pool through CompletableFuture, and Runnable runs
 * are timed when performance debugging is on. A worker that dies from an uncaught error logs it
 * and asks Crash to end the game.
 */
package com.torledor.bacchanalianmobs.aaalib.exec;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.exec.obj.ImprovedRunnable;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * Encapsulates most of the multithreading magic and provides
 * some utility methods
 *
 * ATTENTION: The clientside objects are only accessible in Main thread.
 * Accessing them from another thread may result to unexpected behaviour.
 * This concern is only relevant on physic clientsides.
 *
 */
public class Executor$ThreadPoolExecutor implements IAsyncExecutor
{
private static final ExecutorService EXECUTOR;
/**
 * Core and maximum size are both CORE_COUNT and the queue is unbounded, so extra tasks wait
 * instead of being rejected; e.g. 8 processors give max(2, 7) = 7 threads.
 */
static
{
		// @formatter:off
		EXECUTOR = new ThreadPoolExecutor(
				AsyncExecutorMain.CORE_COUNT,
				AsyncExecutorMain.CORE_COUNT,
				0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<>(),

				new ThreadFactoryBuilder()
					.setNameFormat("bacchanalianmobs-thread-%d")
					.setDaemon(true)
					.setUncaughtExceptionHandler((t, e) -> {
						// Prints the failing thread's name and stack trace before asking Crash to
						// stop the game, if allowed.
						System.err.println("Async task failed in " + t.getName());
						e.printStackTrace();
						Crash.crashGameIfAllowed();
		})
				.build()
		);
		// @formatter:on
}

private static final Executor$ThreadPoolExecutor INSTANCE = new Executor$ThreadPoolExecutor();

public static Executor$ThreadPoolExecutor getInstance() { return INSTANCE; }

		private static void submit_Actual(Runnable task)
		{ // @formatter:off
				// Taken on the submitting thread, so the measured time covers queue wait plus run
				// time.
				final long
						timeStart = System.nanoTime();

				// thenRun fires only when the task finishes normally, so only successful runs get
				// timed.
				CompletableFuture
						.runAsync(task, EXECUTOR)
						.thenRun(
								() -> debugTaskTime(task, timeStart)
						);
		}

		private static <T> void submit_Actual(Supplier<T> task)
		{
				CompletableFuture.supplyAsync(task, EXECUTOR);
		}

	private static void debugTaskTime(Runnable task, long timeStart)
	{
			if (BacchanalianMobs.performanceDebug)
			{
					// Nanoseconds divided by 1E06 give milliseconds, e.g. 2,500,000 ns prints 2.5
					// ms; identityHashCode tags the task.
					long spendedTime = System.nanoTime() - timeStart;
					System.out.println("Task took " + spendedTime / 1E06 + " ms"
							+ " (" + System.identityHashCode(task)
							+ ")");
			}
	}

	public static void showCoreCount()
	{
		// == == == == ==
		System.out.println(
				"Core count for asynchronous code: "
						+ AsyncExecutorMain.CORE_COUNT
		);
			// CORE_COUNT is processors minus one but at least 2, so this warns on machines with up
			// to four processors, e.g. 4 give 3.
			if (AsyncExecutorMain.CORE_COUNT < 4)
			{
				System.err.println("====  ====  ====");
				System.err.println(
				"IMPORTANT MESSAGE: There are too few processor cores, "
				+ "multi-threaded code execution may not be an effective "
				+ "measure to improve performance"
				);
				System.err.println("====  ====  ====");
			}
			// == == == == ==
		}

	//@formatter:on

	@Override
	public void submitBatch(ImprovedRunnable task) {}

	@Override
	public void submitNormal(Runnable task) {}
}
