/*
 * Re-declares Executor.execute, so implementations remain standard Executors.
 */
package com.torledor.bacchanalianmobs.aaalib.exec;

import java.util.concurrent.Executor;

public interface ICodeExecutor extends Executor
{
	@Override
	void execute(Runnable runnable);
}
