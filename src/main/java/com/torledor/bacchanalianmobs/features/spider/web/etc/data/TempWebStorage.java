package com.torledor.bacchanalianmobs.features.spider.web.etc.data;

import net.minecraft.util.math.BlockPos;

/**
 * Data holder for a temporary web block: its lifetime, the world age
 * it was recorded at, and its position.
 */
public class TempWebStorage {

    /**
     * All fields are final, so an entry is fixed once created; a changed lifetime or position
     * needs a new instance.
     */
    public final int lifeTime;
    public final long worldAge;
    public final BlockPos pos;

    public TempWebStorage(int lifeTime, long worldAge, BlockPos pos) {
        this.lifeTime = lifeTime;
        this.worldAge = worldAge;
        this.pos = pos;
    }
}
