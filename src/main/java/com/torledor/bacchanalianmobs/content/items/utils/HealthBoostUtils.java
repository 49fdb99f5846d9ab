/*
 * Static, stateless helpers for the health items. healthBooster raises the base max-health value
 * by healthBoost, so repeated uses add up, and healPlayer works from current and max health
 * supplied by its caller.
 */
package com.torledor.bacchanalianmobs.content.items.utils;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

public class HealthBoostUtils {
    
    public static void healthBooster(World world, EntityPlayer player, ItemStack stack, byte healthBoost){
        // Pitch is 1.0 plus a Gaussian spread scaled by 0.1, so most plays land between about 0.9
        // and 1.1.
        world.func_184133_a(null, player.func_180425_c(), SoundEvents.field_187739_dZ, SoundCategory.PLAYERS, 0.5F, 1.0F + 0.1F * (float)BacchanalianMobs.random.nextGaussian());
        stack.func_190918_g(1);
        
        IAttributeInstance attribute = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        // When the lookup returns null, the lines above still run but max health is left
        // unchanged.
        if (attribute != null) {
            // Increase MAX_HEALTH attribute
            float oldHealth = (float)attribute.func_111125_b();
            // The new base value is the current base max health plus the boost, so each use stacks on the
            // previous total.
            attribute.func_111128_a(oldHealth + healthBoost);
        }
    }
    
    public static void healPlayer(EntityPlayer player, float currentHP, float maxHP){
        // Three quarters of maxHP, e.g. 20 gives 15; below it, the threshold itself is passed as
        // the amount rather than the gap to it.
        float threshold = maxHP/4 *3;
        
        if (currentHP < threshold) {
            player.func_70691_i(threshold);
        }
        
        // 20 * 60 ticks is one minute; amplifier 3 shows as level four.
        player.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 20 * 60, 3, false, true));
    }
    
    public static void onDeathHealthLostMessage (EntityPlayer player) {
        player.func_145747_a(new TextComponentTranslation("message.bacchanalianmobs.deathLossOfTempHP"));
    }
}
