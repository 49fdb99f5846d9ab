// Stand-in for Minecraft Forge 1.12.2's FMLCommonHandler (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common;

import java.util.function.IntConsumer;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    /**
     * Starts as SERVER until the host sets it; Forge reports the actual physical side.
     */
    private volatile Side side = Side.SERVER;
    private volatile MinecraftServer server;
    private volatile Thread clientThread;
    private volatile IntConsumer exitHandler;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** The physical side: CLIENT when the host runs with a client. */
    public Side getSide() {
        return side;
    }

    public MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    /** Forge halts the JVM; the host decides (throw, or exit). Without a handler this throws. */
    public void exitJava(int exitCode, boolean hardExit) {
        IntConsumer handler = exitHandler;
        if (handler != null) {
            handler.accept(exitCode);
        }
        throw new IllegalStateException("exitJava(" + exitCode + ", hardExit=" + hardExit + ") called");
    }

    // host
    public void setSide(Side value) {
        side = value;
    }

    // host
    public void setServer(MinecraftServer value) {
        server = value;
    }

    // host: the thread that counts as the logical client
    public void setClientThread(Thread value) {
        clientThread = value;
    }
}
