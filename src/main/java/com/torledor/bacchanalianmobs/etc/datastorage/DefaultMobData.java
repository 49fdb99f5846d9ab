package com.torledor.bacchanalianmobs.etc.datastorage;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;

/**
 * Stores all (vanilla) data from the mob before its
 * attributes get changed, so the original data can
 * still be accessed later.
 *
 * Mob's armor is saved as a plain list instead of NonNullList.
 *
 */
public class DefaultMobData
{
    /**
     * Holds the references passed in, so changing the live mob's collections afterwards may also
     * change these saved values.
     */
    public float defaultHP;
    public Collection<PotionEffect> defaultPotions;
    public List<ItemStack> defaultArmor;
    public ItemStack defaultMainHand;
    public ItemStack defaultOffHand;
    public Set<EntityAITasks.EntityAITaskEntry> defaultAITasks;

    public DefaultMobData(float defaultHP, Collection<PotionEffect> defaultPotions,
                          List<ItemStack> defaultArmor, ItemStack defaultMainHand, ItemStack defaultOffHand,
                          Set<EntityAITasks.EntityAITaskEntry> defaultAITasks)
    {
        this.defaultHP = defaultHP;
        this.defaultPotions = defaultPotions;
        this.defaultArmor = defaultArmor;
        this.defaultMainHand = defaultMainHand;
        this.defaultOffHand = defaultOffHand;
        this.defaultAITasks = defaultAITasks;
    }
}
