// Stand-in for Minecraft Forge 1.12.2's EventPriority (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.eventhandler;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
