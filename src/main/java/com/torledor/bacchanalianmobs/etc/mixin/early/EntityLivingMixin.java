/*
 * Merged into EntityLiving, this class adds AI-related queries (path priority, attack target and
 * task lookup). It also stores three per-mob references used by the target selection and reaching
 * systems through ITargetAndReaching. Each query casts the instance to EntityLiving via
 * getEntityObj and reads vanilla methods or task lists. The @Unique fields are read back only by
 * their getters, so each one holds whatever its last setter call stored.
 */
package com.torledor.bacchanalianmobs.etc.mixin.early;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;
import com.torledor.bacchanalianmobs.targetselection.AdvancedTargetSelectionAI;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.pathfinding.PathNodeType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = EntityLiving.class, priority = 2000)
public class EntityLivingMixin extends EntityLivingBaseMixin implements EntityLivingDataProvider, ITargetAndReaching {
	/**
	 * This replaces the helper of EntityLivingBaseMixin for calls made in this class, so they get
	 * the narrower EntityLiving type. Private methods are not overridden, so each mixin layer
	 * keeps its own cast.
	 */
	private EntityLiving getEntityObj() {
		if (this == null) throw new NullPointerException(EntityLivingMixin.class.getSimpleName() + " is null!");
		if (!(this.getObj() instanceof EntityLiving obj)) throw new ClassCastException(this.getObj().getClass().getSimpleName() + " is not instance of " + EntityLiving.class.getSimpleName() + "!");
		return obj;
	}

	private Object getObj() {
		return this;
	}


	// #################
	// ### Overrides ###
	// #################
	@Override public float getPathPriority(PathNodeType nodeType) {
		return this.getEntityObj().func_184643_a(nodeType);
	}

	/**
	 * The vanilla target is wrapped through EntityLivingBaseDataProvider.getProvider, so callers
	 * receive the provider view rather than the raw entity.
	 */
	@Override public EntityLivingBaseDataProvider getAttackTarget() {
		return EntityLivingBaseDataProvider.getProvider(this.getEntityObj().func_70638_az());
	}


	// ######################
	// ### EntityLiving.class ###
	// ######################
	@Override public boolean hasATask(Class<? extends EntityAIBase> aiClass) {
		// search through all entity's tasks and if any task match parameter class, return true
		for (final EntityAITasks.EntityAITaskEntry entry : this.getEntityObj().field_70714_bg.field_75782_a)
			if (aiClass.isAssignableFrom(entry.field_75733_a.getClass()))
				return true;

		// search through all entity's targetTasks and if any class match parameter class, return true
		for (final EntityAITasks.EntityAITaskEntry entry : this.getEntityObj().field_70715_bh.field_75782_a)
			if (aiClass.isAssignableFrom(entry.field_75733_a.getClass()))
				return true;

		// This is reached only when neither list has a matching entry, including when both lists
		// are empty. Because isAssignableFrom also accepts subclasses, passing EntityAIBase
		// matches any registered task.
		return false;
	}

	/**
	 * Returns the same object as this, typed as EntityLiving.
	 */
	@Override public EntityLiving getActualEntity() {
		return this.getEntityObj();
	}


	// ##########################
	// ### ITargetAndReaching ###
	// ##########################
	// InitTargetSelectionTask sets the target manager and AdvancedTargetReachingMain the reaching
	// launcher; each of the three stays null until set.
	@Unique private AdvancedTargetSelectionAI targetManager;
	/**
	 * Null before the first setShadowTarget call, or after a call that passes null. It is stored
	 * separately from the vanilla attack target that getAttackTarget reads.
	 */
	@Unique @Nullable private EntityLivingBase shadowTarget;
	@Unique private AdvancedReachingAI reachingLauncher;

	@Override public void setTargetManager(AdvancedTargetSelectionAI targetManager) {
		this.targetManager = targetManager;
	}

	@Override public AdvancedTargetSelectionAI getTargetManager() {
		return this.targetManager;
	}

	@Nullable @Override public EntityLivingBase getAttackTarget_Shadow() {
		return this.shadowTarget;
	}

	@Override public void setShadowTarget(EntityLivingBase target) {
		this.shadowTarget = target;
	}

	@Override public void setReachingLauncher(AdvancedReachingAI reachingLauncher) {
		this.reachingLauncher = reachingLauncher;
	}

	@Override public AdvancedReachingAI getReachingLauncher() {
		return this.reachingLauncher;
	}
}
