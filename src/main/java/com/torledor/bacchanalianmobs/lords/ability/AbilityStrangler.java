/*
 * Drains a tracked air value for the mob's player target and hurts that player once the air runs
 * out. Draining starts after AbilityExecutionUtils reports that the mob sees its target. From then
 * on, every 20 world ticks, the air is lowered by airLossRate, or 2 damage is dealt once it is
 * below zero. Each change is written to the player's NBT through AbilityDynamicData and sent to
 * that player in an AirPacket. Air returns to startAirAmount when the target changes, when the
 * target hits the mob (Techguns sources count only if listed in Compat.notRangedWeapon), when a
 * player dies or when the mob dies.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.Compat;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.main.data.AbilityDynamicData;
import com.torledor.bacchanalianmobs.lords.ability.utils.AbilityExecutionUtils;
import com.torledor.bacchanalianmobs.lords.network.AirPacket;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import techguns.damagesystem.TGDamageSource;

/**
 * ABILITY: Strangle
 * Once the mob sees its target, the target's air decreases every second; when
 * it runs out, the target takes 2hp of drowning damage per second.
 */
public class AbilityStrangler extends AbilityBase {

    /**
     * Set to the mob in applyAbility; every method in this class reads this field.
     */
    private EntityLiving entity;
    private int airLossRate;
    /**
     * Once set, start stays true; nothing in this class clears it.
     */
    private boolean start = false;
    /**
     * Integer.MIN_VALUE marks that the air has not yet been read from the target's NBT.
     */
    private int lastAir = Integer.MIN_VALUE;
    /**
     * Full air value, used on every reset and as the default when the player's NBT holds none.
     */
    private final static int startAirAmount = 300;
    private EntityPlayer target;

    public AbilityStrangler() {
        super(AbilityStrangler.class);
    }

    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;

        airLossRate = abilityConfig.get("Air loss rate").getAsInt();

        entity = mob;
        // key identifies this mob; the event handlers compare it with the key of the event's
        // entity.
        key = (EntityKey.getKey(mob));
        return true;
    }

    @Override
    public void onUpdate() {
        // Nothing to do while the Lord has no target
        if (!AbilityExecutionUtils.hasTarget(entity)) return;

        // While the mob sees a target, the target field is refreshed to that entity on every
        // update.
        if (AbilityExecutionUtils.mobSeeTheirTarget(entity)) {
            start = true;
            target = ((EntityPlayer) entity.func_70638_az());
        }

        if (start) {
            // Draining acts only on updates where func_82737_E of the world is a multiple of 20.
            if (entity.field_70170_p.func_82737_E() % 20 != 0) return;
            if (AbilityExecutionUtils.hasTheSameTarget(entity, target)) {
                if (lastAir == Integer.MIN_VALUE) {//should happen only in the first time
                    lastAir = AbilityDynamicData.getAirFromPlayerNBT((EntityPlayerMP) target, startAirAmount);
                }
                // With 300 air and a rate of 30, ten steps bring the air to 0 and an eleventh to
                // -30. From then on each step deals 2 damage with DamageSource.field_76369_e and
                // leaves the air at -30.
                if (lastAir < 0) target.func_70097_a(DamageSource.field_76369_e, 2F);
                else lastAir = lastAir - airLossRate;

                // The current value is saved and sent on every step, including damage steps where
                // it did not change.
                AbilityDynamicData.writeAirToPlayerNBT((EntityPlayerMP) target, lastAir);
                BacchanalianMobs.NETWORK.sendTo(new AirPacket(lastAir), (EntityPlayerMP) target);
            }
            else {
                // If the mob has lost its target entirely, the old target is neither switched nor
                // reset.
                if (!AbilityExecutionUtils.hasTarget(entity)) return;
                EntityPlayer oldTarget = target;
                target = ((EntityPlayer) entity.func_70638_az());

                // Because lastAir is no longer the sentinel, the new target's air is not read from
                // its NBT and starts at full.
                lastAir = startAirAmount;

                // The previous target gets full air both in its NBT and on its client.
                AbilityDynamicData.writeAirToPlayerNBT((EntityPlayerMP) oldTarget, lastAir);
                BacchanalianMobs.NETWORK.sendTo(new AirPacket(startAirAmount), (EntityPlayerMP) oldTarget);
            }
        }
    }

    @Override
    public void onAttackVictim(LivingAttackEvent event) {

        // Acts only when the mob holding this ability is the one being attacked.
        if (key.equals(EntityKey.getKey(event.getEntity()))) {
            if (event.getSource().func_76346_g() != null && event.getSource().func_76346_g() instanceof EntityPlayer) {
                if(BacchanalianMobs.techgunsIntegration && event.getSource() instanceof TGDamageSource) {
                    TGDamageSource source = (TGDamageSource)event.getSource();
                    // Techguns sources whose damage type is not listed in Compat.notRangedWeapon
                    // return here, so they do not restore air.
                    if(!Compat.notRangedWeapon.contains(source.field_76373_n)) return;
                }
                // Players are matched by func_70005_c_, so only the current target's attack
                // restores air.
                if (target != null && target.func_70005_c_().equals((((EntityPlayer) event.getSource().func_76346_g()).func_70005_c_()))) {
                    lastAir = startAirAmount;

                    AbilityDynamicData.writeAirToPlayerNBT((EntityPlayerMP) target, lastAir);
                    BacchanalianMobs.NETWORK.sendTo(new AirPacket(startAirAmount), (EntityPlayerMP) target);
                }
            }
        }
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

        // Any dying player gets full air written and sent, but lastAir is reset only when that
        // player is the current target.
        if (event.getEntity() instanceof EntityPlayer) {
            if (target != null && ((EntityPlayer) event.getEntity()).func_70005_c_().equals(target.func_70005_c_())) {
                lastAir = startAirAmount;
            }
            AbilityDynamicData.writeAirToPlayerNBT((EntityPlayerMP) event.getEntity(), startAirAmount);
            BacchanalianMobs.NETWORK.sendTo(new AirPacket(startAirAmount), (EntityPlayerMP) event.getEntity());
        }
        else if (key.equals(EntityKey.getKey(event.getEntity()))) {
            if (target != null) {
                lastAir = startAirAmount;
                AbilityDynamicData.writeAirToPlayerNBT((EntityPlayerMP) target, lastAir);
                BacchanalianMobs.NETWORK.sendTo(new AirPacket(startAirAmount), (EntityPlayerMP) target);
            }
        }
    }

    @Override
    public void onProjectileHit(LivingHurtEvent event) {

    }
}
