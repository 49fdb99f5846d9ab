// Stand-in for Minecraft Forge 1.12.2's MinecraftForge (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
