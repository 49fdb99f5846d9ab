/*
 * Keeps per-entity path priorities as floats in an NBT compound under PATH_PRIORITIES_TAG, with
 * one entry per ExtendedPathNodeType keyed by its ordinal as a string. processPrioritiesForEntity
 * fills the compound, getPathPriority reads it with a fallback to the enum default, and
 * setPathPriority overwrites one entry. Because keys are ordinals, reordering the enum constants
 * would make stored values map to different types.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;

import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNodeType;

public class EntityPathPriority {

    public static final String PATH_PRIORITIES_TAG = "BacchanalianMobs_PathPriorities";

    public static void processPrioritiesForEntity(EntityLiving entity) {
        // Returns early if the tag exists, so stored values, including ones changed by
        // setPathPriority, are not overwritten.
        if (entity.getEntityData().func_74764_b(PATH_PRIORITIES_TAG)) {
            return;
        }

        NBTTagCompound priorityList = new NBTTagCompound();

        for (ExtendedPathNodeType nodeType : ExtendedPathNodeType.values()) {
            PathNodeType vanillaNode = ExtendedPathNodeType.getVanilla(nodeType);

            // Types with a vanilla counterpart copy the entity's current func_184643_a value; the
            // rest use the enum's own priority.
            if (vanillaNode != null) {
                priorityList.func_74776_a(String.valueOf(nodeType.ordinal()), entity.func_184643_a(vanillaNode));
            } else {
                priorityList.func_74776_a(String.valueOf(nodeType.ordinal()), nodeType.getPriority());
            }
        }

        entity.getEntityData().func_74782_a(PATH_PRIORITIES_TAG, priorityList);
    }

    public static float getPathPriority(EntityLivingDataProvider entityIn, ExtendedPathNodeType nodeType) {
        // Reads through the provider's getEntityData_Actual, while processPrioritiesForEntity
        // writes through the entity's getEntityData.
        if (entityIn.getEntityData_Actual().func_74764_b(PATH_PRIORITIES_TAG)) {
            return entityIn.getEntityData_Actual().func_74775_l(PATH_PRIORITIES_TAG).func_74760_g(String.valueOf(nodeType.ordinal()));
        }

        return nodeType.getPriority();
    }

    public static void setPathPriority(EntityLivingDataProvider entityIn, ExtendedPathNodeType nodeType, float newPriority) {
        // Writes with the same ordinal-string key that getPathPriority reads.
        entityIn.getEntityData_Actual().func_74775_l(PATH_PRIORITIES_TAG).func_74776_a(String.valueOf(nodeType.ordinal()), newPriority);
    }

}
