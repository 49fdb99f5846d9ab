/*
 * Defines the beacon Potion, which ties the effect to XRayFromPlayer and TrackXRayAttackers for
 * players. func_111185_a hands a player to XRayFromPlayer.addPlayerToBeacons with a value scaled
 * from the amplifier. func_111187_a takes the player back out and has TrackXRayAttackers recheck
 * that player's attackers in CACHED mode. Other living entities get only the Potion base
 * behaviour.
 */
package com.torledor.bacchanalianmobs.content.effects;

import com.torledor.bacchanalianmobs.sight.XRayFromPlayer;
import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;
import com.torledor.bacchanalianmobs.sight.tracking.TrackXRayAttackers;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

public class EffectBeacon extends Potion {

    //----- FIELDS -----//
    public static final String name = "beacon";


    //----- INITIALIZATION -----//
    public EffectBeacon() {
        super(true, 0xD8CE2E);

        super.func_76390_b("effect." + name);
        super.setRegistryName(new ResourceLocation("bacchanalianmobs:" + name));
    }

    /**
     * Ignores its argument and always passes "beacon"; the constructor calls super.func_76390_b
     * directly, so there it sets "effect.beacon" instead.
     */
    @Override
    public Potion func_76390_b(String name) { return super.func_76390_b(EffectBeacon.name); }


    //----- IMPLEMENTATION -----//
    @Override
    public void func_111185_a(EntityLivingBase entity,
                              AbstractAttributeMap attributeMap,
                              int potionAmplifier) {
        super.func_111185_a(entity, attributeMap, potionAmplifier);

        if (entity instanceof EntityPlayer) {
            // The value is (amplifier + 1) * 2 cast to short, so amplifier 0 gives 2 and amplifier
            // 1 gives 4.
            XRayFromPlayer.addPlayerToBeacons(((EntityPlayer) entity), (short) ((potionAmplifier + 1) * 2));
        }
    }

    @Override
    public void func_111187_a(EntityLivingBase entity,
                              AbstractAttributeMap attributeMap,
                              int potionAmplifier) {
        super.func_111187_a(entity, attributeMap, potionAmplifier);

        if (entity instanceof EntityPlayer) {
            XRayFromPlayer.removePlayerFromBeacons(((EntityPlayer) entity));
            TrackXRayAttackers.checkAttackersForPlayer((EntityPlayer) entity, EnumXRayMode.CACHED);
        }
    }

}
