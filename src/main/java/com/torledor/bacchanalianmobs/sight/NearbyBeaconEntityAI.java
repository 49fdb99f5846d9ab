package com.torledor.bacchanalianmobs.sight;

import java.util.Map;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Beacon finder: the mob targets the nearest player under the beacon effect (XRayFromPlayer) whose
 * beacon radius reaches it, seen or not, as a cached x-ray attacker. While it runs the follow
 * range is raised to the beacon radius where that is larger; the default comes back when the task
 * stops.
 */
public class NearbyBeaconEntityAI extends XRayEntityAI {
    private final short dim;
    private final float defaultFollowRange;
    /**
     * This is true only while this task has raised the range, and tells func_75251_c whether to
     * set it back.
     */
    private boolean followRangeRaised;

    public NearbyBeaconEntityAI(EntityLiving mob, World world, short dim, float defaultFollowRange) {
        super(mob, world, null);
        this.dim = dim;
        this.defaultFollowRange = defaultFollowRange;
    }

    @Override
    public void func_75249_e() {
        super.func_75249_e();
        // The super call has just set target. A radius of 4 chunks gives 64 blocks, and the range
        // is only ever raised here.
        double beaconRange = getBeaconRadiusBlocks(this.target);
        if (beaconRange > this.mob.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111125_b()) {
            this.mob.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(beaconRange);
            this.followRangeRaised = true;
        }
    }

    @Override
    public void func_75251_c() {
        super.func_75251_c();
        // only a range this task raised is given back, so a range set by others stays
        if (this.followRangeRaised) {
            this.mob.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(this.defaultFollowRange);
            this.followRangeRaised = false;
        }
    }

    @Override
    protected EntityPlayer findTarget() {
        EntityPlayer nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // A listed name whose player is not in this world gives null, which isValidTarget rejects.
        for (String name : XRayFromPlayer.getBeaconsInDimension(this.dim).keySet()) {
            EntityPlayer player = this.world.func_72924_a(name);
            if (!this.isValidTarget(player)) continue;
            // Squared distances give the same nearest player as plain distances.
            double distance = this.mob.func_70068_e(player);
            if (distance < nearestDistance) {
                nearest = player;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Valid while the player's beacon is listed in this dimension and its radius reaches the mob.
     */
    @Override
    protected boolean isValidTarget(EntityPlayer player) {
        if (!super.isValidTarget(player)) return false;
        double radius = getBeaconRadiusBlocks(player);
        // Both sides are squared. A radius of 2 chunks is 32 blocks, so squared distances up to
        // 1024 pass, edge included.
        return radius > 0 && this.mob.func_70068_e(player) <= radius * radius;
    }

    // beacon radius of the player in blocks, 0 without a beacon
    private double getBeaconRadiusBlocks(EntityPlayer player) {
        Map<String, Short> beacons = XRayFromPlayer.getBeaconsInDimension(this.dim);
        Short radiusChunks = beacons.get(player.func_70005_c_());
        // Each chunk is 16 blocks, so a radius of 3 gives 48.
        return radiusChunks != null ? radiusChunks * 16.0D : 0;
    }
}
