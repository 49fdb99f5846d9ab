// Stand-in for Minecraft Forge 1.12.2's IGenericEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Type;

public interface IGenericEvent<T> {
    Type getGenericType();
}
