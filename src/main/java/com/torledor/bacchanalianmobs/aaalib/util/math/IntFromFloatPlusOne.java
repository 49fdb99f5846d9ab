/*
 * Converts a float or double to an int by keeping the integer part and rounding up at random, with
 * a chance equal to the fractional part. The one-argument overloads use the shared
 * BacchanalianMobs.random, while the others take a caller-supplied Random, for example to make
 * results repeatable.
 */
package com.torledor.bacchanalianmobs.aaalib.util.math;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import java.util.Random;

public class IntFromFloatPlusOne {
    public static int getIntFromFloat(float inputFloat) {
        return getIntFromFloat(inputFloat, BacchanalianMobs.random);
    }

    public static int getIntFromFloat(float inputFloat, Random random) {
        int resultInt = (int) inputFloat;
        float fraction = inputFloat - resultInt;
        // Fractions below 0.01 round down. Negative inputs also land here, because the cast
        // truncates toward zero and leaves a fraction of zero or less, so -2.5 gives -2.
        if (fraction < 0.01F) {
            return resultInt;
        } else {
            byte randByte = (byte) (int) (fraction * 100.0F);
            // nextInt(100) returns 0 to 99, so for 2.5 randByte is 50 and the result is 3 with
            // probability 50/100, otherwise 2.
            if (random.nextInt(100) < randByte) {
                ++resultInt;
            }
            return resultInt;
        }
    }

    public static int getIntFromDouble(double inputFloat) {
        return getIntFromDouble(inputFloat, BacchanalianMobs.random);
    }

    public static int getIntFromDouble(double inputFloat, Random random) {
        int resultInt = (int) inputFloat;
        double fraction = inputFloat - resultInt;
        if (fraction < 0.01) {
            return resultInt;
        } else {
            byte randByte = (byte) (int) (fraction * 100.0);
            if (random.nextInt(100) < randByte) {
                ++resultInt;
            }
            return resultInt;
        }
    }
}
