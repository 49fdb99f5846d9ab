/*
 * Merged into EntityPlayer, this class gives player-specific provider access. It offers a
 * persistent NBT compound fetched via PlayerTag.getPersistent, and the player's game stages via
 * GameStagesForEarlyMixin. The read, check and write helpers each apply the caller's function to
 * that same compound, so writes land in it directly. updatePersistentData ignores its argument.
 */
package com.torledor.bacchanalianmobs.etc.mixin.early;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.etc.mixinetc.GameStagesForEarlyMixin;

import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = EntityPlayer.class, priority = 2000)
public class EntityPlayerMixin extends EntityLivingBaseMixin implements EntityPlayerDataProvider {
	private EntityPlayer getEntityObj() {
		if (this == null) throw new NullPointerException(EntityPlayerMixin.class.getSimpleName() + " is null!");
		if (!(this.getObj() instanceof EntityPlayer obj)) throw new ClassCastException(this.getObj().getClass().getSimpleName() + " is not instance of " + EntityPlayer.class.getSimpleName() + "!");
		return obj;
	}

	private Object getObj() {
		return this;
	}

	/**
	 * A plain cast without the instanceof check done in getEntityObj; only getGameStages uses it.
	 */
	private EntityPlayer getPlayer() {
		return (EntityPlayer) this.getObj();
	}


	// #################
	// ### Overrides ###
	// #################
	@Override public NBTTagCompound getPersistentNBT() {
		return PlayerTag.getPersistent(this.getEntityObj());
	}

	@Override public <T> T readFromPersistentNBT(Function<NBTTagCompound, T> function) {
		return function.apply(this.getPersistentNBT());
	}

	@Override public boolean hasKeyInPersistentNBT(Function<NBTTagCompound, Boolean> function) {
		return function.apply(this.getPersistentNBT());
	}

	@Override public void writePersistentNBT(Consumer<NBTTagCompound> consumer) {
		// The consumer edits the compound returned by getPersistentNBT in place, and nothing is
		// saved back in a separate step.
		consumer.accept(this.getPersistentNBT());
	}

	@Override public void updatePersistentData(NBTTagCompound persistent) {
		// do nothing
	}

	/**
	 * Any exception from the stage lookup makes this return null, so callers must be ready for a
	 * null collection.
	 */
	@Override public Collection<String> getGameStages() {
		try {
			return GameStagesForEarlyMixin.getPlayerStages(this.getPlayer());
		} catch (Exception e) {
			// silently fail
			return null;
		}
	}



	// ###########################
	// ### EntityPlayer.class ###
	// ###########################
	@Deprecated @Override public void writeEntityNBT(Consumer<NBTTagCompound> consumer) {
		// do nothing
	}
}
