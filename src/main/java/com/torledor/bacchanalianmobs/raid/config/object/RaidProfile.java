/*
 * Groups a raid's name, message translation key, duration in ticks and mob-spawn rules, and
 * renders them as debug text.
 */
package com.torledor.bacchanalianmobs.raid.config.object;

import java.util.List;

public class RaidProfile {
    public final String profileName;
    public final String messageTranslationKey;
    /**
     * The constructor always replaces this initializer with its argument, so a caller that wants
     * the default must pass DEFAULT_RAID_DURATION itself.
     */
    public int duration = DEFAULT_RAID_DURATION; // in ticks
    public final List<RaidMobSpawn> mobSpawns;

    public static final int DEFAULT_RAID_DURATION = 12000; // 600 seconds or 10 minutes

    public RaidProfile(final String profileName, final String messageTranslationKey, final int duration, final List<RaidMobSpawn> mobSpawns) {
        this.profileName = profileName;
        this.messageTranslationKey = messageTranslationKey;
        this.duration = duration;
        this.mobSpawns = mobSpawns;
    }

    @Override
    public String toString() {
        return "Profile name: " + this.profileName +
                ", message key: " + this.messageTranslationKey +
                ", duration: " + this.duration +
                ".\nMOB SPAWNS: \n\n" + mobSpawnsToString(this.mobSpawns) +
                "\nEnd of profile.";
    }

    /**
     * Numbers the spawns from 1 as n1, n2, ... in list order, each followed by its own toString
     * and a separator line.
     */
    private static String mobSpawnsToString(final List<RaidMobSpawn> mobSpawns) {
        String returnString = "";
        int number = 1;
        for (RaidMobSpawn mobSpawn : mobSpawns) {
            returnString += "n" + number + " called " + mobSpawn.spawnName + ":\n";
            returnString += mobSpawn.toString();
            returnString += "\n  ===  ===  ===  \n";
            number++;
        }

        return returnString;
    }
}
