package com.torledor.bacchanalianmobs.pathfinding.etc;

public class CachedPathEntity extends AbstractCachedPath
{
	private final int entityId;

	public CachedPathEntity(int entityId)
	{
		this.entityId = entityId;
	}

	public final int getEntityId()
	{
		return entityId;
	}

	@Override
	public int hashCode()
	{
		// Only the id is hashed, so instances equal under equals always share a hash even as their
		// paths change.
		return entityId;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		} else if(obj == null || getClass() != obj.getClass())
		{
			return false;
		}

		CachedPathEntity that = (CachedPathEntity) obj;
		// Each getPath takes only its own monitor, one after the other, so two threads comparing
		// the same pair in opposite order never wait on each other.
		return getEntityId() == that.getEntityId() && equalPath(getPath(), that.getPath());
	}
}
