/*
 * Describes the data view that entities and CachedEntityData both expose: identity, NBT access,
 * world, position, size, parts and a time-based key. The static getProvider methods reject null,
 * then cast a live entity to the interface or return cached data as it is. isEntitySuitable
 * compares an entity's runtime class with the class named in the TargetEntityClass annotation on a
 * provider's runtime class. Default methods derive integer block and chunk coordinates, the
 * evolution phase and the biome name from the abstract accessors, so implementations only supply
 * the exact values.
 */
package com.torledor.bacchanalianmobs.aaalib.provider.entity;

import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;
import com.torledor.bacchanalianmobs.etc.utils.srp.GetEvolutionPhase;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

@TargetEntityClass(Entity.class)
public interface EntityDataProvider {

    /**
     * Casts the given entity to its data provider.
     *
     * @param target actual object that can be typecast
     *
     * @return The entity viewed as an {@link EntityDataProvider}.
     */
    static EntityDataProvider getProvider(final Entity target) {
        if (target == null) {
            throw new NullPointerException(Entity.class.getSimpleName() + " object is null");
        }

        final Class<? extends Entity> targetClass = Entity.class;

        // For a non-null Entity argument this check always passes, so the cast below is what
        // actually enforces the type.
        if (!targetClass.isAssignableFrom(target.getClass())) {
            throw new ClassCastException(
                    "Entity class: " +
                    target.getClass().getSimpleName() +
                    " is not assignable from the target class for this DataProvider: " + targetClass);
        }

        // The cast throws ClassCastException unless the entity's runtime class implements
        // EntityDataProvider.
        return (EntityDataProvider) target;
    }

    /**
     * CachedEntityData is already a provider, so this overload validates the recorded entity class
     * and returns the same object without a cast.
     */
    static EntityDataProvider getProvider(final CachedEntityData target) {
        if (target == null) {
            throw new NullPointerException(CachedEntityData.class.getSimpleName() + " object is null");
        }

        final Class<? extends Entity> targetClass = Entity.class;

        if (!targetClass.isAssignableFrom(target.getEntityClass())) {
            throw new ClassCastException(
                    CachedEntityData.class.getSimpleName() + " class: " +
                    target.getClass().getSimpleName() +
                    " is not assignable from the target class for this DataProvider: " + targetClass);
        }

        return target;
    }

    /**
     * Returns the entity class this provider targets.
     *
     * <br><br>
     *
     * <p>
     *     <b>Example:</b><br>
     *     For {@code EntityLivingBaseDataProvider}, this returns
     *     {@code EntityLivingBase.class}.
     * </p>
     *
     * @return The {@link Class} of the target entity for this provider.
     *
     * <br>
     */
    default Class<? extends Entity> getEntityClassFromAnnotation() {
        return Entity.class;
    }

    default boolean isEntitySuitable(final Entity entity) {
        return isEntitySuitable(entity, this);
    }

    static boolean isEntitySuitable(final Entity entity, final EntityDataProvider provider) {
        // Reads the annotation from the implementing class rather than from this interface.
        final TargetEntityClass annotation = provider.getClass().getAnnotation(TargetEntityClass.class);

        // A provider class without the annotation is treated as a programming error and throws.
        if (annotation == null) {
            throw new RuntimeException(
                    "Annotation " + TargetEntityClass.class.getSimpleName() +
                    " is null for this " + EntityDataProvider.class.getSimpleName() + ": " + provider.toString()
            );
        }

        if (annotation == null) {
            Crash.crashGame();
        }

        final Class<? extends Entity> requiredClass = annotation.value();

        return isEntitySuitable(entity, requiredClass);
    }

    static boolean isEntitySuitable(final Entity entity, final Class<? extends Entity> requiredClass) {
        // True when the entity's class is requiredClass or a subclass of it; for example,
        // EntityLivingBase.class accepts a zombie but not a dropped item. A null entity throws a
        // NullPointerException.
        return requiredClass.isAssignableFrom(entity.getClass());
    }

    boolean isCache();

    String getCustomName();

    String getRegistryName();

    Class<? extends Entity> getEntityClass();

    int getEntityID();

    UUID getUUID();

    /**
     * <p>
     *     This method provides raw, mutable access to this entity's
     *     NBT compound.
     * </p>
     *
     * <br>
     *
     * <p>
     *     Writes should go through the {@link #writeEntityNBT(Consumer)} method.
     * </p>
     *
     * @return The entity's NBT data, which can be used to read data.
     */
    NBTTagCompound getEntityData_Actual();

    <T> T readFromEntityNBT(Function<NBTTagCompound, T> action);

    /**
     * Writes go through a consumer that receives the compound; getEntityData_Actual gives raw
     * access to the same data.
     */
    void writeEntityNBT(Consumer<NBTTagCompound> nbt);

    /**
     * <p>
     *     This function will update the <b>tagCompound</b>
     *     of the stored Entity object.
     * </p>
     */
    void updateEntityData(final NBTTagCompound snapshot);

    World getWorld_Actual();

    WorldDataProvider getWorldDataProvider();

    int getDimensionID();

    double getPosXExact();

    double getPosYExact();

    double getPosZExact();












    boolean positionChanged(@Nonnull final Entity knownData);

    /**
     * Converts the exact coordinate to a block coordinate through MathHelper.func_76128_c; the Y
     * and Z versions work the same way.
     */
    default int getPosX() { return MathHelper.func_76128_c(getPosXExact()); }

    default int getPosY() { return MathHelper.func_76128_c(getPosYExact()); }

    default int getPosZ() { return MathHelper.func_76128_c(getPosZExact()); }

    /**
     * A shift right by 4 divides by 16 rounding toward negative infinity, so block x 17 gives
     * chunk 1 and block x -1 gives chunk -1.
     */
    default int getChunkCoordX() { return getPosX() >> 4; }

    default int getChunkCoordZ() { return getPosZ() >> 4; }














    AxisAlignedBB getHitBox();

    float getHeight();

    float getWidth();

    float getEyeHeight_Actual();

    float getStepHeight();

    int getMaxFallHeight();

    @Nullable
    CachedEntityData[] getParts_Actual();

    boolean isOutsideBorder_Actual();

    /**
     * The phase comes from the entity's current world, not from the entity itself.
     */
    default byte getEvolutionPhase() {
        return GetEvolutionPhase.getCurrentPhase(getWorld_Actual());
    }

    /**
     * @return The name of the current biome.
     */
    default String getBiomeName() {
        // Borrows a pooled mutable position built from this provider to look up the biome without
        // allocating a new one.
        final AsyncBlockPosPool.AnotherPooledMutableBlockPos pooledBlockPos = AsyncBlockPosPool.retain(this);

        final Biome biome = getWorld_Actual().func_180494_b(pooledBlockPos);

        // Hands the position back before the name is built, since only the Biome object is needed
        // after the lookup.
        AsyncBlockPosPool.release(pooledBlockPos);

        return biome.getRegistryName().toString();
    }

    /**
     * The value uses the TimeBasedUniqueKey layout and is what TimeBasedUniqueKey.getTBUK returns.
     */
    long getTBUK();






    /**
     * @see Entity#isInWater()
     */
    boolean isInWater();

    /**
     * @see Entity#onGround
     */
    boolean onGround();







}
