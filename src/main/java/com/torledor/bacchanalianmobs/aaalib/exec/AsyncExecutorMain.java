package com.torledor.bacchanalianmobs.aaalib.exec;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;

/**
 * Utility class, which in turn calculates available threads for BM
 *
 * Some threads are reserved: one for the client thread on physical
 * clients, and a reserve for compatibility with async code in other mods,
 * which grows with the number of loaded mods.
 *
 */
public class AsyncExecutorMain
{
	// @formatter:off
	public static final int ALL_PROCESSORS = Runtime.getRuntime().availableProcessors();

	/**
	 * Kept for the fixed-size executor, which sizes its pool from this value; for example, 8
	 * processors give 7 and a single processor still gives 2.
	 */
	@Deprecated
	public static final int CORE_COUNT;
	static { CORE_COUNT = Math.max( 2, ALL_PROCESSORS - 1 ); }
	/**
	 * Stays -1 only until the static block below runs; getThreadCount always sees the computed
	 * value.
	 */
	private static int AVAILABLE_THREADS = -1;
	// @formatter:on

	public static final int THREADS_RESERVE_MIN = 1, THREADS_RESERVE_MAX = 2;

	static
	{
		AVAILABLE_THREADS = initAvailableThreads();
	}

	/**
	 * Calling this forces class loading, so the thread count is computed at the moment the caller
	 * chooses, then logged.
	 */
	public static void defineAvailableThreads()
	{
		// defines it (with static initializer)
		BacchanalianMobs.LOGGER
				.info( "Count of available threads for BM's async code: " + AVAILABLE_THREADS );
	}

	/**
	 * Example: 8 processors on a client with under 300 mods gives 8 - 1 - 1 = 6 threads; on a
	 * dedicated server it gives 7.
	 */
	private static int initAvailableThreads()
	{
		// With a single processor no reserve can be taken, so the pool still gets its one thread.
		if ( ALL_PROCESSORS == 1 )
		{
			return 1;
		}

		int clientSidePenalty = 0;
		// Only a physical client pays the penalty for its own main thread.
		if ( FMLCommonHandler.instance().getSide().isClient() )
		{
			clientSidePenalty = getClientThreadsCount();
		}

		int reserveThreadsPenalty = getThreadsReserveCount();

		// at least one thread is always left for the pool
		return Math.max( 1, ALL_PROCESSORS - clientSidePenalty - reserveThreadsPenalty );
	}

	public static int getClientThreadsCount()
	{
		return 1;
	}

	public static int getThreadsReserveCount()
	{
		int loadedMods = Loader.instance().getActiveModList().size();

		// Below 300 mods the reserve is 1; from 300 to 399 it is 3 / 1 = ... that is, 300 / 100 =
		// 3, capped at 2, so any count from 300 upward reserves 2.
		if ( loadedMods >= 300 )
		{
			return Math.min( loadedMods / 100, 2 ); // Max of 2 threads
													// saved
		}

		return 1; // return a general server/client default value
	}

	public static int getThreadCount()
	{
		return AVAILABLE_THREADS;
	}
}
