/*
 * Difficulty item registered as weal_heart that reports Mode.INCREASE with an amount of 0.0,
 * widening both overrides to public.
 */
package com.torledor.bacchanalianmobs.content.items.difficulty;

import com.torledor.bacchanalianmobs.content.items.constructor.DifficultyChanger;

public class WealHeart extends DifficultyChanger {
    public static final String registryName = "weal_heart";

    public WealHeart() {
        super(registryName);
    }

    @Override
    public Mode changerMode() { return Mode.INCREASE; }

    @Override
    public double amount() { return 0.0D; }

}
