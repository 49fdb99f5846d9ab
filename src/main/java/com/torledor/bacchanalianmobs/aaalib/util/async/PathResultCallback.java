/*
 * Callback interface that receives a pathfinding Path result, which may be null.
 */
package com.torledor.bacchanalianmobs.aaalib.util.async;

import javax.annotation.Nullable;

import net.minecraft.pathfinding.Path;

public interface PathResultCallback {
    void onPathReady(@Nullable Path path);
}
