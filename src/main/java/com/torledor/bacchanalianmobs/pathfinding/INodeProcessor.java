package com.torledor.bacchanalianmobs.pathfinding;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;

import net.minecraft.world.IBlockAccess;

/**
 * Node processor that reads the world through providers; update its world with init or
 * updateWorldData.
 */
public interface INodeProcessor {

	WorldDataProvider getWorldData();

	EntityLivingDataProvider getEntityData();

	void init(IBlockAccess senderIn);

	void updateWorldData(IBlockAccess world);

	/**
	 * Returns the PathNodeType of a digging mode node processor.
	 * If setting is set disabled, this method may return an unconverted/non-digging type.
	 *
	 * @return Returns the basic PathNodeType, which is declaring the current node type.
	 */
	ExtendedPathNodeType getPathNodeType();

	/**
	 * Same as {@link #getPathNodeType()} but always returning non-converted expanded path node type - independent of setting.
	 *
	 * @return Returns the basic PathNodeType, which is declaring the current node type (with complete expanded typing).
	 */
	ExtendedPathNodeType getPathNodeTypeRaw();

	/**
	 * Works on extended points only; the supplied array receives the options.
	 */
	int findPathOptions(ExtendedPathPoint[] pathOptions, ExtendedPathPoint currentPoint, ExtendedPathPoint targetPoint, float maxDistance);

}
