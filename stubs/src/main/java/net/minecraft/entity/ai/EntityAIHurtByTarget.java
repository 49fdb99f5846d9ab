// Stand-in for Minecraft 1.12.2's EntityAIHurtByTarget (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

/** Targets whoever last hurt the owner. */
public class EntityAIHurtByTarget extends EntityAITarget {
    private int revengeTimerOld;

    /**
     * There is no call-for-help flag, so allies are never alerted, unlike Minecraft's.
     */
    public EntityAIHurtByTarget(EntityCreature creature) {
        super(creature, true);
        this.func_75248_a(1);
    }

    public boolean func_75250_a() {
        int timer = this.field_75299_d.func_142015_aE();
        EntityLivingBase attacker = this.field_75299_d.func_70643_av();
        return timer != this.revengeTimerOld && attacker != null && this.func_75296_a(attacker, false);
    }

    public void func_75249_e() {
        this.field_75299_d.func_70624_b(this.field_75299_d.func_70643_av());
        this.field_188509_g = this.field_75299_d.func_70638_az();
        this.revengeTimerOld = this.field_75299_d.func_142015_aE();
        this.field_188510_h = 300;
        super.func_75249_e();
    }
}
