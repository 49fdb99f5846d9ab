// Stand-in for Minecraft Forge 1.12.2's FMLServerStartedEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.event;

public class FMLServerStartedEvent extends FMLStateEvent {
    public FMLServerStartedEvent() {
    }
}
