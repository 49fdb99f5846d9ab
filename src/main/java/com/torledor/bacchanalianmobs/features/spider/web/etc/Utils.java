/*
 * Position checks built on the world's air test, for deciding where a web may go.
 */
package com.torledor.bacchanalianmobs.features.spider.web.etc;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Utils {
	/*
	* True when the position itself is free (air).
	* */
	public static boolean lawfulCollision(
			World world, BlockPos pos) {
		return (world.func_175623_d(pos));
	}

	/**
	 * Returns true as soon as any of the six positions checked around pos is not air, and false
	 * only when all six are air, so a spot with nothing around it is rejected.
	 */
	public static boolean lawfulGravity(
			World world, BlockPos pos) {
		if (!world.func_175623_d(pos.func_177977_b())) {
			return true;
		}
		if (!world.func_175623_d(pos.func_177984_a())) {
			return true;
		}
		if (!world.func_175623_d(pos.func_177978_c())) {
			return true;
		}
		if (!world.func_175623_d(pos.func_177968_d())) {
			return true;
		}
		if (!world.func_175623_d(pos.func_177974_f())) {
			return true;
		}
		if (!world.func_175623_d(pos.func_177976_e())) {
			return true;
		}
		return false;
	}
}
