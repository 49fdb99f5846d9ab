/*
 * Pushes fresh state from each living entity into its cached data in the world imitation on every
 * update. Only entities carrying the entity-cache link tag are handled (players keep it on their
 * persistent tag), and only when a cache entry exists. Ground and water flags are refreshed every
 * fifth world tick. Health, hand stacks, position and, for EntityLiving, the attack target follow
 * only when the cached data judges the entity suitable. A position change also moves the entry
 * between the imitation's chunk caches.
 */
package com.torledor.bacchanalianmobs.aaalib.event;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityLivingBaseData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityLivingData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class EntityUpdateEventHandler {

    /**
     * Divisor for the world-time check in onLivingUpdate. At 1 it never skips; at 4, updates would
     * run only on ticks 0, 4, 8 and so on.
     */
    public static final int ENTITY_UPDATE_INTERVAL_DEFAULT = 1;
    public static final int INTERVAL_RANDOM_SHIFT = 20;

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (event.getEntityLiving() == null) return;
        if (event.getEntityLiving().func_130014_f_().field_72995_K) return;
        if (!event.getEntityLiving().func_70089_S()) return;
        if (event.getEntityLiving().func_130014_f_().func_82737_E() % ENTITY_UPDATE_INTERVAL_DEFAULT != 0) return;
    
        // Check if need to update CachedEntity...
        EntityLivingBase entityLivingBase = event.getEntityLiving();
        if (!(entityLivingBase instanceof EntityPlayer ? PlayerTag.getPersistent((EntityPlayer) entityLivingBase) : entityLivingBase.getEntityData()).func_74764_b("BacchanalianMobs_LinkToEntityCache")) return;
    
        // Obtain WorldImitation for the entity's world
        WorldImitation worldImitation = WorldLoadEventHandler.getWorldImitation(entityLivingBase);
        CachedEntityData entityData = worldImitation.getCachedDataForEntity(entityLivingBase);
        if (entityData == null) return;
    
        // First of all update onGround and inWater data, every 5 ticks
        if (entityLivingBase.field_70170_p.func_82737_E() % 5 == 0)
            entityData.updateImportantData(entityLivingBase.field_70122_E, entityLivingBase.func_70090_H());
    
        // Health and position data only for suitable entities
        if (!entityData.isEntitySuitable(entityLivingBase)) return;
    
        // If data judged suitable were not a CachedEntityLivingBaseData, this cast would throw
        // ClassCastException.
        CachedEntityLivingBaseData entityLivingBaseData = (CachedEntityLivingBaseData) entityData;
        // Health is written only when healthChanged reports a difference from the cached value.
        if (entityLivingBaseData.healthChanged(entityLivingBase))
            entityLivingBaseData.updateHealth(entityLivingBase.func_110143_aJ());
        entityLivingBaseData.updateHandStacks(entityLivingBase);
        if (entityLivingBaseData.positionChanged(entityLivingBase)) {
            // Old position is needed to move the entity between chunk caches
            int oldX = entityLivingBaseData.getPosX();
            int oldZ = entityLivingBaseData.getPosZ();
            
            // The position is updated before the chunk move. updateEntityCacheForChunks then
            // receives the data holding the new position, together with the old X and Z.
            entityLivingBaseData.updatePosition(entityLivingBase.field_70165_t, entityLivingBase.field_70163_u, entityLivingBase.field_70161_v);
            worldImitation.updateEntityCacheForChunks(entityLivingBaseData, oldX, oldZ);
        }
        // At last check for target (if is instance of EntityLiving)
        if ((entityLivingBaseData instanceof CachedEntityLivingData) && (entityLivingBase instanceof EntityLiving)) {
            ((CachedEntityLivingData) entityLivingBaseData).updateAttackTarget(((EntityLiving) entityLivingBase).func_70638_az());
        }
    }

}
