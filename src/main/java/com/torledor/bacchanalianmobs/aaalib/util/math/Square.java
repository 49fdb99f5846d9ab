package com.torledor.bacchanalianmobs.aaalib.util.math;

/**
 * Squares of distances, for comparing against squared distances without a square root.
 */
public class Square {

    /**
     * Overflows above 46340: 46341 squared exceeds Integer.MAX_VALUE and wraps negative.
     */
    public static int of(int value) {
        return value * value;
    }

    public static float of(float value) {
        return value * value;
    }
}
