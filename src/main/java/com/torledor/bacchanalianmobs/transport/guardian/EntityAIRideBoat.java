package com.torledor.bacchanalianmobs.transport.guardian;

import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.item.EntityBoat;

/**
 * Boat transport: a mob in water with a target gets a boat, rides it straight towards the target
 * and leaves it at the shore.
 */
public class EntityAIRideBoat extends EntityAIBase {

    /**
     * Leaves the boat this close to the target (squared, 2 blocks).
     */
    public static final double DISMOUNT_DISTANCE_SQ = 2.0 * 2.0;
    /**
     * Ticks after leaving a boat before a new one is taken, so a mob left in the water at the
     * shore walks out instead of boarding again.
     */
    public static final int BOAT_COOLDOWN = 60;

    private final EntityLiving mob;
    // blocks per second
    private final float boatSpeed;
    @Nullable
    private EntityBoat boat;
    private EntityLivingBase target;
    private int nextBoatTick = 0;

    public EntityAIRideBoat(EntityLiving mob, float boatSpeed) {
        this.mob = mob;
        this.boatSpeed = boatSpeed;
        // Takes the movement bit, so the attack task does not steer the mob meanwhile.
        this.func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // Start only once the cooldown has passed, when not already riding and only while in
        // water. A mob left in the shallows after a ride waits 60 ticks (3 seconds at 20 ticks a
        // second) before it can board again.
        if (mob.field_70173_aa < nextBoatTick || mob.func_184218_aH() || !mob.func_70090_H()) return false;
        target = mob.func_70638_az();
        return LawfulTarget.lawfulTarget(target, true);
    }

    @Override
    public void func_75249_e() {
        // A new boat is spawned at the mob's own position on every start. It faces the way the mob
        // faces, and the reset step removes it again.
        boat = new EntityBoat(mob.field_70170_p, mob.field_70165_t, mob.field_70163_u, mob.field_70161_v);
        boat.field_70177_z = mob.field_70177_z;
        mob.field_70170_p.func_72838_d(boat);
        mob.func_184205_a(boat, true);
        // The path is dropped so the navigator does not fight the boat's motion set in the update
        // step.
        mob.func_70661_as().func_75499_g();
    }

    @Override
    public boolean func_75253_b() {
        // Stop as soon as the boat is gone or the mob is no longer its rider, whatever unseated
        // it.
        if (boat == null || !boat.func_70089_S() || mob.func_184187_bx() != boat) return false;
        if (!LawfulTarget.lawfulTarget(target, true)) return false;
        // The boat has run aground or against the shore
        if (boat.field_70122_E || boat.field_70123_F) return false;
        return mob.func_70068_e(target) > DISMOUNT_DISTANCE_SQ;
    }

    @Override
    public void func_75246_d() {
        double dx = target.field_70165_t - boat.field_70165_t;
        double dz = target.field_70161_v - boat.field_70161_v;
        double distance = Math.sqrt(dx * dx + dz * dz);
        // Below 0.0001 blocks the direction cannot be normalised without dividing by almost zero,
        // so the motion from the last tick is kept.
        if (distance < 1.0E-4D) return;

        // boatSpeed is in blocks per second and motion is per tick, so 4.0 gives 0.2 blocks a
        // tick.
        double speed = boatSpeed / 20.0D;
        boat.field_70159_w = dx / distance * speed;
        boat.field_70179_y = dz / distance * speed;
        // atan2 measures from +X, while a yaw of 0 faces +Z, hence the 90 degree offset.
        boat.field_70177_z = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
        mob.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
    }

    @Override
    public void func_75251_c() {
        if (boat != null) {
            if (mob.func_184187_bx() == boat) mob.func_184210_p();
            boat.func_70106_y();
            boat = null;
        }
        target = null;
        // The cooldown starts from any stop, whether the ride reached the target or ran aground.
        nextBoatTick = mob.field_70173_aa + BOAT_COOLDOWN;
    }
}
