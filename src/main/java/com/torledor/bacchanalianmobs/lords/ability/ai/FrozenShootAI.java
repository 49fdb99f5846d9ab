/*
 * Fires an EntityFrozenSpark at the mob's target every interval ticks, counting only ticks that
 * have a target, and passes no damage value. The task may start at any time because all gating
 * happens in the update.
 */
package com.torledor.bacchanalianmobs.lords.ability.ai;

import com.torledor.bacchanalianmobs.lords.ability.utils.AbilityExecutionUtils;
import com.torledor.bacchanalianmobs.lords.ability.utils.shoot.EntityFrozenSpark;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.init.SoundEvents;

public class FrozenShootAI extends EntityAIBase {

    private final EntityLiving mob;

    private int timer;
    private short interval;

    public FrozenShootAI(EntityLiving mob, short interval) {
        this.mob = mob;
        this.interval = interval;
    }

    @Override
    public boolean func_75250_a() {
        return true;
    }

    @Override
    public void func_75246_d() {
        if (AbilityExecutionUtils.hasTarget(mob)) {
            timer++;

            mob.func_70671_ap().func_75651_a(mob.func_70638_az(), 180, 180);

            // An interval of 40 fires on the 40th counted tick and then restarts from zero; an
            // interval of 0 or 1 fires on every counted tick.
            if (timer >= interval) {
                timer = 0;

                EntityFrozenSpark frozenSpark = new EntityFrozenSpark(mob.field_70170_p, mob, mob.func_70638_az(),
                        mob.func_174811_aO().func_176740_k());

                mob.field_70170_p.func_72838_d(frozenSpark);
                mob.func_184185_a(SoundEvents.field_187789_eW, 2.0F,
                        (mob.func_70681_au().nextFloat() - mob.func_70681_au().nextFloat()) * 0.2F + 1.0F);
            }
        }
    }
}
