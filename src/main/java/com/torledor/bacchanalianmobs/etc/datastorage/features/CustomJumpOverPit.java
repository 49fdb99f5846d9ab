/*
 * Bundles the long-leap settings used for jumping over pits with a fall-safety flag, a
 * path-shortening flag and a path length threshold.
 */
package com.torledor.bacchanalianmobs.etc.datastorage.features;

public class CustomJumpOverPit {

    //Variables
    public CustomLongLeap leapConfig;
    public final boolean fallSafetyCheckEnabled;
    public final boolean pathShorteningEnabled;
    public final int pathLengthThreshold;

    //Constructors
    public CustomJumpOverPit(CustomLongLeap leapConfig, boolean checkFall) {
        this(leapConfig, checkFall, true, 30);
    }

    public CustomJumpOverPit(CustomLongLeap leapConfig, boolean checkFall, boolean shortenPath, int pathLengthLimit) {
        this.leapConfig = leapConfig;
        this.fallSafetyCheckEnabled = checkFall;
        this.pathShorteningEnabled = shortenPath;
        this.pathLengthThreshold = pathLengthLimit;
    }
}
