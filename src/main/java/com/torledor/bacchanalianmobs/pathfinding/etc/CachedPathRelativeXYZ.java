/*
 * Adds a center block and a packed long offset to the cached path, each read and written under its
 * own monitor, apart from the path and time stamp locks.
 */
package com.torledor.bacchanalianmobs.pathfinding.etc;

import net.minecraft.util.math.BlockPos;

public class CachedPathRelativeXYZ extends AbstractCachedPath
{
	protected BlockPos center;
	private final Object centerMonitor = new Object();
	protected long relativeXYZ;
	private final Object relativeXYZMonitor = new Object();

	/**
	 * Initial values go through the setters and so under their monitors; the superclass
	 * constructor has already stamped the time.
	 */
	public CachedPathRelativeXYZ(BlockPos center, long relativeXYZ)
	{
		updateCenter(center);
		updateRelativeXYZ(relativeXYZ);
	}

	public void updateCenter(BlockPos newCenter)
	{
		synchronized(centerMonitor)
		{
			this.center = newCenter;
		}
	}

	public BlockPos getCenter()
	{
		synchronized(centerMonitor)
		{
			return center;
		}
	}

	public void updateRelativeXYZ(long newRelativeXYZ)
	{
		synchronized(relativeXYZMonitor)
		{
			this.relativeXYZ = newRelativeXYZ;
		}
	}

	public long getRelativeXYZ()
	{
		synchronized(relativeXYZMonitor)
		{
			return relativeXYZ;
		}
	}
}
