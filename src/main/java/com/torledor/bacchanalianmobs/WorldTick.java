package com.torledor.bacchanalianmobs;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.utils.DimensionTimeTracker;
import com.torledor.bacchanalianmobs.raid.scheduler.tick.RaidSchedulerTick;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import java.util.stream.Collectors;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Per-world work that runs once a tick on the server.
 */
public class WorldTick {
    /** Path searches per entity id in the current tick. */
    private static final Int2IntOpenHashMap PATH_CALLS = new Int2IntOpenHashMap();

    /**
     * Counts accumulate until the next world tick clears them.
     */
    public static void countPathCall(int entityId) {
        PATH_CALLS.addTo(entityId, 1);
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // This runs only for server worlds, and only at the end of the tick, once per world.
        if (event.world.field_72995_K || event.phase != TickEvent.Phase.END) return;
        // The map is cleared at the end of each world's tick, so the counts cover one tick at
        // most.
        PATH_CALLS.clear();
        DimensionTimeTracker.updateTimeInDimension(event.world);
        WorldLoadEventHandler.processWaitingChunks(event.world.field_73011_w.getDimension(), WorldLoadEventHandler.getWorldImitation(event.world));
        // Players are cached only by chunk snapshots; one who logs in after its chunks loaded is refreshed here.
        WorldLoadEventHandler.getWorldImitation(event.world).addPlayersToList(event.world.field_73010_i.stream().filter(p -> !p.func_184812_l_() && !p.func_175149_v()).map(CachedPlayerData::new).collect(Collectors.toSet()));
        // The raid scheduler takes the dimension as a short.
        if (CommonConfig.enableRaidsModule) RaidSchedulerTick.raidSchedulerTickForWorld(event.world, (short) event.world.field_73011_w.getDimension());
    }
}
