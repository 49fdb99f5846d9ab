/*
 * Holds a static set of four creature spawn categories: monster, creature, ambient and water
 * creature.
 */
package com.torledor.bacchanalianmobs.aaa;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.EnumCreatureType;

public class BadSpawns {

	/**
	 * A mutable HashSet, so lookups by contains are constant time.
	 */
	public static final Set<EnumCreatureType> blackListedMobs = new HashSet<>(
			Arrays.asList(EnumCreatureType.MONSTER, EnumCreatureType.CREATURE, EnumCreatureType.AMBIENT, EnumCreatureType.WATER_CREATURE)
	);
}
