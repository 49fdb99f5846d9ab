// Stand-in for Minecraft 1.12.2's Packet (not the real code): only what the mod calls, written from its calls.
package net.minecraft.network;

/** A packet only carries its data here; nothing is encoded or sent over a wire. */
public interface Packet<T extends INetHandler> {
}
