// Stand-in for Minecraft Forge 1.12.2's FMLServerAboutToStartEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.event;

public class FMLServerAboutToStartEvent extends FMLStateEvent {
    public FMLServerAboutToStartEvent() {
    }
}
