package com.torledor.bacchanalianmobs.etc.datastorage.features;

/**
 * Holds contusion settings as given; the constructor does no range checks, so callers must keep
 * the byte distance non-negative.
 */
public class CustomContusion {

    //Variables, final -stating that they can only be modified once, in constructor.
    public final byte maxDistance;
    public final int maxDuration;
    public final float durationMultiplier;

    //Constructor
    public CustomContusion(byte maximumDistance, int maximumDuration, float diminishingDurationForDistance) {
        this.maxDistance = maximumDistance;
        this.maxDuration = maximumDuration;
        this.durationMultiplier = diminishingDurationForDistance;
    }

}
