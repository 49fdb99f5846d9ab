/*
 * Caches an EntityLiving's AI task classes, target-task classes, and hand and armor equipment at
 * construction, on top of the health and hand stacks its superclass keeps. Task queries go through
 * class sets that are filled once from the source's task lists. Equipment queries go through fixed
 * lists of two hand slots and four armor slots. It also keeps a reference to the live entity,
 * returned under the inherited monitor, and a volatile attack target that updateAttackTarget
 * replaces.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.entity;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.TargetEntityClass;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/** Cache analogue of {@link EntityLiving}, including its {@link EntityAIBase} task classes and equipment. */
@TargetEntityClass(EntityLiving.class)
public class CachedEntityLivingData extends CachedEntityLivingBaseData implements EntityLivingDataProvider  {
    /**
     * Classes of the source's AI and target-task entries, captured once; the set collapses
     * repeated task classes, and later changes to the live task lists do not reach these sets.
     */
    protected final Set<Class<? extends EntityAIBase>> tasks;
    protected final Set<Class<? extends EntityAIBase>> targetTasks;
    private final EntityLiving actualEntityObject;
    /**
     * Fixed two hand slots and four armor slots, all empty at first, indexed the way
     * getItemStackFromSlot reads them.
     */
    private final NonNullList<ItemStack> inventoryHands = NonNullList.func_191197_a(2, ItemStack.field_190927_a);
    private final NonNullList<ItemStack> inventoryArmor = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    //
    public CachedEntityLivingData(EntityLiving entitySource) {
        super(entitySource);
        this.actualEntityObject = entitySource;
        // Mode 0 reads the AI task list and mode 1 the target task list; the source here is always
        // an EntityLiving, so neither set is null.
        this.tasks = initAITasksCache(entitySource, (byte) 0);
        this.targetTasks = initAITasksCache(entitySource, (byte) 1);
        // Items storages
        fillItemStorages(entitySource);
    }
    //
    private void fillItemStorages(final EntityLiving origin) {
        // Stores the source's own stack objects without copying them; each loop runs to the source
        // list's size, so that size must not exceed the 4 armor slots or 2 hand slots here.
        for (int i = 0; i < origin.field_184657_bw.size(); i++) {
            inventoryArmor.set(i, origin.field_184657_bw.get(i));
        }
        for (int j = 0; j < origin.field_184656_bv.size(); j++) {
            inventoryHands.set(j, origin.field_184656_bv.get(j));
        }
    }
    //
    @Override
    public ItemStack getItemStackFromSlot(final EntityEquipmentSlot slotIn) {
        // Picks the list by slot type, then uses the slot's index within that type, e.g. a HAND
        // slot with index 1 reads inventoryHands position 1; any other type gives the empty stack.
        switch (slotIn.func_188453_a()) {
            case HAND:
                return inventoryHands.get(slotIn.func_188454_b());
            case ARMOR:
                return inventoryArmor.get(slotIn.func_188454_b());
            default:
                return ItemStack.field_190927_a;
        }
    }
    //
    // Mode 0 collects the AI tasks, any other mode the target tasks
    private static Set<Class<? extends EntityAIBase>> initAITasksCache(Entity source, byte RULE0_AI1TARGET_AI) {
        // A non-living source gives null; otherwise each task entry adds the runtime class of its
        // action object.
        if(source instanceof EntityLiving) {
            final EntityLiving living = (EntityLiving) source;
            Set<Class<? extends EntityAIBase>> result = new HashSet<>();
            for( EntityAITasks.EntityAITaskEntry entry :
                    (RULE0_AI1TARGET_AI == 0 ? living.field_70714_bg.field_75782_a : living.field_70715_bh.field_75782_a)
            ) {
                result.add(entry.field_75733_a.getClass());
            }
            return result;
        } else
            return null;
    }
    //
    @Override
    public boolean hasATask(final Class<? extends EntityAIBase> aiClass) {
        // Checks the AI tasks first, then the target tasks, so a class found in either set counts.
        if (hasTaskInCollection(tasks, aiClass))
            return true;
        if (hasTaskInCollection(targetTasks, aiClass))
            return true;
        return false;
    }
    //
    @Override
    public EntityLiving getActualEntity() {
        // Hands back the live entity rather than cached data, so its values may differ from the
        // fields cached above.
        synchronized (actualEntityObjectMonitor) {
            return actualEntityObject;
        }
    }
    //
    private volatile EntityLivingBaseDataProvider attackTarget = null;
    //
    @Override
    public EntityLivingBaseDataProvider getAttackTarget() {
        // Read without locking; because the field is volatile, the latest updateAttackTarget value
        // is visible across threads.
        return attackTarget;
    }
    //
    public void updateAttackTarget(EntityLivingBase newTarget) {
        // Wraps the live target in a provider through EntityLivingBaseDataProvider.getProvider
        // before storing it.
        updateAttackTarget(EntityLivingBaseDataProvider.getProvider(newTarget));
    }
    //
    public void updateAttackTarget(final EntityLivingBaseDataProvider newTarget) {
        attackTarget = newTarget;
    }
    //
    private static boolean hasTaskInCollection(final Set<Class<? extends EntityAIBase>> collection,
            final Class<? extends EntityAIBase> requiredClass) {
        for (Class<? extends EntityAIBase> aClass : collection) {
            // Matches by identity only, so a subclass of requiredClass is not reported as present.
            if(aClass == requiredClass)
                return true;
        }
        return false;
    }
}
