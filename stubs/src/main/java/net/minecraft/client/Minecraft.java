// Stand-in for Minecraft 1.12.2's Minecraft (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The client holder. Nothing is rendered: the font renderer, Gui and tessellator record what they would draw
 * as text lines (see {@link #record}), which the host prints as one HUD frame.
 * The player and world are the host's view of the client side (any player/world the host mirrors).
 */
public class Minecraft {
    private static Minecraft instance;
    private static final List<String> DRAW_LOG = Collections.synchronizedList(new ArrayList<String>());

    /** player (the host's client player) */
    public EntityPlayer field_71439_g;
    /** world (the host's client world) */
    public World field_71441_e;
    /** fontRenderer */
    public final FontRenderer field_71466_p = new FontRenderer();
    /** effectRenderer */
    public final ParticleManager field_71452_i = new ParticleManager();
    /** displayWidth */
    public int field_71443_c = 854;
    /** displayHeight */
    public int field_71440_d = 480;

    private final TextureManager textureManager = new TextureManager();
    private final Queue<ListenableFutureTask<?>> scheduledTasks = new ArrayDeque<>();
    private IntegratedServer integratedServer;
    private boolean paused;
    private Thread tickingThread;

    // host: the one client of this process
    public Minecraft() {
        instance = this;
    }

    /** getMinecraft: null when the host runs without a client. */
    public static Minecraft func_71410_x() {
        return instance;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** getIntegratedServer */
    public IntegratedServer func_71401_C() {
        return integratedServer;
    }

    /** isGamePaused */
    public boolean func_147113_T() {
        return paused;
    }

    /** isCallingFromMinecraftThread: true only inside the host's client tick. */
    public boolean func_152345_ab() {
        return Thread.currentThread() == tickingThread;
    }

    /** addScheduledTask: runs at once on the client tick, otherwise on the next one. */
    public ListenableFuture<Object> func_152344_a(Runnable runnable) {
        return addScheduledTask(Executors.callable(runnable));
    }

    public <V> ListenableFuture<V> addScheduledTask(Callable<V> callable) {
        if (!func_152345_ab()) {
            ListenableFutureTask<V> task = ListenableFutureTask.create(callable);
            synchronized (scheduledTasks) {
                scheduledTasks.add(task);
            }
            return task;
        }
        try {
            return Futures.immediateFuture(callable.call());
        } catch (Exception e) {
            return Futures.immediateFailedCheckedFuture(e);
        }
    }

    // host: one client tick: queued tasks, then ClientTickEvent START, the client world's entities (each posts its
    // LivingUpdateEvent) unless paused, and ClientTickEvent END
    public void runTick() {
        Thread previous = tickingThread;
        tickingThread = Thread.currentThread();
        try {
            while (true) {
                ListenableFutureTask<?> task;
                synchronized (scheduledTasks) {
                    task = scheduledTasks.poll();
                }
                if (task == null) {
                    break;
                }
                task.run();
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (!paused && field_71441_e != null) {
                field_71441_e.func_72939_s();
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        } finally {
            tickingThread = previous;
        }
    }

    // host
    public void setIntegratedServer(IntegratedServer server) {
        integratedServer = server;
    }

    // host: one line of what a draw call would have drawn
    public static void record(String line) {
        DRAW_LOG.add(line);
    }

    // host: the lines recorded since the last call
    public static List<String> takeDrawLog() {
        // Copy and clear under the list's own lock, so a line recorded in between is neither lost
        // nor returned twice.
        synchronized (DRAW_LOG) {
            List<String> out = new ArrayList<>(DRAW_LOG);
            DRAW_LOG.clear();
            return out;
        }
    }
}
