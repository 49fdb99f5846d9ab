/*
 * Handles living-entity deaths at low priority. When the dying entity carries the entity-cache
 * link tag, the handler looks up its cached data in the world imitation for its dimension and
 * marks that data dead.
 */
package com.torledor.bacchanalianmobs.aaalib.event;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

    public class EntityDeathEventHandler {
    
        @SubscribeEvent(priority = EventPriority.LOW)
        public void onLivingDeath(LivingDeathEvent event) {
            if (event.getEntityLiving() == null) return;
            if (event.getEntityLiving().field_70170_p.field_72995_K) return;
            
            EntityLivingBase entity = event.getEntityLiving();
            // Only entities tagged with a link to the entity cache have cached data to update;
            // players keep the link in their persistent tag.
            if (!(entity instanceof EntityPlayer ? PlayerTag.getPersistent((EntityPlayer) entity) : entity.getEntityData()).func_74764_b("BacchanalianMobs_LinkToEntityCache")) return;
            
            // getWorldImitation creates and stores an imitation for the dimension if none exists,
            // and throws IllegalStateException when the entity's world is not a WorldServer.
            WorldImitation worldImitation = WorldLoadEventHandler.getWorldImitation(entity);
            CachedEntityData entityData = worldImitation.getCachedDataForEntity(entity);
            // The link tag can be present while the imitation holds no entry for the entity; such
            // deaths are ignored.
            if (entityData == null) return;
            
            entityData.markDead(worldImitation);
        }
    }
