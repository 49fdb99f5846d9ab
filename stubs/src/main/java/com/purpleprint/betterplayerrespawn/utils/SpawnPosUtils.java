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

    public static void writeBlockPosToNBT(NBTTagCompound tag, String key, BlockPos pos) {
        NBTTagCompound c = new NBTTagCompound();
        c.func_74768_a("X", pos.func_177958_n());
        c.func_74768_a("Y", pos.func_177956_o());
        c.func_74768_a("Z", pos.func_177952_p());
        tag.func_74782_a(key, c);
    }
}
