/*
 * Exposes a World as a block-access view with one extra collision query. getProvider does no
 * conversion: it casts the given World to this interface, so the World object itself must
 * implement it or the cast throws ClassCastException.
 */
package com.torledor.bacchanalianmobs.aaalib.provider.world;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public interface WorldDataProvider extends IBlockAccess {

	// --------------------------------------------------------------------------------------------------------------------------------
	// Static methods
	// --------------------------------------------------------------------------------------------------------------------------------

    public static WorldDataProvider getProvider(final World world) {
        // No instanceof check comes before the cast, and callers get the same object back, typed
        // as the interface.
        return (WorldDataProvider) world;
    }

	// --------------------------------------------------------------------------------------------------------------------------------
	// Methods
	// --------------------------------------------------------------------------------------------------------------------------------
    
    public boolean collidesWithAnyBlock_Actual(AxisAlignedBB arg);

}
