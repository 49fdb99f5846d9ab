package com.torledor.bacchanalianmobs.content.effects;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

/**
 * Beneficial marker effect a player holds while at the maximum of difficulty points; the loot of
 * the mobs such a player kills is divided by its own Loot.json multiplier.
 */
public class EffectApogee extends Potion {

    //----- FIELDS -----//
    public static final String name = "apogee";


    //----- INITIALIZATION -----//
    public EffectApogee() {
        // Not a harmful effect; the second argument is the effect's colour as RGB.
        super(false, 0xB01E3C);

        // Translation key "effect.apogee" and registry name "bacchanalianmobs:apogee" both come
        // from the same name.
        super.func_76390_b("effect." + name);
        super.setRegistryName(new ResourceLocation("bacchanalianmobs:" + name));
    }

}
