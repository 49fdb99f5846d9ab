/*
 * A vanilla parrot turned into a flying mount that carries an EntityLiving rider toward that
 * rider's attack target. The constructor clears the inherited goals, keeps only idle looking, and
 * applies the given flight speed. On each living update it re-reads its rider. If the rider is
 * alive and has a lawful target, it paths toward that target, and it drops the rider once the
 * dismount conditions hold. The start position that the riding task records blocks any dismount
 * near the take-off point. After 20 consecutive updates without a living rider, the parrot kills
 * itself.
 */
package com.torledor.bacchanalianmobs.transport.parrot;

import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.etc.utils.entity.GetAttackReach;
import com.torledor.bacchanalianmobs.pathfinding.old.better.base.FixedPathNavigateFlying;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.passive.EntityParrot;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityTransportParrot extends EntityParrot {

    public static final int MINIMUM_DISTANCE_TO_DISMOUNT = 2;

    public final FixedPathNavigateFlying actualNavigator;

    private EntityLiving passenger;
    private EntityLivingBase target;
    public static final int intervalToMove = 5;
    /**
     * Equals 4.5 squared.
     */
    public static final double DISTANCE_TO_TARGET_TOLERANCE_SQ = 20.25;
    private int idleTime;
    private int noPassengerTime;
    private float speed;

    private int startPosX;
    private int startPosY;
    private int startPosZ;

    public EntityTransportParrot(World worldIn) {
        this(worldIn, TransportConfig.defaultFlightSpeed());
    }

    public EntityTransportParrot(World worldIn, float speed) {
        super(worldIn);
        this.speed = speed;
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(speed);
        idleTime = 0;
        noPassengerTime = 0;
        // The parrot gives no experience when it dies.
        this.field_70728_aV = 0;

        this.field_70714_bg.field_75782_a.clear();
        this.field_70715_bh.field_75782_a.clear();

        // This cast holds because the navigator factory below, run during the parent constructor,
        // builds a FixedPathNavigateFlying.
        this.actualNavigator = (FixedPathNavigateFlying) field_70699_by;

        this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64D);
        // Runs from the parent constructor, before this.speed is assigned; the constructor sets
        // the movement attribute again once the speed is known.
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(speed);
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10D);
    }

    @Override
    public void func_70636_d() {

        // Re-reads the rider from the passenger list whenever the cached one is missing, dead or no longer riding.
        if(passenger == null || !passenger.func_70089_S() || passenger.func_184187_bx() != this) {
            updatePassenger();
        }

        if(passenger != null && passenger.func_70089_S()) {

            noPassengerTime = 0;

            if (passenger != null) {
                EntityLivingBase target = passenger.func_70638_az();
                if(target != null) {
                    if(shouldDismount(passenger)) {
                        // After the drop it refreshes the rider cache and runs the parent update.
                        // It then returns, so no movement is requested on that tick.
                        dismountPassenger();
                        updatePassenger();
                        super.func_70636_d();
                        return;
                    }
                    if(!LawfulTarget.lawfulTarget(target, true)) {
                        // This return skips the parent update for the tick, as well as the move.
                        return;
                    }
                    this.target = target;
                    tickToMoveOrWait(this.target);
                }
            }
            super.func_70636_d();
        }else{
            noPassengerTime++;
            // Counts consecutive updates without a living rider; any update with one resets the
            // count to 0.
            if(noPassengerTime >= 20) {
                // Deals Float.MAX_VALUE damage so that the parrot dies at once.
                killParrot();
            }
        }
    }

    public void setStartPos(EntityLiving rider) {
        // Casting to int truncates toward zero, so a rider at x = -3.7 is recorded as -3.
        setStartPos((int)rider.field_70165_t, (int)rider.field_70163_u, (int)rider.field_70161_v);
    }

    public void setStartPos(int x, int y, int z) {
        startPosX = x;
        startPosY = y;
        startPosZ = z;
    }

    public void updatePassenger() {
        List<Entity> passengers = func_184188_bt();
        // Only the first passenger is considered; if that passenger is not an EntityLiving, the
        // cached rider becomes null.
        if (!passengers.isEmpty() && passengers.get(0) instanceof EntityLiving) {
            passenger = (EntityLiving) passengers.get(0);
        } else {
            passenger = null;
        }
    }

    private void dismountPassenger() {
        passenger.func_184210_p();
        passenger = null;
    }

    private void killParrot() {
        this.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
    }

    public void increaseIdleTime() {
        this.idleTime++;
    }

    private void tickToMoveOrWait(EntityLivingBase target) {
        tryMoveTo(target);
    }

    private void tryMoveTo(EntityLivingBase target) {
        getActualNavigator().updateAttackTarget(target);
        // The 3D argument is the speed passed with this path request to the navigator.
        getActualNavigator().func_75492_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, 3D);
    }

    // Dismount only away from the start point, within attack reach of the target and above solid ground
    private boolean shouldDismount(EntityLiving mob) {
        if(closeToStartPoint()) {
            return false;
        }
        EntityLivingBase target = mob.func_70638_az();
        if(target == null || !target.func_70089_S()) {
            return false;
        }
        // Compares squared distance with squared reach. With a reach of 3, for example, the target
        // must be at squared distance 9 or less, which means within 3 blocks.
        if(!(mob.func_70092_e(target.field_70165_t, target.field_70163_u, target.field_70161_v) <= GetAttackReach.getAttackReach(mob) * GetAttackReach.getAttackReach(mob))) {
            return false;
        }
        // The block directly beneath the parrot must be solid, so the rider lands on ground.
        return field_70170_p.func_180495_p(func_180425_c().func_177977_b()).func_185904_a().func_76220_a();
    }

    private boolean closeToStartPoint() {
        // Both X and Z must be near the start for this to be true; height is ignored.
        return validDistance(field_70165_t, startPosX) && validDistance(field_70161_v, startPosZ);
    }

    private static boolean validDistance(double coordinate, int startCoordinate) {
        // The difference is truncated before comparing. An offset of 1.9 becomes 1 and counts as
        // close, while 2.0 becomes 2 and does not.
        return (int)Math.abs(coordinate - startCoordinate) < MINIMUM_DISTANCE_TO_DISMOUNT;
    }

    @Override
    protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) { }

    @Override
    protected ResourceLocation func_184647_J() {
        // A null loot table means no loot is rolled.
        return null;
    }

    @Override
    protected PathNavigate func_175447_b(World worldIn) {
        FixedPathNavigateFlying nav = new FixedPathNavigateFlying(this, worldIn);
        nav.func_192877_c(true);
        return nav;
    }

    public FixedPathNavigateFlying getActualNavigator() {
        return actualNavigator;
    }
}
