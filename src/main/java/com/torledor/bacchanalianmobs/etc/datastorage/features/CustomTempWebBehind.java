package com.torledor.bacchanalianmobs.etc.datastorage.features;

/**
 * Holds temporary web settings, storing the placement radius and despawn time as given.
 */
public class CustomTempWebBehind {

    //Variables, final -stating that they can only be modified once, in constructor.
    public final short webSearchRadius;
    public final int lifeSpan;

    //Constructor
    public CustomTempWebBehind(short webPlacementRadius, int webDespawnTime) {
        this.webSearchRadius = webPlacementRadius;
        this.lifeSpan = webDespawnTime;
    }
}
