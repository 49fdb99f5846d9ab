/*
 * Holds one static search helper that takes an inclusive index range and a set of indexes already
 * processed.
 */
package com.torledor.bacchanalianmobs.aaalib.util.math;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

public class BinarySearch {
    // Stub: always returns 0.
    public static int binarySearch_SmoothPath (int lowestPoint, int highestPoint, IntOpenHashSet alreadyProcessedIndexes) {
        return 0;
    }
}
