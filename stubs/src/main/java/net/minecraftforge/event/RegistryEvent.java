// Stand-in for Minecraft Forge 1.12.2's RegistryEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.event;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.GenericEvent;
import net.minecraftforge.fml.common.eventhandler.IContextSetter;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * T is unbounded here; Forge bounds it by IForgeRegistryEntry<T>.
 */
public class RegistryEvent<T> extends GenericEvent<T> {
    RegistryEvent(Class<T> clazz) {
        super(clazz);
    }

    /** Posted once per registry, generic over the registry's entry type; handlers run as their registering mod. */
    public static class Register<T> extends RegistryEvent<T> implements IContextSetter {
        private final IForgeRegistry<T> registry;
        private final ResourceLocation name;

        public Register(ResourceLocation name, IForgeRegistry<T> registry) {
            super(registry.getRegistrySuperType());
            this.name = name;
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }

        public ResourceLocation getName() {
            return name;
        }
    }
}
