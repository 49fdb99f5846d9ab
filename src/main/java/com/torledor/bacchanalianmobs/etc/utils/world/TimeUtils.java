package com.torledor.bacchanalianmobs.etc.utils.world;

import com.torledor.bacchanalianmobs.BMobsConstants;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidSchedulerConfig;

import net.minecraft.world.World;

public class TimeUtils {

    /**
     * Ticks in one Minecraft day.
     */
    public static final int DAY_LENGTH = 24000;
    /**
     * Time of day, in ticks, when night begins and when it ends.
     */
    public static final int NIGHT_START = 13000;
    public static final int NIGHT_END = 23000;

    public static int getDayLength() {
        return DAY_LENGTH;
    }

    /**
     * Night shortened at both ends by RaidSchedulerConfig.raidNightPadding seconds, so checks made
     * near dusk or dawn do not flip between day and night. With the default of 5 seconds the night
     * runs from 13100 to 22900.
     */
    public static boolean isNightPadded(World world) {
        final long padding = (long) RaidSchedulerConfig.raidNightPadding * BMobsConstants.TICK_LENGTH;
        // floorMod keeps the time of day in 0..23999 even for a negative world time. E.g. 48100
        // gives 100.
        final long timeOfDay = Math.floorMod(world.func_72820_D(), (long) DAY_LENGTH);
        // A padding of 5000 ticks or more leaves an empty range, so it is never night.
        return timeOfDay >= NIGHT_START + padding && timeOfDay < NIGHT_END - padding;
    }
}
