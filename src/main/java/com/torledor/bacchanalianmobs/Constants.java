/*
 * Fixed world bounds: a 256-block height spans Y 0 to 255, the nether's half is 128 with top Y
 * 127, and the phase count is 10 plus 3, so 13.
 */
package com.torledor.bacchanalianmobs;

public final class Constants {

	public static final int
		WORLD_HEIGHT = 256,
		WORLD_HIGHEST_Y = WORLD_HEIGHT - 1,
		WORLD_LOWEST_Y = 0,
		NETHER_WORLD_ACTUAL_HEIGHT = WORLD_HEIGHT / 2,
		NETHER_WORLD_ACTUAL_HIGHEST_Y = NETHER_WORLD_ACTUAL_HEIGHT - 1,
		SRP_HIGHEST_EVOLUTION_PHASE = 10,
		SRP_ALL_PHASES_COUNT = SRP_HIGHEST_EVOLUTION_PHASE + 3;
}
