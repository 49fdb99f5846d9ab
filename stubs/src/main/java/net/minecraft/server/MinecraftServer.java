// Stand-in for Minecraft 1.12.2's MinecraftServer (not the real code): only what the mod calls, written from its calls.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public abstract class MinecraftServer implements ICommandSender {
    public WorldServer[] field_71305_c = new WorldServer[0];
    public final Queue<FutureTask<?>> field_175589_i = new ArrayDeque<>();
    public Thread field_175590_aa;
    public int field_71315_w;
    private final PlayerList playerList;
    private final MapStorage mapStorage = new MapStorage();
    private volatile boolean running = true;

    public final java.io.File field_71308_o;

    // host: dataDir is the world folder; the thread that makes the server is its main thread until a tick
    // runs on another one
    protected MinecraftServer(java.io.File dataDir) {
        this.field_71308_o = dataDir;
        this.field_175590_aa = Thread.currentThread();
        this.playerList = new PlayerList(this);
    }

    // host: creates the flat world of a dimension, adds it to field_71305_c and posts WorldEvent.Load
    public synchronized WorldServer createWorld(int dimension) {
        WorldServer existing = findWorld(dimension);
        if (existing != null) {
            return existing;
        }
        WorldServer world = new WorldServer(this, dimension);
        WorldServer[] worlds = Arrays.copyOf(field_71305_c, field_71305_c.length + 1);
        worlds[worlds.length - 1] = world;
        field_71305_c = worlds;
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        return world;
    }

    // host: the storage shared by every world of this server (as the overworld's is in the game)
    public MapStorage getMapStorage() {
        return mapStorage;
    }

    private WorldServer findWorld(int dimension) {
        for (WorldServer world : field_71305_c) {
            if (world.field_73011_w.getDimension() == dimension) {
                return world;
            }
        }
        return null;
    }

    // getWorld: the vanilla dimensions (-1, 0, 1) are made on first use, as Forge initialises them
    public WorldServer func_71218_a(int dimension) {
        WorldServer world = findWorld(dimension);
        if (world == null && dimension >= -1 && dimension <= 1) {
            world = createWorld(dimension);
        }
        return world;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public String[] func_71213_z() {
        return playerList.func_72369_d();
    }

    public boolean func_71264_H() {
        return false;
    }

    public boolean func_71262_S() {
        return !func_71264_H();
    }

    public boolean func_71241_aa() {
        return !running;
    }

    public boolean func_152345_ab() {
        return Thread.currentThread() == field_175590_aa;
    }

    // callFromMainThread: on the main thread (or once stopped) it runs at once; from other threads it
    // waits in the queue for the next tick
    public <V> ListenableFuture<V> func_175586_a(Callable<V> callable) {
        if (!func_152345_ab() && !func_71241_aa()) {
            ListenableFutureTask<V> task = ListenableFutureTask.create(callable);
            synchronized (field_175589_i) {
                field_175589_i.add(task);
            }
            return task;
        }
        try {
            return Futures.immediateFuture(callable.call());
        } catch (Exception e) {
            return Futures.immediateFailedFuture(e);
        }
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        return func_175586_a(Executors.callable(task));
    }

    // tick: queued tasks, then ServerTickEvent START, each world (WorldTickEvent START, time, entities,
    // WorldTickEvent END), then ServerTickEvent END
    public void func_71217_p() {
        field_175590_aa = Thread.currentThread();
        ++field_71315_w;
        // Queued tasks run before ServerTickEvent START here; in the game that event comes first
        // and the tasks run just before the worlds tick.
        runQueuedTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (WorldServer world : field_71305_c) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, world));
            world.func_72835_b();
            world.func_72939_s();
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, world));
            // the entity tracker's pass: the motion of airborne entities is sent and the flag cleared
            for (net.minecraft.entity.Entity entity : world.field_72996_f) entity.field_70160_al = false;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    // host: runs the tasks other threads queued for the main thread, as each tick starts with them
    public void runQueuedTasks() {
        while (true) {
            FutureTask<?> task;
            synchronized (field_175589_i) {
                task = field_175589_i.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        // Printed to standard output; the game writes this to the server log.
        System.out.println(component.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return true;
    }

    @Override
    public World func_130014_f_() {
        return field_71305_c.length > 0 ? field_71305_c[0] : null;
    }

    @Override
    public MinecraftServer func_184102_h() {
        return this;
    }
}
