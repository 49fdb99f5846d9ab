// Stand-in for Minecraft 1.12.2's INetHandler (not the real code): only what the mod calls, written from its calls.
package net.minecraft.network;

/**
 * The game's version declares onDisconnect; this one declares nothing.
 */
public interface INetHandler {
}
