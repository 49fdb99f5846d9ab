package com.torledor.bacchanalianmobs;

import com.torledor.bacchanalianmobs.aaalib.cache.update.EnumSnapshotRateMode;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Measures how long each server tick takes; the world cache scales its snapshot rate by it.
 */
public class ServerTick {
    /**
     * The world cache reads this, and it keeps the default mode until the first tick ends.
     */
    public static EnumSnapshotRateMode rateMode = EnumSnapshotRateMode.getDefaultMode();

    private long tickStart;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            tickStart = System.nanoTime();
            return;
        }
        // The time is in whole milliseconds, truncated, so 52,300,000 ns gives 52.
        int mspt = (int) ((System.nanoTime() - tickStart) / 1_000_000L);
        rateMode = EnumSnapshotRateMode.getActualMode(mspt);
    }
}
