// Stand-in for Minecraft Forge 1.12.2's EntityRegistry (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.registry;

import java.lang.reflect.Constructor;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityRegistry {
    /**
     * Only the registry name, class and factory reach EntityList; entityName, id, mod, tracking
     * range, update frequency and the velocity flag are ignored, where Forge uses them for network
     * tracking.
     */
    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass,
            String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        EntityList.register(registryName, entityClass, factory(entityClass));
    }

    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass,
            String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates,
            int eggPrimary, int eggSecondary) {
        // The egg colours are dropped, so no spawn egg is made, unlike Forge.
        registerModEntity(registryName, entityClass, entityName, id, mod, trackingRange, updateFrequency, sendsVelocityUpdates);
    }

    /** Builds entities through the class's (World) constructor, as Forge's EntityEntry does. */
    private static Function<World, Entity> factory(Class<? extends Entity> entityClass) {
        final Constructor<? extends Entity> ctor;
        try {
            ctor = entityClass.getConstructor(World.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Invalid class " + entityClass + " no constructor taking " + World.class.getName());
        }
        return world -> {
            try {
                return ctor.newInstance(world);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Failed to create " + entityClass.getName(), e);
            }
        };
    }
}
