package com.torledor.bacchanalianmobs.aaalib.cache.manager.main;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

import it.unimi.dsi.fastutil.bytes.Byte2IntOpenHashMap;

import java.util.HashSet;
import java.util.Set;

/**
 * Lifespan/update policy enums for the "compiled" summorer data
 * Cares not of the values inside all the fields, only about the amount that it consumes and their respective lifespans
 *
 * Lifespan Mode - how often the cached data is invalidated and rebuilt per specific cache object type
 * Mostly used for offloading the access to cached data by a large margin
 */
public enum EnumDataLifespanMode implements SerializableEnum {
	/** Should NEVER be used except as a delegating(default) value */
	DEFAULT,
	/** For what would be basically data that should never be updated, unless explicitly marked */
	UNDEFINED,
	/** Normally/Default between every tick and wilt frames lifespan */
	PRECISE,
	/** Normally sub-second/second lifespan */
	MACHINE,
	/** For mobs that are offensive not only to players */
	HUNTER,
	/** For living parts of natural-cared world */
	LIVING;

	/**
	 * Keyed by each mode's byte value. A missing key returns the map's default return value (0
	 * unless changed), so every mode reads as 0 until initLifespans() has run.
	 */
	public static final Byte2IntOpenHashMap INTERVAL_PER_MODES = new Byte2IntOpenHashMap();
	public static final Set<EnumDataLifespanMode> blackListedModes = new HashSet<>();

	public static int getIntervalForMode(EnumDataLifespanMode mode) {
		return getIntervalForMode(mode.getByteValue());
	}

	/**
	 * Takes the raw byte so serialized mode values can be resolved without converting back to the
	 * enum.
	 */
	public static int getIntervalForMode(byte mode) {
		return INTERVAL_PER_MODES.get(mode);
	}

	public static void initLifespans() {
		//TODO:CONFIGS
		// Program defaults
		INTERVAL_PER_MODES.put(LIVING.getByteValue(), 20);
		INTERVAL_PER_MODES.put(HUNTER.getByteValue(), 10);
		INTERVAL_PER_MODES.put(MACHINE.getByteValue(), 4);
		INTERVAL_PER_MODES.put(PRECISE.getByteValue(), 1);
		// DEFAULT and UNDEFINED get Integer.MIN_VALUE rather than 0, which keeps them distinct
		// from a mode that was never registered.
		INTERVAL_PER_MODES.put(DEFAULT.getByteValue(), Integer.MIN_VALUE);
		INTERVAL_PER_MODES.put(UNDEFINED.getByteValue(), Integer.MIN_VALUE);
		//TODO:CONFIG:END

		blackListedModes.add(DEFAULT);
		// Blacklisted modes stay in INTERVAL_PER_MODES, so their intervals can still be read, but
		// getAllModes() leaves them out.
		blackListedModes.add(UNDEFINED);
	}

	/**
	 * Returns a new set on each call. It holds only modes that have an interval entry and are not
	 * blacklisted, so it is empty before initLifespans().
	 */
	public static final Set<EnumDataLifespanMode> getAllModes() {
		Set<EnumDataLifespanMode> modes = new HashSet<>();
		for (final byte index : INTERVAL_PER_MODES.keySet()) {
			EnumDataLifespanMode mode = SerializableEnum.fromByte(EnumDataLifespanMode.class, index);

			if (blackListedModes.contains(mode)) continue;

			modes.add(mode);
		}

		return modes;
	}

	//FEATURE:ENTITY:MOB
	/** @return The default mode for monster entities */
	public static EnumDataLifespanMode defaultModeForEntityMonster() {
		return HUNTER;
	}
	//END
}
