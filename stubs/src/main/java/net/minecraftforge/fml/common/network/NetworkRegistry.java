// Stand-in for Minecraft Forge 1.12.2's NetworkRegistry (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, SimpleNetworkWrapper> channels = new ConcurrentHashMap<>();
    private volatile EntityPlayerMP clientPlayer;

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper w = new SimpleNetworkWrapper(name);
        if (channels.putIfAbsent(name, w) != null) {
            throw new RuntimeException("Channel " + name + " already registered");
        }
        return w;
    }

    /** The server player whose connection ends at the in-process client; null on a dedicated server. */
    public EntityPlayerMP getClientPlayer() {
        return clientPlayer;
    }

    // host: set when the in-process client's player logs in, cleared when it leaves
    public void setClientPlayer(EntityPlayerMP player) {
        clientPlayer = player;
    }
}
