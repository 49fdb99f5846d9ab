/*
 * Reads a player's stage names from GameStages, returning null instead of throwing when the lookup
 * fails with any exception.
 */
package com.torledor.bacchanalianmobs.etc.mixinetc;

import java.util.Collection;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.entity.player.EntityPlayer;

public class GameStagesForEarlyMixin {

	public static Collection<String> getPlayerStages(EntityPlayer player) {
		try {
				return GameStageHelper.getPlayerData(player).getStages();
		}
		catch (Exception e) {
			// Callers must handle null here.
			return null;
		}
	}
}
