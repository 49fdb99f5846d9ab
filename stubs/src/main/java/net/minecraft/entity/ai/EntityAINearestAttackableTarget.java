// Stand-in for Minecraft 1.12.2's EntityAINearestAttackableTarget (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;

/** Picks the nearest suitable entity of the class within follow range (checked on 1 in 10 runs, as the game does). */
public class EntityAINearestAttackableTarget<T extends EntityLivingBase> extends EntityAITarget {
    protected final Class<T> field_75307_b;
    private final int targetChance;
    protected T field_75309_a;

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, boolean checkSight) {
        this(creature, classTarget, 10, checkSight);
    }

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, int chance, boolean checkSight) {
        super(creature, checkSight);
        this.field_75307_b = classTarget;
        this.targetChance = chance;
        this.func_75248_a(1);
    }

    public boolean func_75250_a() {
        if (this.targetChance > 0 && this.field_75299_d.func_70681_au().nextInt(this.targetChance) != 0) return false;
        double range = this.func_111175_f();
        EntityCreature e = this.field_75299_d;
        AxisAlignedBB area = new AxisAlignedBB(e.field_70165_t - range, e.field_70163_u - 4.0D, e.field_70161_v - range,
                e.field_70165_t + range, e.field_70163_u + 4.0D + e.field_70131_O, e.field_70161_v + range);
        T best = null;
        double bestDist = Double.MAX_VALUE;
        // This stub scans every entity of the class in the box and keeps the closest in range; the
        // game sends player targets through its nearest-player search instead, which shortens the
        // range for sneaking or invisible players.
        for (T candidate : e.field_70170_p.func_72872_a(this.field_75307_b, area)) {
            double d = e.func_70068_e(candidate);
            if (d <= range * range && d < bestDist && this.func_75296_a(candidate, false)) {
                bestDist = d;
                best = candidate;
            }
        }
        this.field_75309_a = best;
        return best != null;
    }

    public void func_75249_e() {
        this.field_75299_d.func_70624_b(this.field_75309_a);
        super.func_75249_e();
    }
}
