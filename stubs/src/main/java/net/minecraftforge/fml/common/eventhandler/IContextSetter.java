// Stand-in for Minecraft Forge 1.12.2's IContextSetter (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.eventhandler;

/** Marks events whose handlers run with their registering mod as Loader's active mod. */
public interface IContextSetter {
}
