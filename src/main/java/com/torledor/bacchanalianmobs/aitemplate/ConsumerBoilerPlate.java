package com.torledor.bacchanalianmobs.aitemplate;

/**
 * Holders that hand the supplied values of one or two data containers to a single consumer.
 */
public class ConsumerBoilerPlate {

    /**
     * Holds one value, fixed at construction; null is accepted.
     */
    public static class Result1<A> {
        private final A a;

        public Result1(A a) {
            this.a = a;
        }

        public A a() {
            return a;
        }
    }

    /**
     * Like Result1, for two values kept in the order given.
     */
    public static class Result2<A, B> {
        private final A a;
        private final B b;

        public Result2(A a, B b) {
            this.a = a;
            this.b = b;
        }

        public A a() {
            return a;
        }

        public B b() {
            return b;
        }
    }
}
