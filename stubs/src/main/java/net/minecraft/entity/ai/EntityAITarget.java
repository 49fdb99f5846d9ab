// Stand-in for Minecraft 1.12.2's EntityAITarget (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;

/** Keeps the owner's attack target while it stays alive, in follow range and (if checked) in sight. */
public abstract class EntityAITarget extends EntityAIBase {
    protected final EntityCreature field_75299_d;
    protected boolean field_75297_f;
    protected EntityLivingBase field_188509_g;
    protected int field_188510_h = 60;
    private int targetUnseenTicks;

    public EntityAITarget(EntityCreature creature, boolean checkSight) {
        this.field_75299_d = creature;
        this.field_75297_f = checkSight;
    }

    public boolean func_75253_b() {
        EntityLivingBase target = this.field_75299_d.func_70638_az();
        if (target == null) target = this.field_188509_g;
        // The game also drops a target on the owner's own team at this point; this stub has no
        // team check, so it keeps such a target.
        if (target == null || !target.func_70089_S()) return false;
        double range = this.func_111175_f();
        if (this.field_75299_d.func_70068_e(target) > range * range) return false;
        if (this.field_75297_f) {
            if (this.field_75299_d.func_70635_at().func_75522_a(target)) {
                this.targetUnseenTicks = 0;
            } else if (++this.targetUnseenTicks > this.field_188510_h) {
                return false;
            }
        }
        if (target instanceof EntityPlayer && (((EntityPlayer) target).func_184812_l_() || ((EntityPlayer) target).func_175149_v())) {
            return false;
        }
        this.field_75299_d.func_70624_b(target);
        return true;
    }

    protected double func_111175_f() {
        return this.field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
    }

    public void func_75249_e() { this.targetUnseenTicks = 0; }

    public void func_75251_c() {
        this.field_75299_d.func_70624_b(null);
        this.field_188509_g = null;
    }

    /**
     * This stub skips the game's team, tamed-owner and can-attack-class checks, so targets those
     * checks would refuse pass here.
     */
    protected boolean func_75296_a(EntityLivingBase target, boolean includeInvincibles) {
        if (target == null || target == this.field_75299_d || !target.func_70089_S()) return false;
        if (target instanceof EntityPlayer && !includeInvincibles
                && (((EntityPlayer) target).func_184812_l_() || ((EntityPlayer) target).func_175149_v())) {
            return false;
        }
        if (!this.field_75299_d.func_180485_d(new BlockPos(target))) return false;
        return !this.field_75297_f || this.field_75299_d.func_70635_at().func_75522_a(target);
    }
}
