/*
 * Lists the reaching methods, plus DEFAULT, which has no default priority.
 */
package com.torledor.bacchanalianmobs.reaching.main;

public enum EnumReachTargetAI {
    DEFAULT,
    TRANSPORT_LAVA,
    SHORT_LEAP,
    JUMP_OVER_PIT,
    PILLAR_BREAKER,
    TRANSPORT_FLIGHT,
    PILLARING,
    DIGGING
}
