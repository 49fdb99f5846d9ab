/*
 * Registers tile entity classes with GameRegistry under fixed bacchanalianmobs ids, each only when
 * its module is enabled in CommonConfig.
 */
package com.torledor.bacchanalianmobs.etc.init;

import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.features.spider.web.etc.content.TileEntityTimedWeb;
import com.torledor.bacchanalianmobs.lords.ability.utils.overheat.TileEntityTimedLava;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class InitTiles
{
    /**
     * A plain static method rather than an event handler, so setup code must call it; the two
     * checks are independent, so either, both or neither class may be registered.
     */
    public static void initTileEntities()
    {
        if (CommonConfig.enableLordsModule)
        {
            GameRegistry.registerTileEntity(TileEntityTimedLava.class, new
                    ResourceLocation("bacchanalianmobs", "tile_timed_lava"));
        }
        if (CommonConfig.enableFeaturesModule)
        {
            GameRegistry.registerTileEntity(TileEntityTimedWeb.class, new
                    ResourceLocation("bacchanalianmobs", "tile_timed_web"));
        }
    }
}
