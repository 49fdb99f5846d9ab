package com.torledor.bacchanalianmobs.sight;

import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;
import com.torledor.bacchanalianmobs.sight.tracking.SetTargetAndProcessIconsNBT;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * X-ray in the exact mode: the mob targets its player, seen or not, while the player is within
 * range blocks (the Hunter ability sets the follow range to the same value), and enters the
 * player's exact attackers list (HUD icon).
 */
public class XRayExactEntityAI extends EntityAIBase {
    private final EntityLiving mob;
    private final World world;
    private final short range;
    private final String targetPlayerName;
    // the player this task made the mob target, null while it runs for nobody
    private EntityPlayer target;
    private EntityPlayer foundTarget;

    public XRayExactEntityAI(EntityLiving mob, World world, short range, String targetPlayerName) {
        this.mob = mob;
        this.world = world;
        this.range = range;
        this.targetPlayerName = targetPlayerName;
        // same bit as the vanilla target tasks, so a seen target taken by them comes first
        this.func_75248_a(1);
    }

    @Override
    public boolean func_75250_a() {
        if (this.targetPlayerName == null) return false;
        EntityPlayer player = this.world.func_72924_a(this.targetPlayerName);
        this.foundTarget = this.isValidTarget(player) ? player : null;
        return this.foundTarget != null;
    }

    @Override
    public void func_75249_e() {
        this.target = this.foundTarget;
        SetTargetAndProcessIconsNBT.setTargetAndProcessNBT(this.mob, this.target, EnumXRayMode.EXACT);
    }

    @Override
    public boolean func_75253_b() {
        return this.target != null && this.mob.func_70638_az() == this.target && this.isValidTarget(this.target);
    }

    /**
     * Leaves the list; the target itself is dropped only when the player no longer qualifies
     * (out of range, dead, gone), so a target taken over by another task is kept.
     */
    @Override
    public void func_75251_c() {
        if (this.target != null && this.mob.func_70638_az() == this.target && !this.isValidTarget(this.target)) {
            this.mob.func_70624_b(null);
        }
        this.tryResetHUDState();
    }

    /**
     * Removes the mob from its player's exact attackers list, leaving the mob's target as it is.
     */
    public void tryResetHUDState() {
        if (this.target != null) {
            SetTargetAndProcessIconsNBT.setTargetAndProcessNBT(this.mob, null, this.target, EnumXRayMode.EXACT, true);
            this.target = null;
        }
    }

    private boolean isValidTarget(EntityPlayer player) {
        return player != null && player.func_70089_S() && player.field_70170_p == this.world
                && !player.func_184812_l_() && !player.func_175149_v()
                && this.mob.func_70068_e(player) <= (double) this.range * this.range;
    }
}
