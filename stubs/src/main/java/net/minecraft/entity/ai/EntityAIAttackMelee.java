// Stand-in for Minecraft 1.12.2's EntityAIAttackMelee (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.Path;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Walks to the attack target along a path (re-planned every few ticks) and hits it when in reach, once per 20 ticks. */
public class EntityAIAttackMelee extends EntityAIBase {
    protected World field_75443_a;
    protected EntityCreature field_75441_b;
    protected int field_75439_d;
    protected double field_75440_e;
    protected boolean field_75437_f;
    protected Path field_75438_g;
    private int delayCounter;
    private double targetX;
    private double targetY;
    private double targetZ;

    public EntityAIAttackMelee(EntityCreature creature, double speed, boolean useLongMemory) {
        this.field_75441_b = creature;
        this.field_75443_a = creature.field_70170_p;
        this.field_75440_e = speed;
        this.field_75437_f = useLongMemory;
        this.func_75248_a(3);
    }

    public boolean func_75250_a() {
        EntityLivingBase target = this.field_75441_b.func_70638_az();
        if (target == null || !target.func_70089_S()) return false;
        this.field_75438_g = this.field_75441_b.func_70661_as().func_75494_a(target);
        if (this.field_75438_g != null) return true;
        return this.func_179512_a(target) >= this.field_75441_b.func_70092_e(target.field_70165_t,
                target.func_174813_aQ().field_72338_b, target.field_70161_v);
    }

    public boolean func_75253_b() {
        EntityLivingBase target = this.field_75441_b.func_70638_az();
        if (target == null || !target.func_70089_S()) return false;
        if (!this.field_75437_f) return !this.field_75441_b.func_70661_as().func_75500_f();
        if (!this.field_75441_b.func_180485_d(new BlockPos(target))) return false;
        return !(target instanceof EntityPlayer) || !((EntityPlayer) target).func_175149_v() && !((EntityPlayer) target).func_184812_l_();
    }

    public void func_75249_e() {
        this.field_75441_b.func_70661_as().func_75484_a(this.field_75438_g, this.field_75440_e);
        this.delayCounter = 0;
    }

    public void func_75251_c() {
        EntityLivingBase target = this.field_75441_b.func_70638_az();
        if (target instanceof EntityPlayer && (((EntityPlayer) target).func_175149_v() || ((EntityPlayer) target).func_184812_l_())) {
            this.field_75441_b.func_70624_b(null);
        }
        this.field_75441_b.func_70661_as().func_75499_g();
    }

    public void func_75246_d() {
        EntityLivingBase target = this.field_75441_b.func_70638_az();
        // When the owner has no attack target, this stub returns and skips the tick, whereas the
        // game's method has no such check and hands the null target straight to the look helper
        // and the distance calculation.
        if (target == null) return;
        this.field_75441_b.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        double dist = this.field_75441_b.func_70092_e(target.field_70165_t, target.func_174813_aQ().field_72338_b, target.field_70161_v);
        --this.delayCounter;
        if ((this.field_75437_f || this.field_75441_b.func_70635_at().func_75522_a(target)) && this.delayCounter <= 0
                && (this.targetX == 0.0D && this.targetY == 0.0D && this.targetZ == 0.0D
                || target.func_70092_e(this.targetX, this.targetY, this.targetZ) >= 1.0D
                || this.field_75441_b.func_70681_au().nextFloat() < 0.05F)) {
            this.targetX = target.field_70165_t;
            this.targetY = target.func_174813_aQ().field_72338_b;
            this.targetZ = target.field_70161_v;
            this.delayCounter = 4 + this.field_75441_b.func_70681_au().nextInt(7);
            if (dist > 1024.0D) {
                this.delayCounter += 10;
            } else if (dist > 256.0D) {
                this.delayCounter += 5;
            }
            if (!this.field_75441_b.func_70661_as().func_75497_a(target, this.field_75440_e)) this.delayCounter += 15;
        }
        this.field_75439_d = Math.max(this.field_75439_d - 1, 0);
        this.func_190102_a(target, dist);
    }

    protected void func_190102_a(EntityLivingBase enemy, double distSq) {
        if (distSq <= this.func_179512_a(enemy) && this.field_75439_d <= 0) {
            this.field_75439_d = 20;
            this.field_75441_b.func_184609_a(EnumHand.MAIN_HAND);
            this.field_75441_b.func_70652_k(enemy);
        }
    }

    protected double func_179512_a(EntityLivingBase target) {
        return this.field_75441_b.field_70130_N * 2.0F * this.field_75441_b.field_70130_N * 2.0F + target.field_70130_N;
    }
}
