/*
 * Gives MixinBooter's late loader one mixin configuration name to apply; Forge's Optional
 * annotation strips the interface when mixinbooter is not loaded.
 */
package com.torledor.bacchanalianmobs.etc.mixin;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.fml.common.Optional;

import zone.rong.mixinbooter.ILateMixinLoader;

@Optional.Interface(modid = "mixinbooter", iface = "zone.rong.mixinbooter.ILateMixinLoader")
public class LateMixin implements ILateMixinLoader {

    public List<String> getMixinConfigs() {
        return Arrays.asList("mixins.late.bacchanalianmobs.json");
    }
}
