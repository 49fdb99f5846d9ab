/*
 * Stores fixed settings for a long leap: the minimum distance before leaping, an override flight
 * time, a focus wait and two angles, one for sight and one for torso, each set once in the
 * constructor.
 */
package com.torledor.bacchanalianmobs.etc.datastorage.features;

public class CustomLongLeap {

    //Variables, final -stating that they can only be modified once, in constructor.
    public final short minDistanceToLeap;
    /**
     * Unlike the short-typed fields around it, this is a double.
     */
    public final double flightTime;
    public final short focusTimer;
    public final short sightAngleToFocus;
    public final short torsoAngleToFocus;

    //Constructor
    public CustomLongLeap(short distanceToLeap, double overrideFlightTime, short waitFocusTimeInTicks, short viewAngle, short torsoTurnAngle) {
        this.minDistanceToLeap = distanceToLeap;
        this.flightTime = overrideFlightTime;
        this.focusTimer = waitFocusTimeInTicks;
        this.sightAngleToFocus = viewAngle;
        this.torsoAngleToFocus = torsoTurnAngle;
    }

}
