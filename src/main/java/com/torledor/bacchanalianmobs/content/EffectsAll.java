/*
 * Keeps the potion effects and the list of those to register, which starts with the apogee effect;
 * addPotionsToList appends the beacon effect when the sight module is on.
 */
package com.torledor.bacchanalianmobs.content;

import com.torledor.bacchanalianmobs.content.effects.EffectApogee;
import com.torledor.bacchanalianmobs.content.effects.EffectBeacon;
import com.torledor.bacchanalianmobs.etc.CommonConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.potion.Potion;

public class EffectsAll {

    /**
     * Both effects are constructed when the class loads, whatever the module flags say.
     */
    public static final Potion effectApogee = new EffectApogee();

    public static final Potion effectBeacon = new EffectBeacon();

    public static final List<Potion> ALL_POTIONS =
            new ArrayList<>(Arrays.asList(EffectsAll.effectApogee));

    /**
     * Each call appends again, so a second call lists the beacon effect twice.
     */
    public static void addPotionsToList() {
        if (CommonConfig.enableSightModule) ALL_POTIONS.add(effectBeacon);
    }

}
