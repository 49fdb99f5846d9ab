/*
 * Decides whether the current in-game day of a world is a raid day, by turning world time into a
 * day number and testing it against the configured interval. It logs the result once for each new
 * day in each dimension.
 */
package com.torledor.bacchanalianmobs.raid.scheduler.utils;

import com.torledor.bacchanalianmobs.etc.utils.world.TimeUtils;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidSchedulerConfig;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import net.minecraft.world.World;

public class IsRaidTonight {

    /**
     * Last logged day number per dimension id; -1 marks a dimension not yet seen, so its first
     * call always prints.
     */
    private static final Int2IntOpenHashMap cachedDayNumber = new Int2IntOpenHashMap();

    public static boolean isRaidTonight(World world) {

        if (!cachedDayNumber.containsKey(world.field_73011_w.getDimension())) {

            cachedDayNumber.put(world.field_73011_w.getDimension(), -1);
        }

        // Days count from 1. For example, with a day length of 24000 and time 50000, 50000 / 24000
        // = 2, so this is day 3, which is a raid day when the interval is 3.
        int dayNumber = (int) (world.func_72820_D() / TimeUtils.getDayLength()) + 1;

        boolean raidTonight = (float) dayNumber % RaidSchedulerConfig.intervalBetweenRaids == 0;

        if (dayNumber != cachedDayNumber.get(world.field_73011_w.getDimension())) { // log once per new day in this dimension

            System.out.println("Current day number: " + dayNumber
                    + " || Interval between raids: " + RaidSchedulerConfig.intervalBetweenRaids
                    + " || Is raid tonight? " + raidTonight
            );

            System.out.println("(float) dayNumber % (float) intervalBetweenRaids == "
                    + (float) dayNumber % RaidSchedulerConfig.intervalBetweenRaids
            );

            cachedDayNumber.put(world.field_73011_w.getDimension(), dayNumber);
        }

        return raidTonight;
    }
}
