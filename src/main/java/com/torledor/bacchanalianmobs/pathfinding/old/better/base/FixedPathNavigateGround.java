/*
 * Sets up ground navigation for a mob that searches with LadderFixedPathFinder_HUYNYA driven by
 * BetterWalkNodeProcessor_HUYNYA, both tied to the world's WorldImitation and the mob's cached
 * entity data. The constructor builds the node processor first and then the path finder around it.
 * It installs each one into the inherited fields, so inherited navigation code and func_179679_a
 * all use the same instances.
 */
package com.torledor.bacchanalianmobs.pathfinding.old.better.base;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.old.better.BetterWalkNodeProcessor_HUYNYA;
import com.torledor.bacchanalianmobs.pathfinding.old.fix.ladderfix.LadderFixedPathFinder_HUYNYA;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.world.World;

public class FixedPathNavigateGround extends PathNavigateGround {

    /**
     * Optional block-breaking settings; when null, the node processor receives null and no break
     * flag is set on it.
     */
    @Nullable
    public final CustomMobBreaking breaking;

    public final WorldImitation worldImitation;
    public final CachedEntityData cachedEntity;
    public final LadderFixedPathFinder_HUYNYA actualPathFinder;
    public final BetterWalkNodeProcessor_HUYNYA actualNodeProcessor;

    public FixedPathNavigateGround(EntityLiving entitylivingIn,
                                   World worldIn,
                                   @Nullable CustomMobBreaking breaking) {
        super(entitylivingIn, worldIn);
        this.breaking = breaking;
        // Both lookups must come before the node processor, which is built from worldImitation and
        // cachedEntity.
        this.worldImitation = WorldLoadEventHandler.getWorldImitation(worldIn);
        this.cachedEntity = worldImitation.getEntityCacheOrCreate(entitylivingIn);
        // Order matters: createActualPathFinder reads actualNodeProcessor, so the processor must
        // exist first.
        actualNodeProcessor = createActualNodeProcessor();
        actualPathFinder = createActualPathFinder();
        // Replaces the inherited field_179681_j so it holds the same finder that func_179679_a
        // returns.
        this.field_179681_j = actualPathFinder;
    }

    @Override
    protected PathFinder func_179679_a() {
        return this.actualPathFinder;
    }

    private LadderFixedPathFinder_HUYNYA createActualPathFinder() {
        // Breaking is switched on if either kind is enabled, e.g. breakSoftBlocks true with
        // breakStoneBlocks false still enables it.
        if (breaking != null) actualNodeProcessor.setBreakBlocks(breaking.breakSoftBlocks || breaking.breakStoneBlocks);
        return new LadderFixedPathFinder_HUYNYA(actualNodeProcessor, field_75515_a);
    }

    /**
     * Creates the custom node processor and also installs it as the inherited node processor.
     */
    private BetterWalkNodeProcessor_HUYNYA createActualNodeProcessor() {
        final BetterWalkNodeProcessor_HUYNYA processor = new BetterWalkNodeProcessor_HUYNYA(breaking, cachedEntity, worldImitation);
        processor.func_186317_a(true);
        processor.func_186321_b(true);
        this.field_179695_a = processor;
        return processor;
    }
}
