// Stand-in for Minecraft Forge 1.12.2's ModContainer (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common;

public interface ModContainer {
    String getModId();

    String getName();

}
