package com.torledor.bacchanalianmobs.pathfinding;

/**
 * Path finder whose results depend on the digging state.
 */
public interface ICustomPathFinder extends IPathFinder {

	default void enableDigging() {
		changeDiggingState(true);
	}

	default void disableDigging() {
		changeDiggingState(false);
	}

	/**
	 * Should be called each time the digging state for the entity should change.
	 */
	void changeDiggingState(boolean isDigging);

}
