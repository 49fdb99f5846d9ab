/*
 * Keeps one ClientLordData per entity id in a single static map that this class and
 * CleanUpUnloadedEntitiesData both change. storeData fills the map, cleanDataForMissingMob and the
 * chunk-unload handler empty it, and getClientLordData reads it. A read also asks the server again
 * while the entry is missing, null or at level 0, at most on every fifth tick.
 */
package com.torledor.bacchanalianmobs.lords.client.data;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.lords.network.RequestLordDataPacket;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntIterator;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import net.minecraft.entity.EntityLiving;

public class ClientDataStorage {
    /*
     * Client-side store of lord data by entity id; missing data is requested from the server.
     */

    public static final Int2ObjectOpenHashMap<ClientLordData> DATA_MAP = new Int2ObjectOpenHashMap<>();

    public static void storeData(int entityId, ClientLordData data) {
        DATA_MAP.put(entityId, data);
    }

    public static ClientLordData getClientLordData(EntityLiving mob) {
        int entityId = mob.func_145782_y();

        // The request goes out only when the world's func_82737_E() is a multiple of 5: a lookup
        // at 12 sends nothing and one at 15 sends one. An entry at level 0 is still returned below
        // while it is requested again.
        if ((!DATA_MAP.containsKey(entityId) || DATA_MAP.get(entityId) == null || DATA_MAP.get(entityId).level==0)
            && mob.field_70170_p.func_82737_E() % 5 == 0)
            BacchanalianMobs.NETWORK.sendToServer(new RequestLordDataPacket(entityId));

        if (DATA_MAP.get(entityId) == null) return null;
        return DATA_MAP.get(entityId);
    }

    /**
     * Removes each id in the set, and ids that are not stored are ignored.
     */
    public static void cleanDataForMissingMob(IntOpenHashSet entityIDs) {
        IntIterator iterator = entityIDs.iterator();
        while (iterator.hasNext()) {
            int id = iterator.next();
            DATA_MAP.remove(id);
        }
    }
}
