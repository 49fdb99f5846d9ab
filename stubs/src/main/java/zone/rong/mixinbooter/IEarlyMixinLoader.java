// Stand-in for MixinBooter's IEarlyMixinLoader (not the real code): only what the mod calls, written from its calls.
package zone.rong.mixinbooter;

import java.util.List;

/** Gives mixin configs that target Minecraft's own classes, queued before they load. */
public interface IEarlyMixinLoader {
    List<String> getMixinConfigs();

    default boolean shouldMixinConfigQueue(String mixinConfig) {
        return true;
    }

    default void onMixinConfigQueued(String mixinConfig) {
    }
}
