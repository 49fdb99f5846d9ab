package com.torledor.bacchanalianmobs.aiutils;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;

public class EntityBlockOccupancy {

    /**
     * Block coordinates on one axis that an extent of the size {@code max - min} covers when it
     * starts at the block {@code base}. For example a size of 0.6 gives {base} and 1.95 gives
     * {base, base + 1}; there is always at least the base block.
     */
    public static IntOpenHashSet getAllBlocksWithinHitbox(double min, double max, int base) {
        final IntOpenHashSet result = new IntOpenHashSet();
        final int count = Math.max(1, MathHelper.func_76143_f(max - min));
        for (int i = 0; i < count; i++) {
            result.add(base + i);
        }
        return result;
    }

    /**
     * The blocks under the entity's hitbox footprint on X and Z, in the layer {@code offsetDown}
     * blocks below its feet; an offset of 0 is the layer the feet are in.
     */
    public static List<BlockPos> getOccupiedBlocksXZ(EntityLivingBase entity, int offsetDown) {
        final AxisAlignedBB hitbox = entity.func_174813_aQ();
        // The floor of the hitbox bottom is the feet block; an offsetDown of 1 gives the layer the
        // entity stands on.
        final int y = MathHelper.func_76128_c(hitbox.field_72338_b) - offsetDown;

        // A face exactly on a block border does not reach into the next block.
        final int minX = MathHelper.func_76128_c(hitbox.field_72340_a);
        // Ceiling minus one: a face at 10.0 ends in block 9, one at 10.3 in block 10. The max
        // keeps a zero-width box from 5.0 to 5.0 at block 5 instead of the range 5 to 4.
        final int maxX = Math.max(minX, MathHelper.func_76143_f(hitbox.field_72336_d) - 1);
        final int minZ = MathHelper.func_76128_c(hitbox.field_72339_c);
        final int maxZ = Math.max(minZ, MathHelper.func_76143_f(hitbox.field_72334_f) - 1);

        // X outer, Z inner; a box from 0.2 to 0.8 on both axes gives one block, one from 0.7 to
        // 1.3 gives four.
        final List<BlockPos> result = new ArrayList<>();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                result.add(new BlockPos(x, y, z));
            }
        }
        return result;
    }
}
