/*
 * Registers the mod's custom entities with Forge's EntityRegistry, each group only when the
 * CommonConfig switch for its module is on. CommonConfig has to be loaded before initEntities
 * runs, or the default switches decide what is registered. Network IDs come from one shared
 * counter, in call order.
 */
package com.torledor.bacchanalianmobs.etc.init;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.features.spider.web.etc.content.EntityWebSnowball;
import com.torledor.bacchanalianmobs.lords.ability.utils.sapper.EntityTNTNonDestructive;
import com.torledor.bacchanalianmobs.lords.ability.utils.shoot.EntityBlazeSpark;
import com.torledor.bacchanalianmobs.lords.ability.utils.shoot.EntityFrozenSpark;
import com.torledor.bacchanalianmobs.reaching.entity.EntityControlledFalling;
import com.torledor.bacchanalianmobs.transport.parrot.EntityTransportParrot;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityRegistry;

public class InitEntities
{
    /**
     * Each register call takes the next value, so the IDs depend on which modules are on: with the
     * Lords module off, web_snowball gets ID 0 instead of 3.
     */
    private static int entityId = 0;

    /**
     * Like the tile entities, each entity is registered only when its module is enabled.
     */
    public static void initEntities()
    {
        if (CommonConfig.enableLordsModule)
        {
            register(EntityBlazeSpark.class, "blaze_spark");
            register(EntityFrozenSpark.class, "frozen_spark");
            register(EntityTNTNonDestructive.class, "tnt_non_destructive");
        }
        if (CommonConfig.enableFeaturesModule)
        {
            register(EntityWebSnowball.class, "web_snowball");
        }
        if (CommonConfig.enableTransportModule)
        {
            register(EntityTransportParrot.class, "transport_parrot");
        }
        if (CommonConfig.enablePillarBreakingModule)
        {
            register(EntityControlledFalling.class, "controlled_falling");
        }
    }

    private static void register(Class<? extends Entity> entityClass, String name)
    {
        // The arguments after the mod instance are the tracking range (64 blocks), the update
        // interval (every tick) and whether velocity updates are sent (yes).
        EntityRegistry.registerModEntity(new ResourceLocation("bacchanalianmobs", name), entityClass, name,
                entityId++, BacchanalianMobs.instance, 64, 1, true);
    }
}
