/*
 * Keeps a per-thread stack of reusable mutable block positions so that position work off the main
 * thread creates fewer objects. Every retain overload reduces its input to three ints, then takes
 * the most recently released instance from the calling thread's deque, or builds a new one when
 * the deque is empty, and sets it to those coordinates. release pushes instances back until the
 * deque holds LIMIT of them. Each thread has its own deque, so no locking is needed, and an
 * instance released on another thread joins that thread's pool. A caller must not use an instance
 * after releasing it, because the next retain may hand it out again.
 */
package com.torledor.bacchanalianmobs.aaalib.blockpos;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.entity.Entity;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

/**
 * Is intended for asynchronous use of BlockPos to reduce the number of instances created per second asynchronously.
 */
public class AsyncBlockPosPool {

    /**
     * Caps the size of each thread's deque; instances released past this cap are not kept.
     */
    public static final int LIMIT = 300;
    /**
     * ArrayDeque accepts no null elements, so passing null to either release throws
     * NullPointerException.
     */
    private static final ThreadLocal<Deque<AnotherPooledMutableBlockPos>> POOL = ThreadLocal.withInitial(ArrayDeque::new);

    public static AnotherPooledMutableBlockPos retain() {
        return retain(0, 0, 0);
    }

    public static AnotherPooledMutableBlockPos retain(Entity entity) {
        return retain(EntityDataProvider.getProvider(entity));
    }

    public static AnotherPooledMutableBlockPos retain(EntityDataProvider entity) {
        return retain(entity.getPosX(), entity.getPosY(), entity.getPosZ());
    }

    public static AnotherPooledMutableBlockPos retain(BlockPos blockPos) {
        return retain(blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
    }

    public static AnotherPooledMutableBlockPos retain(Vec3d vec3d) {
        return retain(vec3d.field_72450_a, vec3d.field_72448_b, vec3d.field_72449_c);
    }

    public static AnotherPooledMutableBlockPos retain(PathPoint point) {
        return retain(point.field_75839_a, point.field_75837_b, point.field_75838_c);
    }

    public static AnotherPooledMutableBlockPos retain(double x, double y, double z) {
        return retain(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    public static AnotherPooledMutableBlockPos retain(int x, int y, int z) {
        Deque<AnotherPooledMutableBlockPos> deque = POOL.get();
        // Polling and offering at the same end makes the pool last-in first-out: the most recently
        // released instance is reused first.
        AnotherPooledMutableBlockPos pos = deque.pollFirst();

        if (pos == null) {
            pos = new AnotherPooledMutableBlockPos();
        }

        // A reused instance still holds its old coordinates until this call overwrites them.
        pos.func_181079_c(x, y, z);
        return pos;
    }

    public static void release(AnotherPooledMutableBlockPos pos) {
        // Releasing the same instance twice puts it in the deque twice, and two later retain calls
        // would then share it, so each instance should be released once.
        if (POOL.get().size() < LIMIT) {
            POOL.get().offerFirst(pos);
        }
    }

    public static void release(AnotherPooledMutableBlockPos... poses) {
        Deque<AnotherPooledMutableBlockPos> deque = POOL.get();
        // Example: with 298 instances pooled and 5 passed, spaceLeft is 2, so only poses[0] and
        // poses[1] are kept. When the deque is full, spaceLeft is 0 and nothing is added.
        int spaceLeft = LIMIT - deque.size();

        if (spaceLeft >= poses.length) {
            for (AnotherPooledMutableBlockPos pos : poses) {
                deque.offerFirst(pos);
            }
        } else {
            for (int i = 0; i < spaceLeft; i++) {
                AnotherPooledMutableBlockPos pos = poses[i];
                deque.offerFirst(pos);
            }
        }
    }

    public static final class AnotherPooledMutableBlockPos extends BlockPos.MutableBlockPos {

        public AnotherPooledMutableBlockPos() {
            super(0, 0, 0);
        }
    }
}
