/*
 * Executor contract with a batched and a direct submission path.
 */
package com.torledor.bacchanalianmobs.aaalib.exec;

import com.torledor.bacchanalianmobs.aaalib.exec.obj.ImprovedRunnable;

import javax.annotation.Nonnull;

public interface IAsyncExecutor extends ICodeExecutor
{
	default void submitBatch(Runnable task) { submitBatch(ImprovedRunnable.obtain(task)); }

	void submitBatch(ImprovedRunnable task);

	void submitNormal(Runnable task);

 /**
  * Plain Executor calls wrap the task in a pooled ImprovedRunnable and take the batch path.
  */
 @Override
	default void execute(@Nonnull Runnable runnable) { submitBatch(runnable); }
}
