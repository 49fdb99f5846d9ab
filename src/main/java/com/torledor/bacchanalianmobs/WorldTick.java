package com.torledor.bacchanalianmobs;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Per-world work that runs once a tick on the server.
 */
public class WorldTick {
    /** Path searches per entity id in the current tick. */
    private static final Int2IntOpenHashMap PATH_CALLS = new Int2IntOpenHashMap();

    public static void countPathCall(int entityId) {
        PATH_CALLS.addTo(entityId, 1);
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.world.field_72995_K || event.phase != TickEvent.Phase.END) return;
        PATH_CALLS.clear();
    }
}
