package com.torledor.bacchanalianmobs.lords.ability.utils;

import net.minecraft.potion.Potion;

/**
 * Object class that represent a potion entry
 */
public class PotionEntry
{

    /**
     * The potion looked up by its registry id
     */
    public final Potion potion;

    /**
     * The Potion Level
     */
    public final short level;

    /**
     * The Potion Duration
     */
    public final int duration;

    public PotionEntry(String potionName, short level, int duration)
    {
        // The potion is resolved once at construction; an unknown name leaves it as whatever the
        // registry lookup returns.
        potion = Potion.func_180142_b(potionName);
        this.level = level;
        this.duration = duration;
    }

    @Override
    public String toString()
    {
        // Uses potion directly, so this depends on the lookup above having found a potion.
        return "PotionEntry: " + potion.toString() +
                " with level " + level + " and duration " + duration;
    }
}
