/*
 * Fires an EntityBlazeSpark carrying damageAmount at the mob's target every interval ticks,
 * counting only ticks that have a target. func_75250_a always returns true, so all gating happens
 * in the update.
 */
package com.torledor.bacchanalianmobs.lords.ability.ai;

import com.torledor.bacchanalianmobs.lords.ability.utils.AbilityExecutionUtils;
import com.torledor.bacchanalianmobs.lords.ability.utils.shoot.EntityBlazeSpark;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.init.SoundEvents;

public class BlazeShootAI extends EntityAIBase {

    private final EntityLiving mob;

    private int timer;
    private short interval;
    private float damageAmount;

    public BlazeShootAI(EntityLiving mob, short interval, float damageAmount) {
        this.mob = mob;
        this.interval = interval;
        this.damageAmount = damageAmount;
    }

    @Override
    public boolean func_75250_a() {
        return true;
    }

    @Override
    public void func_75246_d() {
        if (AbilityExecutionUtils.hasTarget(mob)) {
            // The timer advances only while a target exists and is not cleared when the target is
            // lost, so a partial count carries over.
            timer++;

            mob.func_70671_ap().func_75651_a(mob.func_70638_az(), 180, 180);

            if (timer >= interval) {
                timer = 0;

                EntityBlazeSpark blazeSpark = new EntityBlazeSpark(mob.field_70170_p, mob, mob.func_70638_az(),
                        mob.func_174811_aO().func_176740_k(), damageAmount);

                mob.field_70170_p.func_72838_d(blazeSpark);
                // Pitch is 1 plus 0.2 times the difference of two random floats, so it lies
                // between 0.8 and 1.2.
                mob.func_184185_a(SoundEvents.field_187789_eW, 2.0F,
                        (mob.func_70681_au().nextFloat() - mob.func_70681_au().nextFloat()) * 0.2F + 1.0F);
            }
        }
    }
}
