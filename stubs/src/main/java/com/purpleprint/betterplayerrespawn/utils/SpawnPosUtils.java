// Stand-in for Better Player Respawn's SpawnPosUtils (not the real code): only what the mod calls, written from its calls.
package com.purpleprint.betterplayerrespawn.utils;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public class SpawnPosUtils {
    /** The position saved under the key as a compound of X, Y and Z, or null when there is none. */
    public static BlockPos getBlockPosFromNBT(NBTTagCompound tag, String key) {
        if (tag == null || !tag.func_150297_b(key, 10)) {
            return null;
        }
        NBTTagCompound pos = tag.func_74775_l(key);
        return new BlockPos(pos.func_74762_e("X"), pos.func_74762_e("Y"), pos.func_74762_e("Z"));
    }
}
