/*
 * Clears per-player raid lord data in the persistent tag on the server when a player dies,
 * respawns or changes dimension, each step gated by a module flag in CommonConfig. Death and
 * respawn both reset the lord spawn compounds and empty the NextMobWillBeLord compound. Respawn
 * first copies waiting cached tags back through PlayerJoinWorld.syncNBTWithCache. A dimension
 * change only resets the lord spawn compounds, and death also removes the player's beacon when the
 * sight module is on.
 */
package com.torledor.bacchanalianmobs.etc.events.player;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.sight.XRayFromPlayer;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * This class handles player events, for example;
 * death, respawn & changing dimension
 */
public class PlayerEvents
{
    @SubscribeEvent
    public void playerDeath(LivingDeathEvent event)
    {
        // Every living death reaches this handler, so the entity is checked for null and for the
        // world flag, and then for being a player, before any tag is touched.
        if (event.getEntity() != null && !event.getEntity().field_70170_p.field_72995_K)
        {
            if (event.getEntity() instanceof EntityPlayer)
            {
                EntityPlayer player = (EntityPlayer) event.getEntity();
                NBTTagCompound playerNBT = PlayerTag.getPersistent(player);

                if (CommonConfig.enableLordsModule)
                {
                    resetLordSpawnSpecificData(playerNBT);
                    clearBanCauseTooFarTag(playerNBT);
                }

                if (CommonConfig.enableSightModule)
                {
                    XRayFromPlayer.removePlayerBeaconAfterDeath(player);
                }
            }
        }
    }

    @SubscribeEvent
    public void playerRespawn(PlayerEvent.PlayerRespawnEvent event)
    {
        if (event.player != null && !event.player.field_70170_p.field_72995_K)
        {
            EntityPlayer player = event.player;
            NBTTagCompound playerNBT = PlayerTag.getPersistent(player);

            if (CommonConfig.enableLordsModule)
            {
                // The cache sync runs before the resets, so if either lord key is among the
                // waiting tags, the fresh compounds written next replace it.
                PlayerJoinWorld.syncNBTWithCache(player);

                resetLordSpawnSpecificData(playerNBT);
                clearBanCauseTooFarTag(playerNBT);
            }
        }
    }

    @SubscribeEvent
    public void changeDimension(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        if (event.player != null && !event.player.field_70170_p.field_72995_K)
        {
            EntityPlayer player = event.player;
            NBTTagCompound playerNBT = PlayerTag.getPersistent(player);

            if (CommonConfig.enableLordsModule)
            {
                // Unlike death and respawn, a dimension change leaves the NextMobWillBeLord
                // compound as it is.
                resetLordSpawnSpecificData(playerNBT);
            }
        }
    }

    /**
     * Stores a new empty compound under both lord keys, whether or not they existed before, so
     * later readers see them empty.
     */
    public static void resetLordSpawnSpecificData(NBTTagCompound playerNBT)
    {
        NBTTagCompound lordCompressionTag = new NBTTagCompound();
        playerNBT.func_74782_a("BacchanalianMobs_Raid_LordCompression", lordCompressionTag);

        NBTTagCompound preferredDistancesLordTag = new NBTTagCompound();
        playerNBT.func_74782_a("BacchanalianMobs_Raid_PreferredDistances", preferredDistancesLordTag);
    }

    /**
     * Empties the nested compound in place but keeps its key, so the key stays present; when the
     * key is absent nothing happens.
     */
    public static void clearBanCauseTooFarTag(NBTTagCompound playerNBT)
    {
        if (playerNBT.func_74764_b("BacchanalianMobs_Raid_NextMobWillBeLord"))
        {
            NBTTagCompound tag = playerNBT.func_74775_l("BacchanalianMobs_Raid_NextMobWillBeLord");

            // iterate over a copy, since keys are removed from the live key set
            for (String key : new ArrayList<>(tag.func_150296_c()))
            {
                tag.func_82580_o(key);
            }
        }
    }
}
