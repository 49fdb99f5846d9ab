/*
 * Melee chase-and-strike task for an EntityCreature that prints a labelled trace of each decision.
 * func_75250_a decides whether to begin, mainly by computing a path to the attack target.
 * func_75249_e hands that stored path to the navigator, and func_75246_d re-paths on a randomised
 * delay and strikes when in reach. func_75253_b decides whether to keep going and func_75251_c
 * stops the navigator. The path, delayCounter, stored target position and attackTick carry state
 * between these calls, so func_75249_e relies on func_75250_a having just filled the path field.
 */
package com.torledor.bacchanalianmobs.aaa;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class DebugEntityAIAttackMelee extends EntityAIBase {
    World world;
    protected EntityCreature attacker;
    protected int attackTick;
    double speedTowardsTarget;
    boolean longMemory;
    Path path;
    private int delayCounter;
    private double targetX;
    private double targetY;
    private double targetZ;
    protected final int attackInterval = 20;
    /**
     * Extra delay added before re-pathing while canPenalize is true: it grows by 10 after each
     * re-path whose route does not end within 1 of the target and returns to 0 when it does.
     */
    private int failedPathFindingPenalty = 0;
    private boolean canPenalize = false;

    public DebugEntityAIAttackMelee(EntityCreature creature, double speedIn, boolean useLongMemory) {
        this.attacker = creature;
        this.world = creature.field_70170_p;
        this.speedTowardsTarget = speedIn;
        this.longMemory = useLongMemory;
        // Passes 3, binary 11, the lowest two bits.
        this.func_75248_a(3);
    }

    public boolean func_75250_a() {
        EntityLivingBase entitylivingbase = this.attacker.func_70638_az();

        if (entitylivingbase == null) { System.out.println("should-01-false"); return false; }
        else if (!entitylivingbase.func_70089_S()) { System.out.println("should-02-false"); return false; }

        else if (this.canPenalize) {
            if (--this.delayCounter <= 0) {
                this.path = this.attacker.func_70661_as().func_75494_a(entitylivingbase);
                // nextInt(7) yields 0 to 6, so the wait is 4 to 10 calls.
                this.delayCounter = 4 + this.attacker.func_70681_au().nextInt(7);
                return this.path != null;
            } else {
                System.out.println("should-03-true");
                return true;
            }
        } else {
            this.path = this.attacker.func_70661_as().func_75494_a(entitylivingbase);

            if (this.path != null) {
                System.out.println("should-03-true");
                return true;
            } else {

                // With no path the task may still start when the target is already within
                // getAttackReachSqr, so an adjacent target can be struck without a route.
                boolean b = this.getAttackReachSqr(entitylivingbase) >= this.attacker.func_70092_e(entitylivingbase.field_70165_t, entitylivingbase.func_174813_aQ().field_72338_b, entitylivingbase.field_70161_v);
                if (b) {
                    System.out.println("should-04-true");
                    return true;
                } else{
                    System.out.println("should-05-false");
                    return false;
                }
            }
        }
    }

    public boolean func_75253_b() {
        EntityLivingBase entitylivingbase = this.attacker.func_70638_az();

        if (entitylivingbase == null) { System.out.println("continue-01-false"); return false; }
        else if (!entitylivingbase.func_70089_S()) { System.out.println("continue-02-false"); return false; }
        else if (!this.longMemory) {
            boolean b = !this.attacker.func_70661_as().func_75500_f();
            if (b) {
                System.out.println("continue-03-true");
                return true;
            } else {
                System.out.println("continue-04-false");
                return false;
            }
        } else if (!this.attacker.func_180485_d(new BlockPos(entitylivingbase))) { System.out.println("continue-05-false"); return false; }

        else {
            // A non-player target always continues; a player target continues only when neither
            // func_175149_v nor func_184812_l_ is true.
            boolean b = !(entitylivingbase instanceof EntityPlayer) || !((EntityPlayer) entitylivingbase).func_175149_v() && !((EntityPlayer) entitylivingbase).func_184812_l_();
            if (b) {
                System.out.println("continue-06-true");
                return true;
            } else {
                System.out.println("continue-07-false");
                return false;
            }
        }
    }

    public void func_75249_e() {
        System.out.println("start");
        this.attacker.func_70661_as().func_75484_a(this.path, this.speedTowardsTarget);
        // Starting at 0 means the first func_75246_d call decrements it to -1, so b2 holds on that
        // first update and a re-path can happen at once.
        this.delayCounter = 0;
    }

    public void func_75251_c() {
        System.out.println("reset");
        EntityLivingBase entitylivingbase = this.attacker.func_70638_az();
        // For a player target flagged by func_175149_v or func_184812_l_, the attack target is
        // also cleared; the navigator is stopped in every case.
        if (entitylivingbase instanceof EntityPlayer && (((EntityPlayer) entitylivingbase).func_175149_v() || ((EntityPlayer) entitylivingbase).func_184812_l_())) {
            this.attacker.func_70624_b((EntityLivingBase) null);
        }

        this.attacker.func_70661_as().func_75499_g();
    }

    public void func_75246_d() {
        System.out.println("tick-01");
        EntityLivingBase entitylivingbase = this.attacker.func_70638_az();
        this.attacker.func_70671_ap().func_75651_a(entitylivingbase, 30.0F, 30.0F);
        double d0 = this.attacker.func_70092_e(entitylivingbase.field_70165_t, entitylivingbase.func_174813_aQ().field_72338_b, entitylivingbase.field_70161_v);
        --this.delayCounter;

        // Condition logging.
        boolean b1 = this.longMemory || this.attacker.func_70635_at().func_75522_a(entitylivingbase);
        boolean b2 = this.delayCounter <= 0;
        // b3 holds until the first re-path stores a position, since the stored coordinates start
        // at 0.0. b4 holds once the target is at least 1 from that position, and b5 is a 5% roll
        // per update.
        boolean b3 = this.targetX == 0.0D && this.targetY == 0.0D && this.targetZ == 0.0D;
        boolean b4 = entitylivingbase.func_70092_e(this.targetX, this.targetY, this.targetZ) >= 1.0D;
        boolean b5 = this.attacker.func_70681_au().nextFloat() < 0.05F;


        // Collects the names of false conditions, e.g. ' b3  b5 ' when a position is stored, the
        // target stayed put and the roll missed.
        String debug = "";
        if (!b1) debug += " b1 ";
        if (!b2) debug += " b2 ";
        if (!b3) debug += " b3 ";
        if (!b4) debug += " b4 ";
        if (!b5) debug += " b5 ";
        if (!debug.isEmpty()) {
            System.out.println("Condition in updateTask(): " + debug);

        }
        // END.


        if (b1 && b2 && (b3 || b4 || b5)) {
            System.out.println("tick-02");
            this.targetX = entitylivingbase.field_70165_t;
            this.targetY = entitylivingbase.func_174813_aQ().field_72338_b;
            this.targetZ = entitylivingbase.field_70161_v;
            this.delayCounter = 4 + this.attacker.func_70681_au().nextInt(7);

            if (this.canPenalize) {
                this.delayCounter += this.failedPathFindingPenalty;
                if (this.attacker.func_70661_as().func_75505_d() != null) {
                    System.out.println("tick-03");
                    PathPoint finalPathPoint = this.attacker.func_70661_as().func_75505_d().func_75870_c();
                    // A route whose last point lies within 1 of the target resets the penalty; any
                    // other end point, or no current path, adds 10.
                    if (finalPathPoint != null && entitylivingbase.func_70092_e(finalPathPoint.field_75839_a, finalPathPoint.field_75837_b, finalPathPoint.field_75838_c) < 1.0D) {
                        this.failedPathFindingPenalty = 0;
                    } else {
                        this.failedPathFindingPenalty += 10;
                    }
                } else {
                    System.out.println("tick-04");
                    this.failedPathFindingPenalty += 10;
                }
            }

            // Farther targets wait longer: d0 of 2000 adds 10, d0 of 500 adds 5, d0 of 100 adds
            // nothing.
            if (d0 > 1024.0D) {
                this.delayCounter += 10;
            } else if (d0 > 256.0D) {
                this.delayCounter += 5;
            }

            // A failed func_75497_a adds 15 more, e.g. 4 to 10 plus 5 plus 15 gives 24 to 30 for
            // d0 of 500.
            if (!this.attacker.func_70661_as().func_75497_a(entitylivingbase, this.speedTowardsTarget)) {
                this.delayCounter += 15;
            }
        }

        // Clamped at 0 so the cooldown never goes negative; after a strike sets it to 20, twenty
        // updates pass before the next strike.
        this.attackTick = Math.max(this.attackTick - 1, 0);
        this.checkAndPerformAttack(entitylivingbase, d0);
    }

    protected void checkAndPerformAttack(EntityLivingBase enemy, double distToEnemySqr) {
        double d0 = this.getAttackReachSqr(enemy);

        System.out.println("Distance: " + d0 + " || attackTick: " + attackTick);

        if (distToEnemySqr <= d0 && this.attackTick <= 0) {
            System.out.println("attack");
            this.attackTick = 20;
            this.attacker.func_184609_a(EnumHand.MAIN_HAND);
            this.attacker.func_70652_k(enemy);
        }
    }

    protected double getAttackReachSqr(EntityLivingBase attackTarget) {
        // Doubles the attacker's field_70130_N, squares it and adds the target's field_70130_N
        // unsquared; with 0.6 for both that is 1.44 + 0.6 = 2.04.
        return this.attacker.field_70130_N * 2.0F * this.attacker.field_70130_N * 2.0F + attackTarget.field_70130_N;
    }
}
