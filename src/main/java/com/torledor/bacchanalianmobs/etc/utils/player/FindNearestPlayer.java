/*
 * Picks the player a mob should treat as nearest, working only with a WorldServer.
 * findNearestPlayer reads the world's player list, keeps players within the render distance set
 * for the entity's dimension, and returns the first one at the smallest truncated distance that
 * passes two exclusion checks. If that finds nobody, fallbackToNBT resolves a player name stored
 * in the mob's entity data. An empty list on a server where func_71264_H is true first tries
 * tryToGetOnlyPlayerInSingleGame. Unexpected states print when debug is set and can crash the game
 * when debugCrashGame is set.
 */
package com.torledor.bacchanalianmobs.etc.utils.player;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.utils.IsWithinRenderDistance;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.utils.server.RenderDistanceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class FindNearestPlayer
{

    /**
     * Search for the nearest applicable player to this entity
     * @param entity this entity that is using this method
     * @param world the world that the entity belongs to
     * @return the nearest player to that entity
     *
     * @see RenderDistanceManager
     * @see IsWithinRenderDistance
     */
    public static EntityPlayer findNearestPlayer(Entity entity, World world)
    {
        // Both a non-null func_73046_m result and a WorldServer are required; otherwise control
        // skips to the end and the method returns null.
        if (world.func_73046_m() != null && world instanceof WorldServer)
        {
            List<EntityPlayer> allPlayers = world.field_73010_i;

            if (allPlayers.isEmpty()) //the player list is empty
            {
                if (world.func_73046_m().func_71264_H())
                    return tryToGetOnlyPlayerInSingleGame(world, entity); //Try to get the only player in singleplayer
                if (BacchanalianMobs.debug) System.err.println("Unexpected behavior: the player list is empty!");
                if (CommonConfig.debugCrashGame) Crash.crashGame();
                return fallbackToNBT(entity);
            }

            // A lone player is returned without the render-distance filter or the exclusion checks
            // applied below.
            if (allPlayers.size() == 1) return allPlayers.get(0); //there's only one player in the list

            int currentDimension = entity.field_71093_bK;
            int renderDistance = RenderDistanceManager.getRenderDistanceDimension(currentDimension);
            List<EntityPlayer> nearbyPlayers = new ArrayList<>();
            for (EntityPlayer player : allPlayers)
            {
                // Players outside the dimension's render distance are dropped, so a mob can end
                // with no candidates even when players exist.
                if (!IsWithinRenderDistance.isWithinRenderDistance(entity, player, renderDistance, true)) continue;
                nearbyPlayers.add(player);
            }

            if (nearbyPlayers.isEmpty())
            {
                if (BacchanalianMobs.debug) System.err.println("No nearby players for entity " + entity);
                return fallbackToNBT(entity);
            }

            List<Integer> distances = new ArrayList<>();
            for (EntityPlayer player : nearbyPlayers)
            {
                // Casting truncates, so players at 10.2 and 10.9 both record 10 and tie; distances
                // stays index-aligned with nearbyPlayers.
                int distance = (int) player.func_70068_e(entity);
                distances.add(distance);
            }

            // The list cannot be empty here because of the check above, so Collections.min does
            // not throw.
            int min = Collections.min(distances);

            for (int index = 0; index < distances.size(); index++)
            {
                // Only entries equal to the minimum qualify, in list order; if all of them fail
                // the func_184812_l_ or func_175149_v check, farther players are not tried and the
                // NBT fallback is used.
                if (distances.get(index) <= min && !nearbyPlayers.get(index).func_184812_l_() && !nearbyPlayers.get(index).func_175149_v())
                {
                    return nearbyPlayers.get(index);
                }
            }

            return fallbackToNBT(entity); //the nearest player is in creative or spectator mode
        }

        //not on the server side
        if (BacchanalianMobs.debug) System.err.println("Attempt to access the player list NOT FROM the server side!");
        if (CommonConfig.debugCrashGame) Crash.crashGame();
        return null;
    }

    @Nullable
    private static EntityPlayerMP fallbackToNBT(Entity mob)
    {
        if (BacchanalianMobs.debug) System.out.println("Fallback to NBT...");
        // The name is read only when func_74764_b reports the key, and the lookup by name may
        // itself return null.
        if (mob.getEntityData().func_74764_b("BacchanalianMobs_TargetPlayerForMob"))
        {
            String targetPlayerName = mob.getEntityData().func_74779_i("BacchanalianMobs_TargetPlayerForMob");
            if (targetPlayerName != null && !targetPlayerName.isEmpty() && mob.field_70170_p.func_73046_m() != null) return mob.field_70170_p.func_73046_m().func_184103_al().func_152612_a(targetPlayerName);
        }
        if (BacchanalianMobs.debug) System.out.println("Not found!");
        return null;
    }

    /**
     * Reached when the world's list is empty but func_71264_H is true; returns the first entry
     * from func_181057_v, or else the NBT result.
     */
    private static EntityPlayerMP tryToGetOnlyPlayerInSingleGame(World world, Entity mob)
    {
        if (BacchanalianMobs.debug) System.out.println("Try to get only player in single player...");
        try
        {
            List<EntityPlayerMP> players = world.func_73046_m().func_184103_al().func_181057_v();

            if (!players.isEmpty())
            {
                if (BacchanalianMobs.debug) System.out.println("Player list is not empty: " + world.func_73046_m().func_184103_al().func_181057_v());
                return world.func_73046_m().func_184103_al().func_181057_v().get(0);
            }

            return fallbackToNBT(mob);
        }
        catch (NullPointerException npe)
        {
            // A null anywhere in the call chain above lands here and still ends in the NBT
            // fallback unless debugCrashGame crashes first.
            if (BacchanalianMobs.debug) System.err.println("Unable to get the only player on singleplayer server");
            if (BacchanalianMobs.debug) npe.printStackTrace();
            if (CommonConfig.debugCrashGame) Crash.crashGame();
            return fallbackToNBT(mob);
        }
    }

}
