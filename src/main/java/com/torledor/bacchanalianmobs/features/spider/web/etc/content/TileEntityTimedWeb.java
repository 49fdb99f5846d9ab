/*
 * Tile entity that counts a web's life time down and clears its own position once it runs out. The
 * count is saved to and loaded from NBT under one key. The same NBT also serves as the update tag
 * and the update packet, so clients receive the current count. Only the server counts down. While
 * time remains, each step marks the tile changed and notifies the world with flag 2, so the new
 * value is saved and sent out.
 */
package com.torledor.bacchanalianmobs.features.spider.web.etc.content;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;

/*
* Tile entity that removes its web block once its life time runs out.
* */
public class TileEntityTimedWeb extends TileEntity
		implements ITickable {
	public static final String registryName = "tile_timed_web";

	public static final String WEB_LIFE_TIME_NBT_TAG
			= "LavaLifeTime";

	/**
	 * Ticks left before removal. The default of 400 lasts 20 countdown steps of 20 ticks each.
	 */
	public int lifeTime = 400;

	/**
	 * Zero or a negative value causes removal at the next countdown step.
	 */
	public void setLifeTime(int lifeTime) {
		this.lifeTime = lifeTime;
	}

	@Override
	public NBTTagCompound
	func_189515_b(NBTTagCompound compound) {
		compound.func_74768_a(
				TileEntityTimedWeb.WEB_LIFE_TIME_NBT_TAG, lifeTime);
		return super.func_189515_b(compound);
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {
		super.func_145839_a(compound);
		// A tag without this key reads back as 0, which removes the web at its next step.
		lifeTime = compound.func_74762_e(
				TileEntityTimedWeb.WEB_LIFE_TIME_NBT_TAG);
	}

	@Override
	public NBTTagCompound func_189517_E_() {
		NBTTagCompound updateTag = new NBTTagCompound();
		// Filling a fresh compound through the save method sends the life time together with the
		// base tile data.
		return func_189515_b(updateTag);
	}

	@Override
	public void handleUpdateTag(NBTTagCompound updateTag) {
		func_145839_a(updateTag);
	}

	@Override
	public SPacketUpdateTileEntity func_189518_D_() {
		// Wraps the update tag with 1 as its type value; onDataPacket unpacks it through
		// handleUpdateTag.
		return new SPacketUpdateTileEntity(
				this.field_174879_c, 1, func_189517_E_());
	}

	@Override
	public void onDataPacket(NetworkManager net,
			SPacketUpdateTileEntity pkt) {
		handleUpdateTag(pkt.func_148857_g());
	}

	@Override
	public void func_73660_a() {
		// Server side, once per second: count down and remove the block when expired
		if (!field_145850_b.field_72995_K
				&& field_145850_b.func_82737_E() % 20L == 0L) {
			lifeTime -= 20;
			// The check is <= rather than == because steps of 20 can skip past zero, as 30 goes to
			// 10 and then to -10.
			if (lifeTime <= 0) {
				field_145850_b.func_175698_g(field_174879_c);
			} else {
				func_70296_d();
				field_145850_b.func_184138_a(
						field_174879_c,
						field_145850_b.func_180495_p(
								field_174879_c),
						field_145850_b.func_180495_p(
								field_174879_c),
						2
				);
			}
		}
	}
}
