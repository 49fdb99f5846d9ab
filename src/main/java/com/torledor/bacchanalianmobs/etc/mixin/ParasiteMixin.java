/*
 * Hooks the start and end of the parasite base class's minimum attack to soften hits on targets
 * still inside their invincibility window. The head hook either quarters MiniDamage after saving
 * it in a thread-local, or cancels the call with false. The return hook puts the saved value back
 * and resets the marker.
 */
package com.torledor.bacchanalianmobs.etc.mixin;

import com.dhanantry.scapeandrunparasites.entity.ai.misc.EntityParasiteBase;
import com.torledor.bacchanalianmobs.etc.CommonConfig;

import net.minecraft.entity.EntityLivingBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While the target has invincibility frames, parasite minimum attacks are either
 * reduced to a quarter of their damage (mode 2) or cancelled (mode 1).
 **/

@Mixin(EntityParasiteBase.class)
public abstract class ParasiteMixin {

	// Damage to restore after the call; -1 means nothing to restore
	@Unique private static final ThreadLocal<Float> ORIGINAL_MINI_DAMAGE = ThreadLocal.withInitial(() -> -1f);
	@Shadow(remap = false)
	protected float MiniDamage;

	@Inject(method = "attackEntityAsMobMinimum", at = @At("HEAD"), remap = false, cancellable = true)
	public void bacchanalianmobs$HEAD_Inject$attackEntityAsMobMinimum(EntityLivingBase target,
	CallbackInfoReturnable<Boolean> ci) {
		// A counter equal to field_70771_an counts as no frames; e.g. 20 versus 20 leaves the
		// attack untouched.
		boolean iFramesPresent = target.field_70172_ad > 0 && target.field_70172_ad !=
				target.field_70771_an;

		if (iFramesPresent) {
			if (CommonConfig.parasitesInvincibilityFrames == 2) {
				// Saved before scaling so the return hook can undo it; e.g. 8.0 becomes 2.0 for
				// this call, then 8.0 again.
				ORIGINAL_MINI_DAMAGE.set(MiniDamage);
				MiniDamage *= 0.25f;
			}
			else if (CommonConfig.parasitesInvincibilityFrames == 1) {
				// Setting a return value cancels the method, so the attack body never runs.
				ci.setReturnValue(false);
			}
		}
	}

	@Inject(method = "attackEntityAsMobMinimum", at = @At("RETURN"), remap = false, cancellable = true)
	public void bacchanalianmobs$RETURN_Inject$attackEntityAsMobMinimum(EntityLivingBase target,
	CallbackInfoReturnable<Boolean> ci) {
		// A negative marker means this call was not scaled, so MiniDamage is left as it is.
		if (ORIGINAL_MINI_DAMAGE.get() >= 0) {
			MiniDamage = ORIGINAL_MINI_DAMAGE.get();
			ORIGINAL_MINI_DAMAGE.set(-1f);
		}
	}
}
