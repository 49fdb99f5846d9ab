package com.torledor.bacchanalianmobs.raid.scheduler;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

/**
 * Mutable static defaults shared by all raid scheduling code.
 */
public class RaidSchedulerConfig {

    // interval in days between raids
    public static int intervalBetweenRaids = 3;

    public static int raidNightPadding = 5;

    public static int raidDuration = 0;

    // dimension ids where raids can happen
    public static final IntOpenHashSet raidReadyDimensions = new IntOpenHashSet(new int[]{0, 10});

    // how far away from home area raid center can be
    public static float homeAreaRadiusMult = 1.5F;
    public static int homeAreaRadiusMinimum = 16;

    // is travelers anchor suitable whatsoever?
    public static boolean isTravelersAnchorSuitable = true;

    // how far away from travelers anchor raid center can be
    public static float travelersAnchorRadiusMult = 1F;
    public static int travelersAnchorRadiusMinimum = 8;

    // world spawn suitable if player has no home or respawn points?
    public static boolean isWorldSpawnSuitable = true;

    // if true: world spawn is used if nothing else is available
    public static boolean worldSpawnSuitableIfNothingElse = true;

    // how far away from world spawn raid center can be
    public static float worldSpawnAreaRadiusMult = 1.5F;
    public static int worldSpawnAreaRadiusMin = 20;

    // radius around home for returning home
    public static float returnHomeRadiusMult = 0.5F;
    public static int returnHomeRadiusMinimum = 10;

    /**
     * 12000 ticks at 20 ticks a second gives 600 seconds.
     */
    public static int travelersAnchorSafeTimeAfterRespawn = 12000; // ~10min

    // seconds before player will be teleported to rally point when return home button is clicked while in raid
    public static int secondsBeforeTeleport = 180;
}
