package com.torledor.bacchanalianmobs.lords.client.data;

import it.unimi.dsi.fastutil.ints.IntIterator;

import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Drops entries from the client data map for lords whose entities are gone from the world.
 */
@SideOnly(Side.CLIENT)
public class CleanUpUnloadedEntitiesData {

    @SubscribeEvent
    public void onChunkUnload(ChunkEvent.Unload event) {
        // Client side only: drop the stored data of every lord whose entity
        // is no longer present in the world.
        if (!event.getWorld().field_72995_K) return;
        // Every chunk unload rescans the whole map, not just entities from that chunk.
        IntIterator iterator = ClientDataStorage.DATA_MAP.keySet().iterator();
        while (iterator.hasNext()) {
            int id = iterator.next();
            // Removing through the iterator avoids a ConcurrentModificationException while
            // looping.
            if (event.getWorld().func_73045_a(id) == null) iterator.remove();
        }

    }
}
