package com.torledor.bacchanalianmobs.aiutils.main;

/**
 * Constants for AI side
 *
 * @see OtherConstants
 */
@SuppressWarnings("squid:S1192")
public class AIConstants {

    /**
     * Represents the multiplier used to calculate entity speed using the formula:
     * `speed = player_speed_with_default_setting * 43.17`
     */
    public static final float SPEED_CALCULATION_MULTIPLIER_FLOAT = 43.17F;

    /**
     * Represents the multiplier used to calculate entity speed using the formula:
     * `speed = player_speed_with_default_setting * 43.17`
     */
    public static final double SPEED_CALCULATION_MULTIPLIER_DOUBLE = 43.17D;

    /**
     * Represents the default movement speed of a player.
     */
    public static final float DEFAULT_MOVEMENT_SPEED_FLOAT = 1.0F;

    /**
     * Represents the default movement speed of a player.
     */
    public static final double DEFAULT_MOVEMENT_SPEED_DOUBLE = 1.0D;

    /**
     * Downward acceleration applied to entities each tick.
     */
    public static final float MINECRAFT_GRAVITY_FLOAT = 0.08F;

    /**
     * Downward acceleration applied to entities each tick.
     */
    public static final double MINECRAFT_GRAVITY_DOUBLE = 0.08D;

    /**
     * 1
     */
    public static final byte DIRECTION_PLUS = 1;

    /**
     * -1
     */
    public static final byte DIRECTION_MINUS = -1;

    /**
     * 0.0001F - Default minimum entity Y position
     */
    public static final float ENTITY_MIN_Y_RESERVE_F = 0.0001F;

    /**
     * 0.0001D - Default minimum entity Y position
     */
    public static final double ENTITY_MIN_Y_RESERVE_D = 0.0001D;

    /**
     * 0.2F - Default vertical direction threshold
     */
    public static final float VERTICAL_DIRECTION_THRESHOLD_F = 0.2F;

    /**
     * 0.2D - Default vertical direction threshold
     */
    public static final double VERTICAL_DIRECTION_THRESHOLD_D = 0.2D;

}
