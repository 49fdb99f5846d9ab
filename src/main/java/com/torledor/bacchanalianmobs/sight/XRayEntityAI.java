package com.torledor.bacchanalianmobs.sight;

import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;
import com.torledor.bacchanalianmobs.sight.tracking.SetTargetAndProcessIconsNBT;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * X-ray in the cached mode: the mob targets its player wherever the player is in its world, seen
 * or not and beyond its follow range, and enters the player's cached attackers list (HUD icon).
 * Used by the Omniscience ability; NearbyBeaconEntityAI picks its player among the beacons instead,
 * and XRayExactEntityAI runs it in the exact mode within a range.
 */
public class XRayEntityAI extends EntityAIBase {
    protected final EntityLiving mob;
    protected final World world;
    protected final String targetPlayerName;
    // the player this task made the mob target, null while it runs for nobody
    protected EntityPlayer target;
    /**
     * This hands the player from func_75250_a to func_75249_e, so it is looked up once per start.
     */
    private EntityPlayer foundTarget;
    private final EnumXRayMode mode;

    public XRayEntityAI(EntityLiving mob, World world, String targetPlayerName) {
        this(mob, world, targetPlayerName, EnumXRayMode.CACHED);
    }

    protected XRayEntityAI(EntityLiving mob, World world, String targetPlayerName, EnumXRayMode mode) {
        this.mob = mob;
        this.world = world;
        this.targetPlayerName = targetPlayerName;
        this.mode = mode;
        // same bit as the vanilla target tasks, so a seen target taken by them comes first
        this.func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        // A null name or a player that fails isValidTarget keeps the task from starting.
        this.foundTarget = this.findTarget();
        return this.foundTarget != null;
    }

    @Override
    public void func_75249_e() {
        this.target = this.foundTarget;
        // This sets the mob's target and adds the mob to the player's attackers list of this mode.
        SetTargetAndProcessIconsNBT.setTargetAndProcessNBT(this.mob, this.target, this.mode);
    }

    @Override
    public boolean func_75253_b() {
        // The task stops once another task changes the mob's target or the player stops
        // qualifying.
        return this.target != null && this.mob.func_70638_az() == this.target && this.isValidTarget(this.target);
    }

    /**
     * Leaves the list; the target itself is dropped only when the player no longer qualifies,
     * so a target taken over by another task is kept.
     */
    @Override
    public void func_75251_c() {
        // The target is cleared only while it is still this task's player and no longer qualifies.
        if (this.target != null && this.mob.func_70638_az() == this.target && !this.isValidTarget(this.target)) {
            this.mob.func_70624_b(null);
        }
        // The list entry is removed in every case, whatever became of the target.
        this.tryResetHUDState();
    }

    /**
     * Removes the mob from its player's attackers list of this task's mode, leaving the mob's target as it is.
     */
    public void tryResetHUDState() {
        if (this.target != null) {
            SetTargetAndProcessIconsNBT.setTargetAndProcessNBT(this.mob, null, this.target, this.mode, true);
            // A null target marks the mob as off the list, so a second call does nothing.
            this.target = null;
        }
    }

    protected EntityPlayer findTarget() {
        if (this.targetPlayerName == null) return null;
        EntityPlayer player = this.world.func_72924_a(this.targetPlayerName);
        return this.isValidTarget(player) ? player : null;
    }

    protected boolean isValidTarget(EntityPlayer player) {
        // Dead players, players in another world, and creative or spectator players never qualify.
        return player != null && player.func_70089_S() && player.field_70170_p == this.world
                && !player.func_184812_l_() && !player.func_175149_v();
    }
}
