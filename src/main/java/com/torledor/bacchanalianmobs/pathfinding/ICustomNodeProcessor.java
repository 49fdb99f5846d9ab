/*
 * Extends INodeProcessor with async and digging switches; enableDigging and disableDigging only
 * forward true or false to changeDiggingState.
 */
package com.torledor.bacchanalianmobs.pathfinding;

public interface ICustomNodeProcessor extends INodeProcessor {

	void changeAsyncState(boolean isAsync);

	boolean isAsync();

	default void enableDigging() {
		changeDiggingState(true);
	}

	default void disableDigging() {
		changeDiggingState(false);
	}

	void changeDiggingState(boolean isDigging);
}
