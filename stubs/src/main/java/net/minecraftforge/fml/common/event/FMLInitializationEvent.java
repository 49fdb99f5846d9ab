// Stand-in for Minecraft Forge 1.12.2's FMLInitializationEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends FMLStateEvent {
    public FMLInitializationEvent() {
    }
}
