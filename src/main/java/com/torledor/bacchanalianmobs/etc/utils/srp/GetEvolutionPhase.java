/*
 * Each overload turns its argument into a World and ends in getCurrentPhase(World). That method
 * returns Compat's fallback when srParasitesIntegration is off. On a WorldServer whose
 * field_72995_K is false, it returns the SRPSaveData phase for the world's dimension. Otherwise it
 * returns 0.
 */
package com.torledor.bacchanalianmobs.etc.utils.srp;

import com.dhanantry.scapeandrunparasites.world.SRPSaveData;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.Compat;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GetEvolutionPhase
{

    public static final byte INVALID_PHASE = Byte.MIN_VALUE;

    @SuppressWarnings("unused")
    public static byte getCurrentPhase(int dimensionId)
    {
        World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_184102_h().func_71218_a(dimensionId);
        return getCurrentPhase(world);
    }

    public static byte getCurrentPhase(EntityDataProvider entity)
    {
        return getCurrentPhase(entity.getWorld_Actual());
    }

    public static byte getCurrentPhase(EntityLiving entity)
    {
        // The cast routes to the Entity overload; without it this call would resolve to itself and
        // recurse.
        return getCurrentPhase((Entity) entity);
    }

    public static byte getCurrentPhase(CachedEntityData entity)
    {
        // DimensionManager.getWorld returns null for a dimension that is not loaded; null fails
        // the WorldServer test, so the result is 0 when integration is on.
        return getCurrentPhase(DimensionManager.getWorld(entity.dimensionID));
    }

    public static byte getCurrentPhase(Entity entity)
    {
        World world = entity.func_130014_f_();
        return getCurrentPhase(world);
    }

    public static byte getCurrentPhase(World world)
    {
        if (!BacchanalianMobs.srParasitesIntegration) return Compat.fallbackSrpEvoPhase();
        else if (world instanceof WorldServer && !world.field_72995_K)
            return getCurrentPhase_Actual(world);
        // Client-side worlds, non-server worlds and null all land here.
        return 0;
    }

    private static byte getCurrentPhase_Actual(World world)
    {
        return SRPSaveData.get(world).getEvolutionPhase(world.field_73011_w.getDimension());
    }

}
