/*
 * Decides whether the mob's target stands on a pillar and returns that pillar's block positions,
 * or null when any check rejects. The target is checked as lawful, and outside recall mode it must
 * also be high enough above the mob. The code then tries offsets until it finds a layer of
 * occupied positions that is not entirely air. That layer goes to PlayerPillaringStructure, whose
 * set is returned unchanged.
 */
package com.torledor.bacchanalianmobs.reaching.check;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aiutils.EntityBlockOccupancy;
import com.torledor.bacchanalianmobs.aiutils.blockstructures.PlayerPillaringStructure;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;
import com.torledor.bacchanalianmobs.etc.debug.DebugMessages;

import java.util.List;
import java.util.Set;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;

public class PlayerPillarCheck {

    // Outer check
    public static Set<BlockPos> playerPillarCheck(EntityLiving mob, CustomMobPillarBreaking pillarBreaking) {
        // Uses the mob's current target and turns recall mode off, so the height-difference gate
        // always applies on this route.
        return playerPillarCheck(mob, mob.func_70638_az(), pillarBreaking, false);
    }

    // Inner check
    public static Set<BlockPos> playerPillarCheck(EntityLiving mob, EntityLivingBase attackTarget, CustomMobPillarBreaking pillarBreaking, boolean recallMode) {

        // A missing config gives null, not an empty set, so callers must handle both.
        if (pillarBreaking == null) {
            if (BacchanalianMobs.debug) System.err.println("NULL!");
            DebugMessages.dataObjectIsNull(mob, pillarBreaking, CustomMobPillarBreaking.class.getSimpleName());
            return null;
        }

        // Check if target is lawful
        if (!LawfulTarget.lawfulTarget(attackTarget)) {
            if (BacchanalianMobs.debug) System.out.println("Target is not lawful!");
            return null;
        }

        // Check if entity is at least some blocks higher than mob
        if (!recallMode) {
            // Positive only when the target's feet are above the mob's.
            double heightDifference = attackTarget.field_70163_u - mob.field_70163_u;

            // Stays false for any mode other than NORMAL or RELATIVE, so such a mode rejects every
            // target.
            boolean byHeightDifference = false;

            if (pillarBreaking.heightDifferenceMode == CustomMobPillarBreaking.HeightDifferenceMode.NORMAL) {
                byHeightDifference = heightDifference >= pillarBreaking.minimumHeightDifference;
            } else if (pillarBreaking.heightDifferenceMode == CustomMobPillarBreaking.HeightDifferenceMode.RELATIVE) {
                // The threshold scales with mob height; for example, height 1.95 with a minimum of
                // 2 needs at least 3.9 blocks.
                byHeightDifference = heightDifference >= (mob.field_70131_O * pillarBreaking.minimumHeightDifference);
            }

            if (!byHeightDifference) {
                if (BacchanalianMobs.debug) System.out.println("The height difference check failed: it's not a pillar");
                return null;
            }
        }

        // Define blocks that the player is in.
        List<BlockPos> occupiedBlocks = null;

        boolean success = false;

        // Initialize the offset
        int offset = 0;
        // Caps the search at 25 layers, offsets 0 through 24.
        int tries = 25;

        while (tries > 0) {
            tries--;

            // Get list of block positions
            occupiedBlocks = EntityBlockOccupancy.getOccupiedBlocksXZ(attackTarget, offset);

            // Check if any block position in list are levitating
            boolean levitation = true;

            for (BlockPos pos : occupiedBlocks) {
                // A single non-air position is enough to accept the layer.
                if (!attackTarget.field_70170_p.func_175623_d(pos)) {
                    levitation = false;
                    break; // Exit the loop if a non-levitating block is found
                }
            }

            // The loop exits with occupiedBlocks still holding the accepted layer, which is the
            // list filtered below.
            if (!levitation) {
                success = true;
                break;
            }

            // Alter offset
            offset++;
        }

        // If the expiration was not expired
        if (!success) {
            // All 25 layers were entirely air.
            if (BacchanalianMobs.debug) System.out.println("Retry count expired: target is in the air, blocks below feet level cannot be acquired");
            return null;
        }

        // Now filter positions to get the pillar structure blocks.
        Set<BlockPos> blocksInPillarStructure = PlayerPillaringStructure.getBlocksInPillarStructure(occupiedBlocks, mob, attackTarget, pillarBreaking, recallMode);

        // A null or empty structure is only logged here and is still returned as it is.
        if (blocksInPillarStructure == null || blocksInPillarStructure.isEmpty()) {
            if (BacchanalianMobs.debug) System.out.println("Unable to recognize a pillar structure");
        } else {
            if (BacchanalianMobs.debug) System.out.println("It is a pillar!");
            if (BacchanalianMobs.debug) System.out.println("Pillar structure size: " + blocksInPillarStructure.size());
            if (BacchanalianMobs.debug) System.out.println("All block positions: " + blocksInPillarStructure);

        }

        return blocksInPillarStructure;
    }
}
