/*
 * Wraps the sea-level read inside MOWorldGen.generateGravitationalAnomalies so that the value this
 * method works from never goes above 250. The world's own sea level is left unchanged everywhere
 * else.
 */
package com.torledor.bacchanalianmobs.etc.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import matteroverdrive.world.MOWorldGen;

import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = MOWorldGen.class, remap = false)
public class MOWorldGenMixin {
	// Caps the sea level used for gravitational anomaly placement at 250
	@WrapOperation(method = "generateGravitationalAnomalies", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/world/World;getSeaLevel()I", remap = true))
	private int anomaliesFix(World instance, Operation<Integer> original) {
		// The real getSeaLevel still runs through original.call. A world reporting 63 passes 63
		// through, and one reporting 300 yields 250.
		return Math.min(250, original.call(instance));
	}
}
