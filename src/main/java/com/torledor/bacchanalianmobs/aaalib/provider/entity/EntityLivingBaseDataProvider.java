package com.torledor.bacchanalianmobs.aaalib.provider.entity;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Enchantments;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

@TargetEntityClass(EntityLivingBase.class)
public interface EntityLivingBaseDataProvider extends EntityDataProvider {

    static EntityLivingBaseDataProvider getProvider(final EntityLivingBase target) {
        // Unlike the other getProvider overloads, no null or type check: a null passes through and
        // an unsuitable entity fails with a ClassCastException.
        return (EntityLivingBaseDataProvider) target;
    }

    @Override
    default Class<? extends Entity> getEntityClassFromAnnotation() {
        return EntityLivingBase.class;
    }

    float getHealth_Actual();

    @Nullable
    ItemStack getMainHandStack();

    @Nullable
    ItemStack getOffHandStack();

    boolean healthChanged(@Nonnull final EntityLivingBase knownData);

    /**
     * Sets {@link EntityLivingBase#getHealth()}
     *
     * @param value new health value
     */
    void updateHealth(final float value);











    /**
     * @return Always {@code null}.
     */
    @Deprecated
    default EntityPlayerDataProvider getTargetPlayer() {
        // Both branches return null; the type test has no effect on the result.
        if (EntityPlayerDataProvider.class.isAssignableFrom(getClass())) {
            return null;
        }

        return null;
    }

    /**
     * @see EntityLivingBase#getItemStackFromSlot(EntityEquipmentSlot)
     */
    default ItemStack getItemStackFromSlot(final EntityEquipmentSlot slotIn) {
        // Default returns null, which getEntityEquipment dereferences; implementations must
        // override this to return a non-null stack.
        return null;
    }

    /**
     * @return The highest Efficiency level across the equipment.
     */
    default int getEfficiencyModifier()
    {
        return getMaxEnchantmentLevel(Enchantments.field_185305_q);
    }

    default int getMaxEnchantmentLevel(Enchantment enchantment) {
        Iterable<ItemStack> iterable = getEntityEquipment(enchantment);

        // getEntityEquipment never returns null, so this branch applies only when an override
        // returns null.
        if (iterable == null) {
            return 0;
        }
        else {
            // Starts at 0, so the result is never negative and is 0 when no item carries the
            // enchantment.
            int i = 0;

            for (ItemStack itemstack : iterable) {
                int j = getEnchantmentLevel(enchantment, itemstack);

                if (j > i) {
                    i = j;
                }
            }

            return i;
        }
    }

    /**
     * Gets the equipment for the provided enchantment.
     *
     * @param enchantment The enchant for which we require an equipment list.
     *
     * @see EnchantmentHelper#func_191527_b(Enchantment, EntityLivingBase)
     *
     * <br><br>
     *
     * @return The Equipment as an Iterable.
     */
    default List<ItemStack> getEntityEquipment(final Enchantment enchantment)
    {
        final List<ItemStack> list = Lists.newArrayList();

        for (final EntityEquipmentSlot entityequipmentslot : enchantment.field_185263_a) {
            ItemStack itemstack = getItemStackFromSlot(entityequipmentslot);

            // An empty stack is skipped so only real items are scanned for enchantments.
            if (!itemstack.func_190926_b()) {
                list.add(itemstack);
            }
        }

        return list;
    }

    /**
     * Returns the level of an enchantment in an item stack.
     *
     * @param stack     The item containing an enchantment we are looking for.
     * @param enchID    The enchant we are searching for.
     *
     * <br>
     *
     * @see EnchantmentHelper#getEnchantmentLevel(Enchantment, ItemStack)
     */
    default int getEnchantmentLevel(final Enchantment enchID, final ItemStack stack) {
        if (stack.func_190926_b()) {
            return 0;
        }

        final NBTTagList nbttaglist = stack.func_77986_q();

        // Returns the level of the first matching entry in the enchantment list.
        for (int i = 0; i < nbttaglist.func_74745_c(); ++i) {
            final NBTTagCompound nbttagcompound = nbttaglist.func_150305_b(i);
            final Enchantment enchantment = Enchantment.func_185262_c(nbttagcompound.func_74765_d("id"));
            // Level is read as a short; a missing tag reads as 0.
            final int lvl = nbttagcompound.func_74765_d("lvl");

            if (enchantment == enchID) {
                return lvl;
            }
        }

        return 0;
    }

}
