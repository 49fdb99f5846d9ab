/*
 * Replaces a mob's navigator with one of this mod's own, on the server side only, when MobList
 * lists the mob's mod ID or its full entity ID. A match on the mod ID wins before the entity list
 * is consulted, and the matching async list decides asyncMode. setCustomNavigator then picks the
 * replacement from the exact class of the current navigator.
 */
package com.torledor.bacchanalianmobs.pathfinding.main;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateClimber;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateGround;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.PathNavigateClimber;
import net.minecraft.pathfinding.PathNavigateFlying;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.pathfinding.PathNavigateSwimmer;

public class SetCustomNavigator
{
	public static void applyNavigatorIfAllowed(EntityLiving mob, @Nullable CustomMobBreaking breaking)
	{
		if(mob.field_70170_p.field_72995_K)
		{
			return; //cancels this method if it's a client side execution
		}

		// The registry name is split on the colon and its first part is taken, so an ID like
		// "somemod:zombie" yields "somemod"; a name without a colon yields the whole string.
		String modID = EntityList.func_191301_a(mob).toString().split(":")[0]; //gets the modID from the entity
		if(MobList.modIDsWithCustomNavigator.contains(modID))
		{
			boolean asyncMode = MobList.modIDsWithAsyncNavigator.contains(modID);
			setCustomNavigator(mob, asyncMode, breaking);

			return;
		}

		String entity = EntityList.func_191301_a(mob).toString(); //gets the entityID from the entity
		if(MobList.entitiesWithCustomNavigator.contains(entity))
		{
			boolean asyncMode = MobList.entitiesWithAsyncNavigator.contains(entity);
			setCustomNavigator(mob, asyncMode, breaking);

			return;
		}

		// Reached only when neither list matches, so the navigator stays as it was.
		if(BacchanalianMobs.debug)
		{
			System.out.println("No custom navigator for entity " + EntityList.func_191301_a(mob).toString());
		}
	}

	public static void setCustomNavigator(EntityLiving mob, boolean asyncMode, @Nullable CustomMobBreaking breaking)
	{
		// The comparison is on the exact class, not instanceof, so a subclass of
		// PathNavigateGround falls through to the last branch.
		Class<?> navClass = mob.func_70661_as().getClass(); //get the mobs navigator class
		if(navClass == PathNavigateGround.class)
		{
			mob.field_70699_by = PurpleNavigateGround.createNewNavigator(mob, mob.field_70170_p, breaking, asyncMode);
		} else if(navClass == PathNavigateClimber.class)
		{
			mob.field_70699_by = PurpleNavigateClimber.createNewNavigator(mob, mob.field_70170_p, breaking, asyncMode);
		} else if(navClass == PathNavigateSwimmer.class || navClass == PathNavigateFlying.class)
		{
			//swimming and flying navigators are left unchanged
		} else
		{
			if(!BacchanalianMobs.debug)
			{ }
			System.err.println("Unable to set custom navigator: The navigator class for this mob is " + navClass.getSimpleName() + ", but not " + PathNavigateGround.class.getSimpleName());
			Crash.crashGameIfAllowed();
		}
	}
}
