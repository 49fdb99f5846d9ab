/*
 * Throws players upward when they attack the mob. applyAbility reads two heights in blocks, one
 * for melee and one for guns. onAttackVictim picks one based on the damage source, turns it into a
 * vertical velocity with the two constants, sets it on the attacker and plays a sound at the
 * attacker's position. Only player attackers are affected, and the other hooks are empty.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.Compat;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import techguns.damagesystem.TGDamageSource;

public class AbilityBooster extends AbilityBase {
    
    public static final float BOOST_MULTIPLIER = 0.0916F; // every block is approximately 0.0916 motionY
    public static final float ADDITIONAL_BOOST = 0.42F; // 0.42 is the default boost value for motionY
    /**
     * Read with getAsByte, so config values must fit -128 to 127. A negative value gives less than
     * the default jump.
     */
    public byte blocksUpMelee;
    public byte blocksUpGuns;
    
    public AbilityBooster() {
        super(AbilityBooster.class);
    }
    
    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;
        this.blocksUpMelee = abilityConfig.get("Boost up (Melee)").getAsByte();
        this.blocksUpGuns = abilityConfig.get("Boost up (Guns)").getAsByte();
        return true;
    }
    
    @Override
    public void onUpdate() {
    
    }
    
    @Override
    public void onAttackVictim(LivingAttackEvent event) {
        // only player attackers are boosted
        final EntityPlayer attacker = event.getSource().func_76346_g() instanceof EntityPlayer
                ? (EntityPlayer) event.getSource().func_76346_g() : null;
        if (attacker == null) return;
        if (attacker.field_70170_p.field_72995_K) return;
        // Techguns sources whose damage type is in Compat.notRangedWeapon count as melee and use
        // the melee height, while other Techguns sources use the gun height. Without Techguns
        // integration, or for any other source, the melee height applies.
        if (BacchanalianMobs.techgunsIntegration && event.getSource() instanceof TGDamageSource) {
            if (Compat.notRangedWeapon.contains(((EntityDamageSource)event.getSource()).field_76373_n)) {
                // Only the middle velocity component is replaced; the other two keep the
                // attacker's current values. For example, 5 blocks gives 0.42 + 5 * 0.0916 =
                // 0.878, and 10 blocks gives 1.336.
                attacker.func_70016_h(attacker.field_70159_w, ADDITIONAL_BOOST + (float)this.blocksUpMelee * BOOST_MULTIPLIER, attacker.field_70179_y);
            } else {
                attacker.func_70016_h(attacker.field_70159_w, ADDITIONAL_BOOST + (float)this.blocksUpGuns * BOOST_MULTIPLIER, attacker.field_70179_y);
            }
        } else {
            attacker.func_70016_h(attacker.field_70159_w, ADDITIONAL_BOOST + (float)this.blocksUpMelee * BOOST_MULTIPLIER, attacker.field_70179_y);
        }
        attacker.field_70133_I = true;
        // The sound plays at the attacker's coordinates in the HOSTILE category, at volume and
        // pitch 1.0.
        attacker.field_70170_p.func_184148_a(null, attacker.field_70165_t, attacker.field_70163_u, attacker.field_70161_v, SoundEvents.field_187619_bk, SoundCategory.HOSTILE, 1.0F, 1.0F);
    }
    
    @Override
    public void onAttackAttacker(LivingAttackEvent event) {
    
    }
    
    @Override
    public void onHurtVictim(LivingHurtEvent event) {
    
    }
    
    @Override
    public void onHurtAttacker(LivingHurtEvent event) {
    
    }
    
    @Override
    public void onDeath(LivingDeathEvent event) {
    
    }
    
    @Override
    public void onProjectileHit(LivingHurtEvent event) {
    
    }
    
}
