package com.torledor.bacchanalianmobs.sight;

import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * X-ray in the exact mode: the mob targets its player, seen or not, while the player is within
 * range blocks (the Hunter ability sets the follow range to the same value), and enters the
 * player's exact attackers list (HUD icon). Otherwise it runs as the cached XRayEntityAI.
 */
public class XRayExactEntityAI extends XRayEntityAI {
    private final short range;

    public XRayExactEntityAI(EntityLiving mob, World world, short range, String targetPlayerName) {
        super(mob, world, targetPlayerName, EnumXRayMode.EXACT);
        this.range = range;
    }

    /**
     * Out of range the player no longer qualifies, so the task stops and drops the target.
     */
    @Override
    protected boolean isValidTarget(EntityPlayer player) {
        // The squared distance is compared to range squared. A range of 32 allows up to 1024, edge
        // included.
        return super.isValidTarget(player) && this.mob.func_70068_e(player) <= (double) this.range * this.range;
    }
}
