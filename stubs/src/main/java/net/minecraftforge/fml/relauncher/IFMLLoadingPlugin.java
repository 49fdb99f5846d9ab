// Stand-in for Minecraft Forge 1.12.2's IFMLLoadingPlugin (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin {
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    void injectData(Map<String, Object> data);

    String getAccessTransformerClass();

}
