// Stand-in for Minecraft Forge 1.12.2's FMLServerStoppingEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.event;

public class FMLServerStoppingEvent extends FMLStateEvent {
    public FMLServerStoppingEvent() {
    }
}
