// Stand-in for Minecraft Forge 1.12.2's DummyModContainer (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common;

/** A loaded mod known by id (and its instance for the @Mod class). */
public class DummyModContainer implements ModContainer {
    private final String modId;
    private final String name;
    private final String version;
    private final Object mod;

    public DummyModContainer(String modId, String name, String version, Object mod) {
        this.modId = modId;
        this.name = name;
        this.version = version;
        this.mod = mod;
    }

    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return modId;
    }
}
