package com.torledor.bacchanalianmobs.aiutils.playerjump;

/**
 * Vertical movement states of a player.
 */
public enum EnumJumpState {

    /**
     * When player jumps from the ground.
     */
    JUMP,
    /**
     * A higher variant of {@link EnumJumpState#JUMP}.
     */
    JUMP_HUGE,

    /**
     * When the player flies.
     */
    FLIGHT,
    /**
     * When the player flies upward.
     */
    FLIGHT_UP,

    /**
     * When the player travels downwards.
     */
    FALL,
    /**
     * When the player is falling while traveling.
     */
    FALL_TRAVEL
}
