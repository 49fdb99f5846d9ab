/*
 * Holds one immutable set of ender-swap settings: a distance range, a cooldown, a sound flag and a
 * list of potion effects, all fixed by the constructor.
 */
package com.torledor.bacchanalianmobs.etc.datastorage.features;

import java.util.List;

import net.minecraft.potion.PotionEffect;

public class CustomEnderSwap {

    //Variables, final -stating that they can only be modified once, in constructor.
    public final short minDistance;
    public final short maxDistance;
    public final int cooldown;
    public final boolean playSound;

    /**
     * The constructor stores the list reference as given, so later changes to that list by its
     * owner show through this field.
     */
    public final List<PotionEffect> effects;

    //Constructor
    public CustomEnderSwap(short minimumDistance, short maximumDistance, int cooldownInSeconds, boolean swapSound, List<PotionEffect> potionEffects) {
        this.minDistance = minimumDistance;
        this.maxDistance = maximumDistance;
        this.cooldown = cooldownInSeconds;
        this.playSound = swapSound;
        this.effects=potionEffects;
    }

}
