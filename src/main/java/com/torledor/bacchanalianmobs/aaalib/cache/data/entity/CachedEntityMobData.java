/*
 * Extends the base entity snapshot with the set of AI task classes in a living entity's task list,
 * taken once at construction. For entities that are not EntityLiving the set is null.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.entity;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;

public class CachedEntityMobData extends CachedEntityBaseData {

	public final Set<Class<? extends EntityAIBase>> tasks;

	public CachedEntityMobData(Entity entity) {
		super(entity);
		this.tasks = getAITasksSet(entity);
	}

	@Nullable
	private static Set<Class<? extends EntityAIBase>> getAITasksSet(Entity entity) {
		if (entity instanceof EntityLiving) {
			EntityLiving entityLiving = (EntityLiving)entity;
			Set<Class<? extends EntityAIBase>> tasks = new HashSet<>();
			// A set of classes, so two tasks of the same class are recorded once.
			for (EntityAITasks.EntityAITaskEntry entry : entityLiving.field_70714_bg.field_75782_a) tasks.add(entry.field_75733_a.getClass());
			return tasks;
		}
		else return null;
	}
}
