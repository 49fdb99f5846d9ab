/*
 * Places a timed web block at a position and gives its tile entity the life time, in ticks, after
 * which the web removes itself.
 */
package com.torledor.bacchanalianmobs.features.spider.web.etc;

import com.torledor.bacchanalianmobs.content.BlocksAll;
import com.torledor.bacchanalianmobs.features.spider.web.etc.content.TileEntityTimedWeb;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class AddTempWeb {
	public static void
	placeTempWeb(World world, BlockPos pos, int lifeTime) {
		world.func_175656_a(pos,
				BlocksAll.TIMED_WEB.func_176223_P());

		TileEntity tile = world.func_175625_s(pos);

		// If no timed web tile is found there, the call ends without setting a life time.
		if (!(tile instanceof TileEntityTimedWeb)) {
			return;
		}

		((TileEntityTimedWeb) tile).setLifeTime(lifeTime);
	}
}
