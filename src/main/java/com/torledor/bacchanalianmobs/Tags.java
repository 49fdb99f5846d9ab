/*
 * Holds the mod identifier, display name and version string, and its private constructor prevents
 * instances.
 */
package com.torledor.bacchanalianmobs;

/**
 * Mod metadata and version
 */
public class Tags {
    public static final String MOD_ID = "bacchanalianmobs";
    public static final String MOD_NAME = "Bacchanalian Mobs";

    /**
     * x-release-please-start-version
     */
    public static final String VERSION = "0.5.2";
    /**
     * x-release-please-end
     */

    private Tags() {}
}
