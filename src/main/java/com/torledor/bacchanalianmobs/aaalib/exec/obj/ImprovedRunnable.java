package com.torledor.bacchanalianmobs.aaalib.exec.obj;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Inner private version of {@link Runnable}
 * Able to return itself to the object pool
 *
 */
public class ImprovedRunnable implements Runnable
{
// @formatter:off

		/**
		 * @return maximum number of tasks in a batch
		 */
		public static final int getMaxBatchSize()
		{
				// A size of 300 flushes a batch before the timer does.
				return MAX_BATCH_SIZE_DEFAULT;
		} //@formatter:on

		/**
		 * @return maximum time in milliseconds a batch waits before it is executed
		 */
		public static final int getMaxBatchWait()
{
				return MAX_BATCH_WAIT_DEFAULT;
}

// internal version
		private static final int MAX_BATCH_SIZE_DEFAULT = 300;
		private static final int MAX_BATCH_WAIT_DEFAULT = 10;

		private static final Deque<ImprovedRunnable>
				// == == ==
				MAIN_POOL = new ArrayDeque<>(),
				// == == ==
				RETURN_QUEUE = new ArrayDeque<>();
		private static final Object LOCK = new Object();
// @formatter:on

		/**
		 * Maximum number of pooled instances
		 *
		 */
		private static final int MAX_POOL_SIZE =
				32000;

		/**
		 * Reuses an instance from MAIN_POOL if one is there, and otherwise allocates a new one.
		 * Returned instances come back only after syncReturned runs.
		 */
		public static ImprovedRunnable obtain(Runnable r)
{
				synchronized (LOCK)
				{
						ImprovedRunnable task = MAIN_POOL.pollFirst();
						if (task == null) task = new ImprovedRunnable();
						task.inner = r;
						return task;
				}
		}

		private Runnable inner;

@Override
	public final void run()
		{
				// The finally clears the reference and returns the instance even if the task
				// throws, so pooled objects never hold a finished task.
				try { if (inner != null) inner.run(); }
				finally // important
				{
						inner = null;
						returnTask(this);
				}
		}

		/**
		 * Past MAX_POOL_SIZE a returned instance is dropped and left to the garbage collector.
		 */
		private static void returnTask(ImprovedRunnable task)
		{
				synchronized (LOCK)
				{ if (RETURN_QUEUE.size() < MAX_POOL_SIZE) RETURN_QUEUE.offerFirst(task); }
		}

		/**
		 * Moves returned tasks back into the main pool
		 *
		 * Should be executed outside batch execution
		 *
		 */
		public static void syncReturned()
		{
				synchronized (LOCK)
				{
						// Moving stops when the main pool reaches 32000; the rest stay queued for
						// a later call.
						while (!RETURN_QUEUE.isEmpty() && MAIN_POOL.size() < MAX_POOL_SIZE)
								MAIN_POOL.offerFirst(RETURN_QUEUE.pollFirst());
				}
		}

		// Enables the use of the Set system for this class
		// solves a tagged identification for batches
		@Override
		public int hashCode() { return System.identityHashCode(this); }

		/**
		 * Identity equality keeps distinct tasks apart in a batch set. The same instance submitted
		 * twice runs only once.
		 */
		@Override
		public boolean equals(Object that) { return that == this; }
}
