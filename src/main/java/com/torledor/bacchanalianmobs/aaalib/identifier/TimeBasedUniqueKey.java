/*
 * Packs a whole-second timestamp and a per-second counter into one long key, with the high 34 bits
 * holding the seconds and the low 30 bits the counter. of validates and packs a pair, while
 * getTimestampSeconds, getSequence and toString unpack it by shift and mask. generate draws from
 * one shared Generator that reads the clock and restarts the counter whenever the second changes.
 * getTBUK does not create a key; it reads the key stored on an entity through its data provider.
 */
package com.torledor.bacchanalianmobs.aaalib.identifier;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;

import net.minecraft.entity.Entity;

/**
 * TimeBasedUniqueKey Generator
 * <p>
 *     Key = Timestamp (seconds) + Sequence
 *
 * <ul>
 *  <li> 34 bits - Timestamp (seconds)</li>
 *  <li> 30 bits - Sequence</li>
 *  <li> 64 bit format: TTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS</li>
 *  <li> Total = 64-bit unique key</li>
 * </ul>
 */
public final class TimeBasedUniqueKey {

    private TimeBasedUniqueKey() { }

    private static final int TIMESTAMP_BITS = 34;
    private static final int SEQUENCE_BITS  = 30;

    /**
     * Low-30-bit mask, 2^30 - 1 = 1073741823, which is also the largest legal sequence.
     */
    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;

    // -------------------------------------------------------------------------
    // Factory
    // -------------------------------------------------------------------------

    public static long of(long timestampSeconds, int sequence) {
        // Seconds must be below 2^34, because 34 + 30 = 64 bits; a larger value would lose its top
        // bits when shifted left by 30.
        if (timestampSeconds < 0 || timestampSeconds >= (1L << TIMESTAMP_BITS))
            throw new IllegalArgumentException("Timestamp out of range");
        if (sequence < 0 || sequence > SEQUENCE_MASK)
            throw new IllegalArgumentException("Sequence out of range");

        // Example: of(5, 3) = 5 * 1073741824 + 3 = 5368709123.
        return (timestampSeconds << SEQUENCE_BITS) | (sequence & SEQUENCE_MASK);
    }

    // -------------------------------------------------------------------------
    // Accessors
    // -------------------------------------------------------------------------

    public static long getTimestampSeconds(long raw) {
        // Unsigned shift, so a key whose timestamp is 2^33 or more (sign bit set) still decodes to
        // a positive number of seconds.
        return raw >>> SEQUENCE_BITS;
    }

    public static int getSequence(long raw) {
        // The result is below 2^30, so it always fits in an int.
        return (int) (raw & SEQUENCE_MASK);
    }

    // -------------------------------------------------------------------------
    // Debug
    // -------------------------------------------------------------------------

    public static String toString(long raw) {
        // Example: the key 5368709123 prints as "5-3".
        return getTimestampSeconds(raw) + "-" + getSequence(raw);
    }

    // -------------------------------------------------------------------------
    // Generator
    // -------------------------------------------------------------------------

    private static final class Generator {

        /**
         * Starts at -1 because the range check rejects negative clock values, so the first call
         * always takes the new-second branch.
         */
        private long lastTimestamp = -1;
        private int sequence = 0;

        public synchronized long next() {
            // Integer division of epoch milliseconds gives whole seconds.
            long now = System.currentTimeMillis() / 1000;

            if (now < 0 || now >= (1L << TIMESTAMP_BITS))
                throw new IllegalStateException("Current time out of range");

            // Any second different from the last one resets the counter, so the first key of each
            // second has sequence 0.
            if (now != lastTimestamp) {
                // New second
                lastTimestamp = now;
                sequence = 0;
            }
            else {
                // Same second
                if (sequence == SEQUENCE_MASK)
                    throw new IllegalStateException("Too many keys generated in one second");

                sequence++;
            }

            return TimeBasedUniqueKey.of(now, sequence);
        }
    }

    /**
     * One instance is shared by every thread; the synchronized next() serializes clock reads and
     * counter updates.
     */
    private static final Generator GLOBAL_GENERATOR = new Generator();

    public static long generate() {
        return GLOBAL_GENERATOR.next();
    }






    public static final class Info {

        private Info() { }

        public static String getName() {
            return "Time-Based Unique Key";
        }

        public static String getNameWithBrackets() {
            return "[" + getName() + "]";
        }

        public static String getShortName() {
            return "TBUK";
        }

        public static String getShortNameWithBrackets() {
            return "[" + getShortName() + "]";
        }
    }













    /**
     * getProvider throws on a null entity, so this never returns a default key.
     */
    public static long getTBUK(Entity entity) {
        EntityDataProvider provider = EntityDataProvider.getProvider(entity);

        return provider.getTBUK();
    }




}
