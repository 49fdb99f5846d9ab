// Stand-in for Minecraft Forge 1.12.2's FMLPreInitializationEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent extends FMLStateEvent {
    private final File configDir;
    private final String modId;

    // host: the config folder and the id of the mod receiving the event
    public FMLPreInitializationEvent(File configDir, String modId) {
        this.configDir = configDir;
        this.modId = modId;
    }

    // host: for the mod whose lifecycle event is running (Loader's active mod)
    public FMLPreInitializationEvent(File configDir) {
        this(configDir, net.minecraftforge.fml.common.Loader.instance().activeModId());
    }

    public File getModConfigurationDirectory() {
        return configDir;
    }
}
