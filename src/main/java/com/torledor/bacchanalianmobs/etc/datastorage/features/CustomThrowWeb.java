package com.torledor.bacchanalianmobs.etc.datastorage.features;

/**
 * The chance is a byte, so it must stay within 0 to 127 to remain non-negative.
 */
public class CustomThrowWeb {

    //Variables, final -stating that they can only be modified once, in constructor.
    public final byte chance;
    public final short maxDistanceToThrow;
    public final float velocity;
    public final float inaccuracy;

    //Constructor
    public CustomThrowWeb(byte chancePerEntitySecond, short maxRange, float speed, float deviance) {
        this.chance = chancePerEntitySecond;
        this.maxDistanceToThrow = maxRange;
        this.velocity = speed;
        this.inaccuracy = deviance;
    }

}
