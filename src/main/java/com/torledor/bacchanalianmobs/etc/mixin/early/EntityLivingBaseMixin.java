/*
 * Merged into EntityLivingBase, this class exposes a living entity's health and hand items through
 * EntityLivingBaseDataProvider. It does this by casting the mixed-in instance and delegating to
 * its vanilla methods. It extends EntityMixin so that the provider chain mirrors Entity and then
 * EntityLivingBase, and EntityLivingMixin and EntityPlayerMixin build on it in turn.
 */
package com.torledor.bacchanalianmobs.etc.mixin.early;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = EntityLivingBase.class, priority = 2000)
public abstract class EntityLivingBaseMixin extends EntityMixin implements EntityLivingBaseDataProvider {
	/**
	 * At runtime this is the EntityLivingBase itself, so the pattern match succeeds. For any other
	 * type, a ClassCastException naming both classes is thrown.
	 */
	private EntityLivingBase getEntityObj() {
		if (this == null) throw new NullPointerException(EntityLivingBaseMixin.class.getSimpleName() + " is null!");
		if (!(this.getObj() instanceof EntityLivingBase obj)) throw new ClassCastException(this.getObj().getClass().getSimpleName() + " is not instance of " + EntityLivingBase.class.getSimpleName() + "!");
		return obj;
	}

	private Object getObj() {
		return this;
	}


	// #################
	// ### Overrides ###
	// #################
	@Override public float getHealth_Actual() {
		return this.getEntityObj().func_110143_aJ();
	}

	@Nullable @Override public ItemStack getMainHandStack() {
		return this.getEntityObj().func_184614_ca();
	}

	@Nullable @Override public ItemStack getOffHandStack() {
		return this.getEntityObj().func_184592_cb();
	}



	// ##########################
	// ### EntityLivingBase.class ###
	// ##########################

	@Override public boolean healthChanged(@Nonnull EntityLivingBase originalEntity) {
		// TODO TODO TODO Create an update method
		return false;
	}

	@Override public void updateHealth(float newAmount) {
		// TODO TODO Implement
	}

}
