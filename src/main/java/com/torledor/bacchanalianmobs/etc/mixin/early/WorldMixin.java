/*
 * Merged into World, this class exposes block-collision testing through WorldDataProvider. It
 * casts the instance to World and delegates to func_184143_b with the caller's box.
 */
package com.torledor.bacchanalianmobs.etc.mixin.early;

import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = World.class, priority = 2000)
public abstract class WorldMixin implements WorldDataProvider {
	/**
	 * Same pattern as the entity mixins: for a real World the instanceof test passes. For anything
	 * else it throws a ClassCastException naming both classes.
	 */
	private World getWorldObj() {
		if (this == null) throw new NullPointerException(WorldMixin.class.getSimpleName() + " is null!");
		if (!(this.getObj() instanceof World obj)) throw new ClassCastException(this.getObj().getClass().getSimpleName() + " is not instance of " + World.class.getSimpleName() + "!");
		return obj;
	}

	private Object getObj() {
		return this;
	}



	// #################
	// ### Overrides ###
	// #################
	@Override public boolean collidesWithAnyBlock_Actual(AxisAlignedBB bbox) {
		return this.getWorldObj().func_184143_b(bbox);
	}


}
