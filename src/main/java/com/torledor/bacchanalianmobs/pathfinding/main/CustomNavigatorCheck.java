/*
 * Static type checks on a navigator. Digging counts as allowed only for a PurpleNavigateGround, or
 * a subclass of it, whose isDiggingEnabled returns true; any other navigator, or null, gives
 * false.
 */
package com.torledor.bacchanalianmobs.pathfinding.main;

import com.torledor.bacchanalianmobs.pathfinding.ICustomNavigator;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateGround;

import net.minecraft.pathfinding.PathNavigate;

public class CustomNavigatorCheck
{
	public static boolean isDiggingAllowed(PathNavigate navigator)
	{
		if(navigator instanceof PurpleNavigateGround)
		{
			if(((PurpleNavigateGround) navigator).isDiggingEnabled())
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isCustomNavigator(PathNavigate navigator)
	{
		return navigator instanceof ICustomNavigator;
	}
}
