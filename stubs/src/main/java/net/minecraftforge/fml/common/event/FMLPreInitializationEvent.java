// Stand-in for Minecraft Forge 1.12.2's FMLPreInitializationEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.event;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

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

    public File getSuggestedConfigurationFile() {
        return new File(configDir, modId + ".cfg");
    }

    public Logger getModLog() {
        return LogManager.getLogger(modId);
    }
}
