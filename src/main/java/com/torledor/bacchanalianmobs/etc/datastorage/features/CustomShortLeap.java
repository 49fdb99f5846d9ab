/*
 * Holds fixed short-leap settings: an interval range between leaps, a chance value, a minimum
 * distance to the target and the leap distance, all set once through the constructor.
 */
package com.torledor.bacchanalianmobs.etc.datastorage.features;

public class CustomShortLeap {

    //Variables, final -stating that they can only be modified once, in constructor.
    public final short minimumInterval;
    public final short maximumInteval;
    /**
     * Because this is a byte, values above 127 cannot be stored here.
     */
    public final byte chancePerSecond;
    public final double minimumDistanceToTarget;
    public final double leapDistance;

    //Constructor
    public CustomShortLeap(short minimumLeapInterval, short maximumLeapInterval, byte chanceToLeap, double minDistanceToTarget, double distanceToLeap) {
        this.minimumInterval = minimumLeapInterval;
        this.maximumInteval = maximumLeapInterval;
        this.chancePerSecond = chanceToLeap;
        this.minimumDistanceToTarget = minDistanceToTarget;
        this.leapDistance = distanceToLeap;
    }

}
