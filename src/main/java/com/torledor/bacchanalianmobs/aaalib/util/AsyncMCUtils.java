/*
 * Wraps a Runnable or Consumer so that calling the wrapper hands the original to the server's
 * scheduled-task mechanism instead of running it directly; the Entity overloads use the server
 * that the entity returns.
 */
package com.torledor.bacchanalianmobs.aaalib.util;

import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;

public class AsyncMCUtils {

    public static Runnable serverSynchronizedRunnable(Runnable origin, Entity entity) {
        return serverSynchronizedRunnable(origin, entity.func_184102_h());
    }

    public static Runnable serverSynchronizedRunnable(Runnable origin, MinecraftServer server) {
        return () -> server.func_152344_a(origin); // Same as .addScheduledTask
    }

    public static <T> Consumer<T> serverSynchronizedConsumer(Consumer<T> origin, Entity entity) {
        return serverSynchronizedConsumer(origin, entity.func_184102_h());
    }

    public static <T> Consumer<T> serverSynchronizedConsumer(Consumer<T> origin, MinecraftServer server) {
        // Each accept call captures its own value in a new task, so several calls queue several
        // separate runs.
        return ((value) -> server.func_152344_a(() -> origin.accept(value))); // Same as .addScheduledTask
    }
}
