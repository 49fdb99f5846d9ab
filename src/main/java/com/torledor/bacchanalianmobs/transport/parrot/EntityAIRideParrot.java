/*
 * Lets a mob fly toward its target by spawning a transport parrot and riding it. The task may
 * start when either the public forceToFlight flag or the private state flag is set. The static
 * enableFlight and disableFlight methods set that state on the server thread. Each start spawns a
 * fresh parrot and mounts the mob on it, and the parrot then steers itself. The task runs until
 * stopAdvancedReaching raises cancel or both flags are clear. On reset, state is cleared, and
 * forceToFlight is also cleared if the run was cancelled.
 */
package com.torledor.bacchanalianmobs.transport.parrot;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;
import com.torledor.bacchanalianmobs.reaching.main.IReachingMethod;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.player.EntityPlayer;

public class EntityAIRideParrot extends EntityAIBase implements IReachingMethod {

    private final EntityLiving mob;
    @Nullable
    private EntityTransportParrot transportParrot;
    private EntityPlayer target;
    private int wait;
    private boolean state;
    public boolean forceToFlight;
    public float flightSpeed;
    private int flyingTicksCounter;
    private int flyingTicksMax;
    private boolean cancel;
    private short farDistance;


    public EntityAIRideParrot(EntityLiving mob, boolean forceToFLight, float flightSpeed) {
        this.wait = 0;
        this.state = false;
        this.flyingTicksMax = 100;
        this.cancel = false;
        this.farDistance = 32;
        this.mob = mob;
        // Read once at construction, so a later change of the mob's attack target is not seen
        // here; a null target stays null through the cast.
        this.target = (EntityPlayer) mob.func_70638_az();
        this.forceToFlight = forceToFLight;
        this.flightSpeed = flightSpeed;
        this.flyingTicksCounter = 0;
        this.wait = 0;
    }

    @Override
    public boolean func_75250_a() {

        if(forceToFlight) {
            return true;
        }

        if(state) {
            return true;
        }
        return false;
    }

    public static void enableFlight(EntityLiving mob) {
        changeTaskState(mob, true);
    }

    public static void disableFlight(EntityLiving mob) {
        changeTaskState(mob, false);
    }

    private static void changeTaskState(EntityLiving mob, boolean state) {

        // The change is queued on the server's main thread, so it takes effect on a later pass of
        // that thread, not before this method returns.
        mob.func_184102_h().func_152344_a(() -> {

            // The mob must implement ITargetAndReaching or the cast throws; while reaching is
            // disallowed the request is dropped silently.
            if (!((ITargetAndReaching)mob).getReachingLauncher().isReachingAllowed()) {
                return;
            }

            // Only the first ride task found in the mob's task list is changed.
            for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
                if (entry.field_75733_a instanceof EntityAIRideParrot) {
                    ((EntityAIRideParrot) entry.field_75733_a).state = state;
                    return;
                }
            }

            if(BacchanalianMobs.debug) {
                System.err.println("Unable to change " + EntityAIRideParrot.class.getSimpleName() + " task state!");
            }

            // Reached only when the mob has no ride task at all.
            Crash.crashGameIfAllowed();

        });
    }

    @Override
    public void func_75249_e() {
        // Refreshes the previous parrot's cached rider before a new parrot replaces the reference.
        if(transportParrot != null) {
            transportParrot.updatePassenger();
        }
        spawnAndRideParrot();
        wait = 0;
        cancel = false;
    }

    @Override
    public boolean func_75253_b() {
        // Reaching stops the task through cancel.
        return !cancel && func_75250_a();
    }

    private void spawnAndRideParrot() {
        transportParrot = new EntityTransportParrot(mob.field_70170_p, flightSpeed);
        transportParrot.func_70012_b(mob.field_70165_t, mob.field_70163_u, mob.field_70161_v, mob.field_70177_z, mob.field_70125_A);
        transportParrot.setStartPos(mob);
        mob.field_70170_p.func_72838_d(transportParrot);
        // The true argument forces the mount.
        mob.func_184205_a(transportParrot, true);
    }

    @Override
    public void func_75246_d() {
    }

    @Override
    public void func_75251_c() {
        // Stopping clears the request; the parrot stays, and disposes of itself once it has had no
        // rider for 20 ticks.
        state = false;
        // Forced flight is kept after a plain stop, so the task can start again on the next check;
        // only a cancelled run turns it off.
        if(cancel) {
            forceToFlight = false;
        }
    }

    @Override
    public EnumReachTargetAI getVariant() {
        return EnumReachTargetAI.TRANSPORT_FLIGHT;
    }

    @Override
    public void stopAdvancedReaching() {
        cancel = true;
    }
}
