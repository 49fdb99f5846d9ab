package com.torledor.bacchanalianmobs.aaalib.cache.manager.main;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

import it.unimi.dsi.fastutil.bytes.Byte2IntOpenHashMap;

import java.util.HashSet;
import java.util.Set;

/**
 * Update frequency mode enums for any data not requiring precise/instantaneous update
 * Consider sacrificing: List sorting, matchers
 * Consider Extremely high capacity data: (full) Chunk and Level caches
 *
 * Update Policy Mode - how often the cached data is invalidated and rebuilt per specific cache type
 * This is used to offload the amount of times any of the data is updated while needed still for performance boost
 */
public enum EnumUpdateFrequencyMode implements SerializableEnum {
	/** Should NEVER be used except as a delegating(default) value */
	DEFAULT,
	/** For what would be basically data that should never be updated, unless explicitly marked */
	UNDEFINED,
	/** Normally/Default for "real-time" tracking, but updates only when is VERY necessary */
	PRECISE,
	/** Normally half a second */
	MACHINE,
	/** For mobs that are offensive not only to players */
	HUNTER,
	/** For living parts of natural-cared world */
	LIVING,
	/** Mostly for less important mobs
	 * For example: Baby mobs */
	CHILD,
	/** Baseline for the long-lived cached data
	 * For example: WorldSnapshots */
	BACKGROUND;

	/**
	 * Keyed by each mode's byte value. Until initIntervals() runs, every lookup returns the map's
	 * default return value (0 unless changed).
	 */
	public static final Byte2IntOpenHashMap INTERVAL_PER_MODES = new Byte2IntOpenHashMap();
	public static final Set<EnumUpdateFrequencyMode> blackListedModes = new HashSet<>();

	public static int getIntervalForMode(EnumUpdateFrequencyMode mode) {
		return getIntervalForMode(mode.getByteValue());
	}

	public static int getIntervalForMode(byte mode) {
		return INTERVAL_PER_MODES.get(mode);
	}

	/**
	 * These intervals are always larger than the matching EnumDataLifespanMode ones, for example
	 * HUNTER 20 here against 10 there.
	 */
	public static void initIntervals() {
		//TODO:CONFIGS
		// Program defaults
		INTERVAL_PER_MODES.put(BACKGROUND.getByteValue(), 400);
		INTERVAL_PER_MODES.put(CHILD.getByteValue(), 100);
		INTERVAL_PER_MODES.put(LIVING.getByteValue(), 50);
		INTERVAL_PER_MODES.put(HUNTER.getByteValue(), 20);
		INTERVAL_PER_MODES.put(MACHINE.getByteValue(), 10);
		INTERVAL_PER_MODES.put(PRECISE.getByteValue(), 4);
		// The Integer.MIN_VALUE sentinel marks the delegating modes so they are not mistaken for
		// an unset entry, which reads as 0.
		INTERVAL_PER_MODES.put(DEFAULT.getByteValue(), Integer.MIN_VALUE);
		INTERVAL_PER_MODES.put(UNDEFINED.getByteValue(), Integer.MIN_VALUE);
		//TODO:CONFIG:END

		blackListedModes.add(DEFAULT);
		// Blacklisting only hides these modes from getAllModes(); getIntervalForMode() still
		// returns their sentinel.
		blackListedModes.add(UNDEFINED);
	}

	/**
	 * Builds a new set from the registered keys. Any mode with no interval entry is never
	 * included.
	 */
	public static final Set<EnumUpdateFrequencyMode> getAllModes() {
		Set<EnumUpdateFrequencyMode> modes = new HashSet<>();
		for (final byte index : INTERVAL_PER_MODES.keySet()) {
			EnumUpdateFrequencyMode mode = SerializableEnum.fromByte(EnumUpdateFrequencyMode.class, index);

			if (blackListedModes.contains(mode)) continue;

			modes.add(mode);
		}

		return modes;
	}

	//FEATURE:ENTITY:MOB
	/** @return The default mode for monster entities */
	public static EnumUpdateFrequencyMode defaultModeForEntityMonster() {
		return HUNTER;
	}
	//END

	//FEATURE:SUMMORER:CACHING:CHUNK:TODO:CHECK
	/** @return The default mode for chunk snapshots, same as for world snapshots */
	public static EnumUpdateFrequencyMode defaultModeForChunkSnapshot() {
		// Delegates, so changing the world snapshot default changes this one too.
		return defaultModeForWorldSnapshot();
	}
	//END

	//FEATURE:SUMMORER:CACHING:WORLD
	/** @return The default mode for world snapshots */
	public static EnumUpdateFrequencyMode defaultModeForWorldSnapshot() {
		return BACKGROUND;
	}
	//END
}
