/*
 * Extends the entity cache with a health value and copies of both hand stacks, each read and
 * written under its own monitor so that asynchronous code can query them while other code
 * refreshes them. The entity-based constructor fills all three from the source entity. The
 * detached constructor takes health as an argument and leaves both stacks null.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.entity;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.TargetEntityClass;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

@TargetEntityClass(EntityLivingBase.class)
public class CachedEntityLivingBaseData extends CachedEntityData implements EntityLivingBaseDataProvider {
    // Guarded by monitors; can be changed by asynchronous execution
    float health; private final Object healthMonitor = new Object();
    @Nullable ItemStack mainHandStack;
    //
    @Override
    public float getHealth_Actual() {
        // This private monitor hides the inherited public healthMonitor, so health reads and
        // writes here lock a different object than setDead and isEntityAlive do.
        synchronized (healthMonitor) {
            return health;
        }
    }
    //
    @Override
    public boolean healthChanged(@Nonnull final EntityLivingBase originalEntity) {
        // Exact float comparison: any difference from the live entity's current health, however
        // small, counts as a change.
        return getHealth_Actual() != originalEntity.func_110143_aJ();
    }
    //
    @Override
    public void updateHealth(final float newAmount) {
        synchronized (healthMonitor) {
            this.health = newAmount;
        }
    }
    //
    private final Object mainHandStackMonitor = new Object();
    @Nullable ItemStack offHandStack;
    private final Object offHandStackMonitor = new Object();
    @Nullable
    @Override
    public ItemStack getMainHandStack() {
        synchronized (mainHandStackMonitor) {
            return mainHandStack;
        }
    }
    @Nullable
    @Override
    public ItemStack getOffHandStack() {
        synchronized (offHandStackMonitor) {
            return offHandStack;
        }
    }
    //
    public CachedEntityLivingBaseData(EntityLivingBase entitySource) {
        // Health is copied here from the source entity.
        super(entitySource);
        // Runs after super, so the inherited fields are already set; health and both stacks are
        // then written through methods that take their monitors.
        updateHealth(entitySource.func_110143_aJ());
        updateHandStacks(entitySource);
    }
    //
    // Copies the hand stacks, so the path planner sees the tool the mob holds now.
    public void updateHandStacks(final EntityLivingBase source) {
        // getItemStackInHand returns a copy only for EntityLiving sources, so any other source
        // gets null in both hand slots.
        synchronized (mainHandStackMonitor) {
            this.mainHandStack = getItemStackInHand(source, EnumHand.MAIN_HAND);
        }
        synchronized (offHandStackMonitor) {
            this.offHandStack = getItemStackInHand(source, EnumHand.OFF_HAND);
        }
    }
    //
    //
    // Creates a cache without a source entity
    public CachedEntityLivingBaseData(String registryName, String nameEntity, UUID uuidEntity,
            double xEntity, double yEntity, double zEntity, int dimensionIn, String biomeName,
            float healthIn, Class<? extends Entity> entityClass, @Nullable double[] aabbSourceValues, float eyeHeight) {
        super(registryName, nameEntity, uuidEntity, xEntity, yEntity, zEntity, dimensionIn,
                biomeName, entityClass, aabbSourceValues, eyeHeight);
        // Set directly rather than through updateHealth; mainHandStack and offHandStack stay null
        // for this detached cache.
        this.health = healthIn;
    }
}
