/*
 * Abstract base for lord abilities. The constructor derives the ability's name from its class with
 * the "Ability" prefix, then reads its priority and category list from AbilityManager and its JSON
 * settings from LordsConfigHandler. applyAbility binds the instance to one mob and its target
 * player, and toNBT and fromNBT carry only the name. AbilityManager.initAbilities must have run
 * before any subclass is constructed, because the priority lookup depends on the map it fills.
 */
package com.torledor.bacchanalianmobs.lords.ability.main;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.other.ProcessClassNameAndPrefix;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;
import com.torledor.bacchanalianmobs.lords.event.LordEvents;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;

public abstract class AbilityBase implements SaveToNBT, IAbility {
    /**
     * Static, so one Random is shared by every instance of every subclass.
     */
    protected static final Random random = new Random();
    public static final String ABILITY_NAME_PREFIX = "Ability";

    /**
     * AbilityManager compares this against names from raid config and NBT, so it must match
     * processAbilityName for the same class.
     */
    public final String abilityName;
    public final byte priority;
    public final List<AbilityCategory> categories;

    private static String getFullClassName(String shortName) {
        return ABILITY_NAME_PREFIX + shortName.substring(0, 1).length();
    }

    // Whether this ability is visible for players.
    public boolean visibility = true;

    public final JsonObject abilityConfig;
    public EntityLiving entity;
    public EntityKey key;
    public String targetPlayer;

    /**
     * This is abstract, so use sub-classes instead.
     *
     * @param abilityClass - class of the ability
     */
    public AbilityBase(Class<? extends AbilityBase> abilityClass) {
        String name = processAbilityName(abilityClass);
        if (BacchanalianMobs.debug) System.out.println("AbilityBase called for ability: " + name);
        this.abilityName = name;
        // Unboxing a missing map entry throws NullPointerException, so a class not registered by
        // AbilityManager.initAbilities cannot be constructed. The same happens for any class built
        // before that call.
        this.priority = AbilityManager.abilityPriorities.get(abilityClass);
        this.categories = AbilityManager.getCategoriesForAbility(abilityClass);
        this.abilityConfig = LordsConfigHandler.getAbilitySpecificConfig(abilityClass);
    }

    /**
     * Applies the ability to a lord.
     *
     * @param mob - lord entity
     * @param targetPlayer - target player of the lord
     * @return false if the ability config is missing
     */
    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer)
    {
        // Without a config the instance is not bound: entity, key and targetPlayer are left
        // untouched.
        if (abilityConfig == null)
        {
            System.err.println("Ability config for this ability is null. Unable to apply ability.");
            return false;
        }
        this.entity = mob;

        this.key = EntityKey.getKey(mob);
        this.targetPlayer = targetPlayer;

        if (targetPlayer != null)
        {
            // Creates the player's list on first use. Calling applyAbility again for the same mob
            // appends its key again, since the list does not filter duplicates.
            LordEvents.targetPlayerForLords.computeIfAbsent(targetPlayer, k -> new ArrayList<>()).add(EntityKey.getKey(mob));
        }

        return true;
    }

    @Override
    public String toString() {
        return "Ability: " + abilityName + ", with these categories: " + categories.toString();
    }

    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        // Only the name is stored. Entity, key, targetPlayer and visibility are not, so a reloaded
        // ability has to be applied again.
        tag.func_74778_a("Name", abilityName);
        return tag;
    }

    public static String processAbilityName(Class<? extends AbilityBase> abilityClass)
    {
        return ProcessClassNameAndPrefix.processName(abilityClass, ABILITY_NAME_PREFIX);
    }

    public static String fromNBT(NBTTagCompound tag)
    {
        // Returns just the stored name. AbilityManager.getAbilityByName can turn it into a fresh,
        // unapplied instance.
        return tag.func_74779_i("Name");
    }
}
