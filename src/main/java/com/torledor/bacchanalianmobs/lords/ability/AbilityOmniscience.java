/*
 * Gives a mob an XRayEntityAI aimed at the target player when the ability is applied; the update
 * and event hooks are all empty, so the added AI task carries the behavior.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.sight.XRayEntityAI;

import net.minecraft.entity.EntityLiving;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityOmniscience extends AbilityBase {

    /**
     * Null until applyAbility gets past the base setup.
     */
    public XRayEntityAI omniscienceAI;

    public AbilityOmniscience() {
        super(AbilityOmniscience.class);
    }

    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        // The entity and target player are read only after the base setup succeeds; on failure no
        // AI task is created or added.
        if (!super.applyAbility(mob, targetPlayer)) {
            return false;
        }
        this.omniscienceAI = new XRayEntityAI(this.entity, this.entity.field_70170_p, this.targetPlayer);
        // The AI is queued with priority 5 in the mob's field_70715_bh task list.
        this.entity.field_70715_bh.func_75776_a(5, this.omniscienceAI);
        return true;
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onAttackVictim(LivingAttackEvent event) {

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
