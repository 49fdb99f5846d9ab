package com.torledor.bacchanalianmobs.pathfinding.etc;

import javax.annotation.Nullable;

import net.minecraft.pathfinding.Path;

/**
 * A path that is good for usage between threads, and caching.
 */
public class CachedPath {
    @Nullable
    private Path path = null;
    private final Object pathMonitor = new Object();

    private final int entityId;

    public CachedPath(int entityId){
        this.entityId = entityId;
    }

    @Nullable
    public final Path getPath() {
        // Reads and writes share one monitor so another thread sees the latest path.
        synchronized (pathMonitor){
            return path;
        }
    }

    public final int getEntityId() {
        return entityId;
    }

    public final void updatePath(Path path) {
        synchronized (pathMonitor) {
            this.path = path;
        }
    }

    @Override
    public int hashCode() {
        // Uses only the entity id, so two instances with different paths can share a hash while
        // being unequal.
        return this.entityId;
    }

    @Override
    public boolean equals(Object o) {
        // Each path is read under its own monitor, one after the other, so two threads comparing
        // the same pair in opposite order never wait on each other.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CachedPath that = (CachedPath) o;
        return getEntityId() == that.getEntityId()
               && equalPath(getPath(), that.getPath());
    }

    private static boolean equalPath(Path path1, Path path2){
        // Two null paths count as equal, one null never matches.
        if (path1 != null && path2 != null) return path1.func_75876_a(path2);
        else if (path1 == null && path2 == null) return true;
        else return false;
    }
}
