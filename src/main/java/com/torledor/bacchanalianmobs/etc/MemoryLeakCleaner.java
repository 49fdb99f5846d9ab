/*
 * Removes the per-mob entries that EntityJoin keeps in three shared static maps once a mob dies,
 * so they do not pile up. The Forge death-event handler filters the event and then calls the
 * static cleanup method, which other code can also call directly. The maps use two key types:
 * DEFAULT_DATA_FOR_MOBS is keyed by EntityKey, and the two waiting maps by EntityKeyLong.
 */
package com.torledor.bacchanalianmobs.etc;

import com.torledor.bacchanalianmobs.etc.events.EntityJoin;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKeyLong;

import net.minecraft.entity.EntityLiving;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class MemoryLeakCleaner {
    /* -------------------------------------------------------------------------- */
    /*                      CLEAN DATA FOR DEAD MOBS                              */
    /* -------------------------------------------------------------------------- */

    public static void cleanDataForDeadMob(EntityLiving mob) {
        // Both keys are built from the mob before any removal, so each map is cleared with the key
        // type it was filled with.
        EntityKey key = EntityKey.getKey(mob);
        EntityKeyLong keyLong = EntityKeyLong.getKeyFromEntity(mob);
        // Default data
        EntityJoin.DEFAULT_DATA_FOR_MOBS.remove(key);
        // Waiting minions
        EntityJoin.WAITING_MINIONS.remove(keyLong);
        // Hydra waiting clones
        EntityJoin.WAITING_HYDRA_CLONES.remove(keyLong);
    }

    /* -------------------------------------------------------------------------- */
    /*                            DEATH ONLY EVENT                                */
    /* -------------------------------------------------------------------------- */

    @SubscribeEvent
    public void garbageCleanerDeathEvent(LivingDeathEvent e) {
        // Events with no entity, or whose entity's field_70170_p has field_72995_K set, are
        // ignored.
        if (e.getEntity() == null || e.getEntity().field_70170_p.field_72995_K)
            return;
        // Only EntityLiving instances have entries in these maps, so other living entities are
        // skipped.
        if (!(e.getEntity() instanceof EntityLiving))
            return;
        EntityLiving entity = (EntityLiving) e.getEntity();
        cleanDataForDeadMob(entity);
    }

}
