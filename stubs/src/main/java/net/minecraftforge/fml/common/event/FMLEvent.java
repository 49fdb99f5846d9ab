// Stand-in for Minecraft Forge 1.12.2's FMLEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.event;

public abstract class FMLEvent {
    public final String getEventType() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return getEventType();
    }
}
