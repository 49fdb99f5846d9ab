/*
 * Caches one path with the wall-clock millisecond time it was last set, so callers can test its
 * age against two lifespans. The path and the time stamp each have their own monitor. The
 * constructor stamps the creation time, and updatePath stamps again after storing the new path.
 */
package com.torledor.bacchanalianmobs.pathfinding.etc;

import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;

import javax.annotation.Nullable;

import net.minecraft.pathfinding.Path;

public abstract class AbstractCachedPath
{
	/**
	 * Ages are in milliseconds: a cache stamped 15000 ms ago counts as outdated, but not yet as
	 * outdated under the expanded check.
	 */
	protected static final int CACHE_LIFESPAN = 10000, CACHE_LIFESPAN_EXPANDED = 20000;
	@Nullable
	protected ExtendedPath path = null;
	protected final Object pathMonitor = new Object();
	protected long timeStamp;
	protected final Object timeStampMonitor = new Object();

	public AbstractCachedPath()
	{
		updateTimeStamp();
	}

	@Nullable
	public final ExtendedPath getPath()
	{
		synchronized(pathMonitor)
		{
			return path;
		}
	}

	public final void updatePath(ExtendedPath newPath)
	{
		synchronized(pathMonitor)
		{
			path = newPath;
		}

		updateTimeStamp();
	}

	private void updateTimeStamp()
	{
		long currentTime = System.currentTimeMillis();

		synchronized(timeStampMonitor)
		{
			timeStamp = currentTime;
		}
	}

	private long getTimeStamp()
	{
		synchronized(timeStampMonitor)
		{
			return timeStamp;
		}
	}

	public boolean isOutdatedCache()
	{
		return System.currentTimeMillis() - getTimeStamp() >= CACHE_LIFESPAN;
	}

	public boolean isOutdatedCache_Expanded()
	{
		return System.currentTimeMillis() - getTimeStamp() >= CACHE_LIFESPAN_EXPANDED;
	}

	/**
	 * Two nulls count as equal and one null as unequal; otherwise the first path's func_75876_a
	 * decides.
	 */
	protected static boolean equalPath(Path path1, Path path2)
	{
		if(path1 != null && path2 != null)
		{
			return path1.func_75876_a(path2);
		} else if(path1 == null && path2 == null)
		{
			return true;
		}

		return false;
	}
}
