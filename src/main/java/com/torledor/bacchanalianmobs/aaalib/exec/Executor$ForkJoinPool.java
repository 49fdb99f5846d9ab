package com.torledor.bacchanalianmobs.aaalib.exec;

import com.torledor.bacchanalianmobs.aaalib.exec.obj.ImprovedRunnable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

import net.minecraft.client.Minecraft;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

//@formatter:off
/**
 * Encapsulates most of the multithreading magic and provides
 * some utility methods
 *
 * ATTENTION: The clientside objects are only accessible in Main thread.
 * Accessing them from another thread may result to unexpected behaviour.
 * This concern is only relevant on physic clientsides.
 *
 */
public class Executor$ForkJoinPool implements IAsyncExecutor
{
/**
 * Created eagerly, so the pool and the watcher thread start when this class is first loaded.
 */
private static final Executor$ForkJoinPool INSTANCE = new Executor$ForkJoinPool();

public static Executor$ForkJoinPool getInstance() { return INSTANCE; }

/* Custom ForkJoinPool */

// @formatter:off
		private static final ForkJoinPool FJ_POOL =
				new ForkJoinPool(
						AsyncExecutorMain.getThreadCount(),
						ForkJoinPool.defaultForkJoinWorkerThreadFactory,
						null, true);
		/**
		 * Built with the thread count from AsyncExecutorMain and async mode true, which runs
		 * queued tasks in FIFO order.
		 */
		private static final ForkJoinPool getPool()
												{ return FJ_POOL; }
//@formatter:on

		/*
		 * Combining several tasks into batches
		 * This decreases lock times on asynchronous calls
		 *
		 * This feature is available only for tasks that can be executed
		 * at the same time (without any tick dependence between them)
		 * and that do not have a certain objective to perform them as soon as possible
		 *
		 * Tasks obtained from the object pool of {@link ImprovedRunnable} are collected
		 * until the batch is full or its wait time is over, then the whole batch is run
		 *
		 */

		//== Batch key fields ==//

		/**
		 * Marks that no batch is currently being collected
		 */
		private static final long INVALID_BATCH_TIME = Long.MIN_VALUE;

		/**
		 * Start time of the current batch, used to give a period for its lifetime
		 */
		private static long batchTime = INVALID_BATCH_TIME;
		/**
		 * Guards batchTime reads and the set-if-invalid step; the reset below writes it without
		 * this monitor.
		 */
		private static final Object batchTimeMonitor = new Object();
		private static final long getCurrentBatchTime()
		{
				synchronized (batchTimeMonitor) { return batchTime; }
		}
		/**
		 * Tasks collected for the current batch, guarded by {@link #tasksToBatch_Lock}
		 */
		private static Set<ImprovedRunnable> tasksToBatch = initNewBatch();
		private static final Object tasksToBatch_Lock = new Object();
		static {
				// A daemon thread, so it never keeps the JVM alive. It wakes every half of the
				// maximum wait (10 / 2 = 5 ms), which lets a late batch overrun its limit by at
				// most about one period.
				Thread batchWatcher = new Thread(() ->
				{
						// Batch completing loop (thread)
						while (true)
						{
								try { Thread.sleep(Math.max(1, ImprovedRunnable.getMaxBatchWait() / 2)); }
								catch (InterruptedException ignored) {}
								// Catching Throwable keeps the loop alive after a failing check;
								// otherwise batching would stop for good.
								try { completeBatchIfRequired(); }
								catch (Throwable t) { t.printStackTrace(); }
						}
				});
				batchWatcher.setDaemon(true); batchWatcher.setName("Batch-Executor-Ticker");
				batchWatcher.start();
		}

		/**
		 * Creates a new empty batch of tasks
		 */
		private static Set<ImprovedRunnable> initNewBatch()
		{
				return
						new HashSet<>()
				;
		}

		/**
		 * Only the first task of a batch sets the start time, so later submissions do not extend
		 * the wait.
		 */
		private static void initBatchTimeIfRequired()
		{
				synchronized (batchTimeMonitor) {
						if (batchTime == INVALID_BATCH_TIME
				)
								batchTime = initBatchTime();
				}
		}

		private static long initBatchTime()
		{
				return System.currentTimeMillis();
		}

		private static void waitForBatch(ImprovedRunnable task)
		{
				synchronized (tasksToBatch_Lock)
				{ tasksToBatch.add(task); }
		}

		/**
		 * While a singleplayer game is paused nothing is flushed, and tasks keep collecting in the
		 * set.
		 */
		private static void completeBatchIfRequired()
		{
				if (isGamePaused()) return;

				// Batch completing requirement check
				synchronized (tasksToBatch_Lock)
				{
						// A full batch is flushed at once, whatever its age.
						if (
								tasksToBatch.size() >= ImprovedRunnable.getMaxBatchSize()
				)
								{ completeBatch(); return; }
				}
				// While no batch is open, batchTime is Long.MIN_VALUE, and this subtraction
				// overflows to a negative number, so the test is false.
				if (System.currentTimeMillis()
														- getCurrentBatchTime() >= ImprovedRunnable.getMaxBatchWait())
				{ completeBatch(); return; }
		}

		/**
		 * @return if the current game is running on a Singleplayer instance and is paused
		 */
		private static boolean isGamePaused()
		{
				if (FMLCommonHandler.instance().getSide().isClient())
				{
						// Here, server is non-null only when the client hosts an integrated
						// server, that is, in singleplayer.
						IntegratedServer server = Minecraft.func_71410_x().func_71401_C();
						return server != null
								&& Minecraft.func_71410_x().func_147113_T();
				}
				return false;
		}

		private static void completeBatch() // packs the current batch of tasks
		{
				Set<ImprovedRunnable> tasksCopy;
				synchronized (tasksToBatch_Lock)
				{
						// An empty batch still resets the timer, so the next task starts a fresh
						// wait period.
						if (tasksToBatch.isEmpty()
								) {
								tasksToBatch = initNewBatch();
								resetBatch(); return;
						}

						// The set is copied and replaced under the lock, so the tasks run after
						// the lock is released and new submissions are not blocked.
						tasksCopy = new HashSet<>(tasksToBatch);

						tasksToBatch = initNewBatch();
				}

				resetBatch(); // reset after close batch

				final Set<ImprovedRunnable>
						batchCopy = tasksCopy;
				// The batch wrapper is itself a pooled task, and it returns to the pool once the
				// batch has run.
				ImprovedRunnable
						  batch
				= ImprovedRunnable.obtain(
						() ->
						{
								// Tasks in a batch run one after another on one worker, in HashSet
								// order and not in submission order. An exception stops the tasks
								// that remain.
								for (ImprovedRunnable task : batchCopy)
										task.run();
						});
				getPool().execute(batch);
		}

		private static void resetBatch()
		{
				resetBatchTime();
		}

		private static void resetBatchTime()
		{
				batchTime = INVALID_BATCH_TIME;
		}

///=== Batch handling system ===\\\

				private static final void submitBatch_Actual(ImprovedRunnable task)
				{
						// The start time is set before the task is added, so the watcher never
						// sees a task in an open batch without a time.
						initBatchTimeIfRequired();
						waitForBatch(task);
						// Checks the size limit at once, so a full batch is flushed on the
						// submitting thread.
						completeBatchIfRequired();
		}

				@Override
				public void submitBatch(ImprovedRunnable task)
				{
						submitBatch_Actual(task);
				}

				@Override
				public void submitNormal(Runnable task) { getPool().execute(task); }
}
