// Stand-in for Minecraft 1.12.2's NetHandlerPlayServer (not the real code): only what the mod calls, written from its calls.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayerMP;

/** The server side of one player's connection; the stand-in only knows its player. */
public class NetHandlerPlayServer implements INetHandler {
    public EntityPlayerMP field_147369_b;
    // host: every packet sent to this player, in order
    public final List<Packet<?>> sentPackets = new ArrayList<>();

    // host
    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    public void func_147359_a(Packet<?> packet) {
        synchronized (sentPackets) {
            sentPackets.add(packet);
        }
    }

    public void sendPacket(Packet<?> packet) {
        func_147359_a(packet);
    }

    /** setPlayerLocation: moves the player (the client would be told by a position packet). */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        // Adds no position packet to sentPackets, unlike the game.
        field_147369_b.func_70012_b(x, y, z, yaw, pitch);
    }

    public void setPlayerLocation(double x, double y, double z, float yaw, float pitch) {
        func_147364_a(x, y, z, yaw, pitch);
    }
}
