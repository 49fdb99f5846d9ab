/*
 * AI task that keeps a minion tied to its owner by damaging it once every 20 ticks while it has no
 * owner, or while it was last found too far away. The distance is sampled every 40 ticks into the
 * hurt flag, and the damage check reads that flag.
 */
package com.torledor.bacchanalianmobs.lords.ability.utils.minions;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.util.DamageSource;

/**
 * Ensures minions stay close to their owner. Otherwise, they start to
 * get damaged.
 */
public class MinionEntityAITask extends EntityAIBase
{
    public static final int PRIORITY = 1;

    /**
     * Used when the constructor receives Short.MIN_VALUE as the distance.
     */
    private static final short DEFAULT_MAXIMUM_DITANCE = 90;

    private static final float DAMAGE_AMOUNT = 6.0f;

    private boolean hurt;

    private final EntityLiving minion;

    private final EntityLiving owner;

    // distance in blocks.
    private final short maxDistance;

    public MinionEntityAITask(EntityLiving minion, EntityLiving owner, short maxDistance)
    {
        if (maxDistance == Short.MIN_VALUE)
        {
            maxDistance = DEFAULT_MAXIMUM_DITANCE;
        }

        this.minion = minion;
        this.owner = owner;
        this.maxDistance = maxDistance;
    }

    @Override
    public boolean func_75250_a()
    {
        // Always true, so the task runs whenever the AI scheduler reaches it.
        return true;
    }

    @Override
    public void func_75246_d()
    {

        // If there is no owner, then
        // injure the minion slowly over time until it goes away.
        if (owner == null && minion.field_70173_aa % 20 == 0)
        {
            minion.func_70097_a(DamageSource.field_76380_i, DAMAGE_AMOUNT);
        }

        // The hurt flag keeps its last sampled value, so damage can continue for up to 40 ticks
        // after the minion returns.
        if (hurt && minion.field_70173_aa % 20 == 0)
        {
            minion.func_70097_a(DamageSource.field_76380_i, DAMAGE_AMOUNT);
        }

        if (owner != null && minion.field_70173_aa % 40 == 0)
        {
            // Compares squared distances: with the default of 90, the limit is 8100.
            if (minion.func_70068_e(owner) > (maxDistance * maxDistance))
            {
                hurt = true;
            }
            else
            {
                hurt = false;
            }
        }
    }
}
