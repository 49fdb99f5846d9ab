/*
 * Merged into Entity, this class answers EntityDataProvider queries straight from a live entity.
 * It covers identity (name, registry name, class, id, UUID and a per-instance key), NBT access,
 * world, position, size and movement flags. Each getter casts through getEntityObj and returns the
 * vanilla value. A constructor hook gives every entity a time-based unique key as it is built.
 * Update-style calls either ignore their input or print an error and call Crash.crashGame.
 */
package com.torledor.bacchanalianmobs.etc.mixin.early;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.identifier.TimeBasedUniqueKey;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Entity.class, priority = 2000)
public class EntityMixin implements EntityDataProvider {
	/**
	 * At runtime this is the Entity being extended, so the match succeeds. getObj returns this as
	 * an Object, which lets the instanceof test compile against the unrelated mixin type.
	 */
	private Entity getEntityObj() {
		if (this == null) throw new NullPointerException(EntityMixin.class.getSimpleName() + " is null!");
		if (!(this.getObj() instanceof Entity obj)) throw new ClassCastException(this.getObj().getClass().getSimpleName() + " is not instance of " + Entity.class.getSimpleName() + "!");
		return obj;
	}

	private Object getObj() {
		return this;
	}



	// #################
	// ### Overrides ###
	// #################
	@Override public boolean isCache() {
		return false;
	}

	@Override public String getCustomName() {
		return this.getEntityObj().func_70005_c_();
	}

	@Override public String getRegistryName() {
		final var obj = this.getEntityObj();
		// Players get the fixed id "minecraft:player" without consulting EntityList. Every other
		// entity gets the string form of what func_191301_a returns.
		return obj instanceof EntityPlayer ? "minecraft:player" : EntityList.func_191301_a(obj).toString();
	}

	@SuppressWarnings("unchecked")
	@Override public Class<? extends Entity> getEntityClass() {
		// The unchecked cast always holds, because getEntityObj has already proven that the object
		// is an Entity.
		return (Class<? extends Entity>) this.getEntityObj().getClass();
	}

	@Override public int getEntityID() {
		return this.getEntityObj().func_145782_y();
	}

	@Override public UUID getUUID() {
		return this.getEntityObj().func_110124_au();
	}

	@Override public NBTTagCompound getEntityData_Actual() {
		return this.getEntityObj().getEntityData();
	}

	@Override public <T> T readFromEntityNBT(Function<NBTTagCompound, T> function) {
		// The function receives the entity's own compound from getEntityData, not a copy made
		// here, so it reads the current values.
		return function.apply(this.getEntityData_Actual());
	}

	@Override public void writeEntityNBT(Consumer<NBTTagCompound> consumer) {
		// TIP: You cannot change the nbt for entity via this method
	}

	/**
	 * Every call prints a message to standard error and then calls Crash.crashGame. The compound
	 * passed in is never read.
	 */
	@Override public void updateEntityData(NBTTagCompound newEntityData) {
		System.err.println("Calling 'updateEntityData' method on an '" + Entity.class.getSimpleName() + "' object is invalid behavior");
		Crash.crashGame();
	}

	@Override public World getWorld_Actual() {
		return this.getEntityObj().func_130014_f_();
	}

	@Override public WorldDataProvider getWorldDataProvider() {
		return WorldDataProvider.getProvider(this.getWorld_Actual());
	}

	@Override public int getDimensionID() {
		return this.getEntityObj().field_71093_bK;
	}

	@Override public double getPosXExact() {
		return this.getEntityObj().field_70165_t;
	}

	@Override public double getPosYExact() {
		return this.getEntityObj().field_70163_u;
	}

	@Override public double getPosZExact() {
		return this.getEntityObj().field_70161_v;
	}

	@Override public boolean positionChanged(@Nonnull Entity originalEntity) {
		System.err.println("Calling 'positionChanged' method on an '" + Entity.class.getSimpleName() + "' object is invalid behavior");
		Crash.crashGame();
		// This line is reached only if Crash.crashGame returns.
		return false;
	}

	@Override public AxisAlignedBB getHitBox() {
		return this.getEntityObj().func_174813_aQ();
	}

	@Override public float getHeight() {
		return this.getEntityObj().field_70131_O;
	}

	@Override public float getWidth() {
		return this.getEntityObj().field_70130_N;
	}

	@Override public float getEyeHeight_Actual() {
		return this.getEntityObj().func_70047_e();
	}

	@Override public float getStepHeight() {
		return this.getEntityObj().field_70138_W;
	}

	@Override public int getMaxFallHeight() {
		return this.getEntityObj().func_82143_as();
	}

	@Nullable @Override public CachedEntityData[] getParts_Actual() {
		// May return null. The parts array from func_70021_al is converted by
		// CachedEntityData.from.
		return CachedEntityData.from(this.getEntityObj().func_70021_al());
	}

	@Override public boolean isOutsideBorder_Actual() {
		return this.getEntityObj().func_174832_aS();
	}

	@Override public long getTBUK() {
		return this.tbuk;
	}

	@Override public boolean isInWater() {
		return this.getEntityObj().func_70090_H();
	}

	@Override public boolean onGround() {
		return this.getEntityObj().field_70122_E;
	}



	// #################
	// ### func / id ###
	// #################
	private long tbuk;
	/**
	 * Runs once at the end of each Entity constructor. Until then tbuk holds zero, so a getTBUK
	 * call made during construction sees 0.
	 */
	@Inject(method = "<init>", at = @At("RETURN"), remap = false)
	private void onConstruct(CallbackInfo ci) {
		this.tbuk = TimeBasedUniqueKey.generate();
	}

}
