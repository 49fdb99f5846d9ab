// Stand-in for MixinBooter's ILateMixinLoader (not the real code): only what the mod calls, written from its calls.
package zone.rong.mixinbooter;

import java.util.List;

/** Gives mixin configs that target mod classes, queued after the mods are on the class path. */
public interface ILateMixinLoader {
    List<String> getMixinConfigs();

    default boolean shouldMixinConfigQueue(String mixinConfig) {
        return true;
    }

    default void onMixinConfigQueued(String mixinConfig) {
    }
}
