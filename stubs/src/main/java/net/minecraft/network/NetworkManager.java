// Stand-in for Minecraft 1.12.2's NetworkManager (not the real code): only what the mod calls, written from its calls.
package net.minecraft.network;

/** A connection; the stand-in has no wire, so it only exists to be passed to handlers. */
public class NetworkManager {
}
