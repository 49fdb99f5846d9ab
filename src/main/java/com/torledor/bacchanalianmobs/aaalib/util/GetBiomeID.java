/*
 * Returns the registry name of the biome at an entity's position, using the live entity's world
 * or, for cached data, the world found by dimension ID; "unknown:unknown" stands in when the biome
 * has no registry name.
 */
package com.torledor.bacchanalianmobs.aaalib.util;

import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.DimensionManager;

public class GetBiomeID {
    public static String getBiomeID(Entity entity) {

        // Coordinates are truncated toward zero, so an entity at x = -0.5 is looked up at x = 0.
        return getBiomeID(entity.func_130014_f_(), (int) entity.field_70165_t, (int) entity.field_70163_u, (int) entity.field_70161_v);
    }

    public static String getBiomeID(CachedEntityData entity) {

        return getBiomeID(
                DimensionManager.getWorld(entity.dimensionID),
                entity.position.func_177958_n(), entity.position.func_177956_o(), entity.position.func_177952_p()
        );
    }

    private static String getBiomeID(World world, int posX, int posY, int posZ) {

        // Each retained pooled position is released as soon as the biome has been read.
        AsyncBlockPosPool.AnotherPooledMutableBlockPos blockPos = AsyncBlockPosPool.retain(posX, posY, posZ);
        Biome biome = world.func_180494_b(blockPos);
        AsyncBlockPosPool.release(blockPos);


        ResourceLocation resourceLocation = biome.getRegistryName();

        return resourceLocation != null
                ? resourceLocation.toString()
                : "unknown:unknown";
    }
}
