/*
 * Checks that the snapshot world from WorldLoadEventHandler.getWorldImitation answers like the
 * live world it copies. It covers block reads, collisions and height, entity caches looked up by
 * type, player caches after a teleport, and a snapshot rate that recovers after lag. Each test
 * starts from TestHost.fresh() and ticks or adds a chunk before reading, since the snapshot holds
 * only what was copied into it.
 */
package com.torledor.bacchanalianmobs.aaalib;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.ServerTick;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.cache.etc.ChunkStorage;
import com.torledor.bacchanalianmobs.aaalib.cache.manager.AsyncCacheManager;
import com.torledor.bacchanalianmobs.aaalib.cache.update.EnumSnapshotRateMode;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class WorldCacheTest {
    @Test
    void snapshotWorldAnswersBlockReadsLikeTheLiveWorld() {
        Host host = TestHost.fresh();
        // A stone cube from 800 to 802 on X and Z, at heights 4 to 6, topped by one glass block at
        // 801, 7, 801.
        host.run("fill 800 4 800 802 6 802 minecraft:stone");
        host.run("setblock 801 7 801 minecraft:glass");
        WorldImitation world = WorldLoadEventHandler.getWorldImitation(host.overworld);
        // A new snapshot of the chunk, as a chunk load or the waiting-chunk queue takes it.
        world.addChunk(host.overworld.func_72964_e(800 >> 4, 800 >> 4));
        // The scan reaches one block past the cube on every side, so the surrounding air is
        // compared as well as the stone and glass.
        for (BlockPos pos : BlockPos.func_191532_a(799, 2, 799, 803, 9, 803)) {
            assertEquals(host.overworld.func_180495_p(pos), world.func_180495_p(pos), pos.toString());
            assertEquals(host.overworld.func_175623_d(pos), world.func_175623_d(pos), pos.toString());
        }
        // This box sits inside the glass block's cell at height 7, so it must collide; the next
        // box starts at 8.2, above the glass, and must not.
        assertTrue(world.collidesWithAnyBlock(new AxisAlignedBB(801.2, 7.2, 801.2, 801.8, 7.8, 801.8)));
        assertFalse(world.collidesWithAnyBlock(new AxisAlignedBB(801.2, 8.2, 801.2, 801.8, 9.8, 801.8)));
        assertEquals(host.overworld.func_72800_K(), world.getHeight());
        // A chunk no snapshot holds yet, read on the server thread, is loaded there, not waited for.
        BlockPos far = new BlockPos(-3000, 3, 2500);
        assertEquals(host.overworld.func_180495_p(far), world.func_180495_p(far));
    }

    @Test
    void snapshotFindsTheCachesOfTheRequestedTypeAndItsSubtypes() {
        Host host = TestHost.fresh();
        Entity zombie = TestHost.summon(host, "summon minecraft:zombie 3 4 3");
        host.tick(1);
        WorldImitation world = WorldLoadEventHandler.getWorldImitation(host.overworld);
        CachedEntityData cache = world.getCachedDataForEntity((EntityLivingBase) zombie);
        assertNotNull(cache);
        AxisAlignedBB box = zombie.func_174813_aQ();
        // The zombie at 3, 4, 3 lies in chunk 0, 0 (3 >> 4 is 0), and the same cache must come
        // back when asking for EntityLivingBase and for its subtype EntityZombie.
        assertTrue(world.chunkProvider.getLoadedChunk(0, 0).getEntitiesOfTypeWithinAABB(EntityLivingBase.class, box).contains(cache));
        assertTrue(world.chunkProvider.getLoadedChunk(0, 0).getEntitiesOfTypeWithinAABB(EntityZombie.class, box).contains(cache));
    }

    @Test
    void playerCachesFollowThePlayer() {
        Host host = TestHost.fresh();
        host.tick(1);
        WorldImitation world = WorldLoadEventHandler.getWorldImitation(host.overworld);
        // As for a player who logs in after the chunks around it were snapshotted.
        AsyncCacheManager.PER_DIMENSIONAL_CACHED_PLAYERS.clear();
        host.run("tp 9 4 7");
        host.tick(1);
        // Cached players are kept per dimension, 0 here, and then by UUID; one tick after the map
        // was cleared, the entry is back and sits at the teleport target.
        assertEquals(new BlockPos(9, 4, 7), AsyncCacheManager.PER_DIMENSIONAL_CACHED_PLAYERS.get(0).get(host.player.func_110124_au()).position);
        // The player's own cache, linked from its persistent tag, is moved by the update handler.
        CachedEntityData cache = world.getCachedDataForEntity(host.player);
        assertNotNull(cache);
        assertEquals(9, cache.getPosX());
        assertEquals(7, cache.getPosZ());
    }

    @Test
    void cachedPlayerDataSavesThePlayersHealth() {
        Host host = TestHost.fresh();
        assertEquals(host.player.func_110143_aJ(), new CachedPlayerData(host.player).toNBT().func_74760_g("Health"));
    }

    @Test
    void chunkFarAlongOneAxisIsNotUrgent() {
        Host host = TestHost.fresh();
        // The player stands in chunk 0, 0; chunk 20, 0 is far away on X though level on Z.
        ChunkStorage far = new ChunkStorage(host.overworld.func_72964_e(20, 0), new CachedPlayerData(host.player));
        // Chunk 20, 0 is 20 chunks off on X and 0 on Z, so a check that used the nearer axis alone
        // would call it urgent.
        assertEquals(ChunkStorage.EnumUrgentMode.NONE, far.getUrgentMode());
    }

    @Test
    void snapshotRateComesBackAfterTicksOfLag() {
        Host host = TestHost.fresh();
        WorldImitation world = WorldLoadEventHandler.getWorldImitation(host.overworld);
        // The shared static mode is saved here and restored in finally, so a failing assertion
        // cannot leave HARD_DECREASE for other tests.
        EnumSnapshotRateMode measured = ServerTick.rateMode;
        try {
            ServerTick.rateMode = EnumSnapshotRateMode.HARD_DECREASE;
            // Ten ticks of hard decrease must still leave the rate above zero.
            for (int tick = 0; tick < 10; tick++) WorldLoadEventHandler.processWaitingChunks(0, world);
            assertTrue(WorldLoadEventHandler.currentSnapshotRate > 0);
            ServerTick.rateMode = EnumSnapshotRateMode.NORMAL;
            WorldLoadEventHandler.processWaitingChunks(0, world);
            // One NORMAL tick restores the full rate, worked out as snapshots per millisecond
            // times the milliseconds a 50 ms tick has left after TARGET_MSPT.
            assertEquals(WorldLoadEventHandler.CHUNK_SNAPSHOTS_PER_1_MILLISECOND * (50 - WorldLoadEventHandler.TARGET_MSPT),
                    WorldLoadEventHandler.currentSnapshotRate);
        } finally {
            ServerTick.rateMode = measured;
        }
    }
}
