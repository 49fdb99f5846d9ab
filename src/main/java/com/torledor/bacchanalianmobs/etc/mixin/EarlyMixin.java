package com.torledor.bacchanalianmobs.etc.mixin;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import zone.rong.mixinbooter.IEarlyMixinLoader;

/**
 * Coremod entry that MixinBooter asks for the early mixin config, whose mixins target Minecraft's
 * own classes and so must be queued before those classes load.
 */
public class EarlyMixin implements IFMLLoadingPlugin, IEarlyMixinLoader {

    /**
     * Names the early mixin config file, which must exist on the classpath under exactly this name.
     */
    @Override
    public List<String> getMixinConfigs() {
        return Arrays.asList("mixins.bacchanalianmobs.json");
    }

    // The plugin adds no transformer, container, setup class or access transformer of its own.
    @Override
    public String[] getASMTransformerClass() {
        return new String[0];
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    /**
     * No loading data is needed, so it is ignored.
     */
    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
