package com.torledor.bacchanalianmobs.aiutils.main;

/**
 * Holds shared non-AI constants; AIConstants holds the movement and physics values.
 */
@SuppressWarnings("squid:S1192")
public class OtherConstants {

    /**
     * Prefix for tags that store an entity's original values.
     */
    public static final String DEFAULT_VALUE_TAG_PREFIX = "BacchanalianMobs_DefaultValue:";
}
