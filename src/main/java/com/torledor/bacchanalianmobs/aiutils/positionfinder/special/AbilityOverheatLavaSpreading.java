/*
 * Picks a random block position near centerPos where lava may be placed, or returns null after 160
 * tries. It draws a random x and z column, scans heights outward from the center height, and then
 * draws a new column. A spot is taken only when every check at the end of the loop passes.
 */
package com.torledor.bacchanalianmobs.aiutils.positionfinder.special;

import com.torledor.bacchanalianmobs.aiutils.BlockAboveAbyss;
import com.torledor.bacchanalianmobs.aiutils.positionfinder.utils.BlockPosFinderUtils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class AbilityOverheatLavaSpreading {


    public static BlockPos getNearbyPosForLava(World world, BlockPos centerPos, int maximumDistanceAway) {
        final int maximumYShift = Math.max(3, maximumDistanceAway / 2);
        int y = 0;
        // The minimum distance is 1, so the shift is 2 to maximumDistanceAway blocks either way.
        // maximumDistanceAway must be above 1 for Random.nextInt to accept its bound.
        int x = BlockPosFinderUtils.getNearbyPos(centerPos.func_177958_n(), maximumDistanceAway, 1, world.field_73012_v, false);
        int z = BlockPosFinderUtils.getNearbyPos(centerPos.func_177952_p(), maximumDistanceAway, 1, world.field_73012_v, false);
        for (int i = 0; i < 160; i++) {
            int lookForY = centerPos.func_177956_o();
            if (y > 0) {
                // Odd y steps down and even y steps up by y/2. With the first pass, the offsets
                // are 0 twice, then +1, -1, +2, -2, and so on, up to maximumYShift.
                lookForY += (y / 2) * ((y % 2 == 0) ? 1 : -1);
                y++;
                if (y > (maximumYShift * 2)) {
                    y = 0;
                    x = BlockPosFinderUtils.getNearbyPos(centerPos.func_177958_n(), maximumDistanceAway, 1, world.field_73012_v, false);
                    z = BlockPosFinderUtils.getNearbyPos(centerPos.func_177952_p(), maximumDistanceAway, 1, world.field_73012_v, false);
                }
            } else {
                y = 1;
            }
            BlockPos pos = new BlockPos(x, lookForY, z);
            // Rejects a spot if func_72872_a finds any EntityPlayer in the block's box grown by
            // 1.0.
            if(     world.<EntityPlayer>func_72872_a(EntityPlayer.class, new AxisAlignedBB(pos).func_186662_g(1.0D)).isEmpty()
                    && BlockPosFinderUtils.isValidSpotForLava(world, pos)
                    && !BlockAboveAbyss.isBlockAboveAbyss(world, pos, (short)2)) {
                return pos;
            }
        }
        return null;
    }
}
