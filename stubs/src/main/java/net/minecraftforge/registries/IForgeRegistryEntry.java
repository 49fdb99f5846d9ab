// Stand-in for Minecraft Forge 1.12.2's IForgeRegistryEntry (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);

    ResourceLocation getRegistryName();

    @SuppressWarnings({"unchecked", "serial", "UnstableApiUsage"})
    abstract class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T> {
        private ResourceLocation registryName = null;

        /** A name without a domain takes the id of the mod being loaded (minecraft outside any mod). */
        public final T setRegistryName(String name) {
            if (getRegistryName() != null) {
                throw new IllegalStateException("Attempted to set registry name with existing registry name! New: "
                        + name + " Old: " + getRegistryName());
            }
            int index = name.lastIndexOf(':');
            // Unlike Forge, the domain is not lower-cased and a domain other than the active mod's
            // is not logged.
            String domain = index == -1 ? Loader.instance().activeModId() : name.substring(0, index);
            String path = index == -1 ? name : name.substring(index + 1);
            this.registryName = new ResourceLocation(domain, path);
            return (T) this;
        }

        @Override
        public final T setRegistryName(ResourceLocation name) {
            return setRegistryName(name.toString());
        }

        public final T setRegistryName(String modID, String name) {
            return setRegistryName(modID + ":" + name);
        }

        @Override
        public final ResourceLocation getRegistryName() {
            return registryName;
        }
    }
}
