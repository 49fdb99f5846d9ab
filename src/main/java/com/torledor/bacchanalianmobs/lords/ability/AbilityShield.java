/*
 * Alternates the mob between a shield phase and a pause phase, each measured in onUpdate calls.
 * While the shield is up, onHurtVictim cancels hurt events from sources that isValidDamageSource
 * accepts. Both timers are saved to the entity data on every update, divided by
 * TICK_INTERVAL_TO_SAVE. applyAbility multiplies them back when restoring, so a restored timer can
 * lose up to 9 updates of progress. A fresh mob starts in the pause phase.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.etc.utils.entity.IsEntityProjectile;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EntityDamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * ABILITY: Shield
 * Blocks ANY projectile or melee attack for X seconds. Shield is deactivated
 * for X seconds until next block.
 */
public class AbilityShield extends AbilityBase {

    private final static String SHIELD_PREFIX = "Shield_";
    /**
     * Stored values are the tick timers divided by TICK_INTERVAL_TO_SAVE.
     */
    public final static String SHIELD_TIME_NBT_TAG = "BacchanalianMobs_LORD_Shield_Time";
    public final static String PAUSE_TIME_NBT_TAG = "BacchanalianMobs_LORD_Shield_PauseTime";
    /**
     * For example, a timer of 37 is saved as 3 and restored as 30.
     */
    private final static int TICK_INTERVAL_TO_SAVE = 10;


    public boolean shieldActive = false;
    public int timeToShield;
    public int timeToPause;

    private int shieldTimer = 0;
    private int pauseTimer = 0;

    public AbilityShield(){
        super(AbilityShield.class);
    }

    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;

        // Config values are in seconds and multiplied by 20, so 5 becomes 100.
        timeToShield = abilityConfig.get("Shield time").getAsInt() * 20;
        timeToPause = abilityConfig.get("Pause time").getAsInt() * 20;

        if (entity.getEntityData().func_74764_b(PAUSE_TIME_NBT_TAG))
            pauseTimer = entity.getEntityData().func_74762_e(PAUSE_TIME_NBT_TAG) * TICK_INTERVAL_TO_SAVE;
        if (entity.getEntityData().func_74764_b(SHIELD_TIME_NBT_TAG))
            shieldTimer = entity.getEntityData().func_74762_e(SHIELD_TIME_NBT_TAG) * TICK_INTERVAL_TO_SAVE;

        // The shield resumes as active only if the restored shield timer is nonzero. A shield
        // timer of 1..9 is saved as 0, so the mob comes back in the pause phase.
        shieldActive = shieldTimer > 0;

        return true;
    }

    @Override
    public void onUpdate() {
        // With a timeToShield of 100, the timer climbs from 0 and the shield drops on the update
        // where it reaches 101, and likewise for the pause. Each finished phase resets its own
        // timer to 0.
        if (shieldActive) {
            shieldTimer ++;
            if (shieldTimer > timeToShield) {
                shieldActive = false;
                shieldTimer = 0;
            }
        }
        else {
            pauseTimer ++;
            if (pauseTimer > timeToPause) {
                shieldActive = true;
                pauseTimer = 0;
            }
        }

        // Written on every update so that applyAbility can resume both phases.
        entity.getEntityData().func_74768_a(PAUSE_TIME_NBT_TAG, pauseTimer / TICK_INTERVAL_TO_SAVE);
        entity.getEntityData().func_74768_a(SHIELD_TIME_NBT_TAG, shieldTimer / TICK_INTERVAL_TO_SAVE);
    }

    @Override
    public void onAttackVictim(LivingAttackEvent event) {

    }

    @Override
    public void onAttackAttacker(LivingAttackEvent event) {

    }

    @Override
    public void onHurtVictim(LivingHurtEvent event) {
        if (shieldActive && isValidDamageSource(event)) {
            // Damage whose func_76346_g entity is not a player and has the same field_71093_bK
            // value and the same id as the mob is let through, so the mob's own damage is not
            // blocked.
            if(event.getSource().func_76346_g() != null && (!(event.getSource().func_76346_g() instanceof EntityPlayer)) && event.getSource().func_76346_g().field_71093_bK == entity.field_71093_bK && event.getSource().func_76346_g().func_145782_y() == entity.func_145782_y()) {
                return;
            }
            event.setCanceled(true);
        }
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

    /**
     * Accepts any EntityDamageSource. Otherwise it accepts the source if either of its two
     * entities, func_76346_g or func_76364_f, is a projectile according to IsEntityProjectile or
     * is living.
     */
    private boolean isValidDamageSource(LivingHurtEvent event) {
        if (event.getSource() instanceof EntityDamageSource) return true;

        if (event.getSource().func_76346_g() != null) {
            if(IsEntityProjectile.isEntityProjectile(event.getSource().func_76346_g())) return true;
            if(event.getSource().func_76346_g() instanceof EntityLivingBase) return true;
        }

        if (event.getSource().func_76364_f() != null) {
            if(IsEntityProjectile.isEntityProjectile(event.getSource().func_76364_f())) return true;
            if(event.getSource().func_76364_f() instanceof EntityLivingBase) return true;
        }

        // Damage with neither kind of entity, for example a source carrying no entity at all, is
        // not blocked even while the shield is up.
        return false;
    }

}
