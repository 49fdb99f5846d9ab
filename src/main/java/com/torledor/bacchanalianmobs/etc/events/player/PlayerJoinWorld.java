/*
 * Rebuilds the server's in-memory raid state for one player from that player's persistent tag
 * whenever the player logs in, changes dimension, logs out or respawns. Each event first drops the
 * player's name from the three RaidScheduler lists. Unless the event is a logout, it then re-adds
 * an entry for each raid flag set to true, restores the chosen raid profile and re-registers
 * beacon effects for the sight module. Last, any tags waiting in CachedPlayerData are written into
 * the persistent tag, so the rebuild reads that tag as it was before the sync.
 */
package com.torledor.bacchanalianmobs.etc.events.player;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.content.effects.EffectBeacon;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.raid.config.RaidConfig;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidScheduler;
import com.torledor.bacchanalianmobs.raid.scheduler.tick.RaidSchedulerTick;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.RaidPlayerList;
import com.torledor.bacchanalianmobs.sight.XRayFromPlayer;

import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * This class handles player events, for example;
 * when the player logs on or off, dimension changed & respawn
 */
public class PlayerJoinWorld
{
    /**
     * Lowest, so the rebuild comes after RaidSchedulerEvents' own login restore and leaves one
     * raid entry.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void playerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
    {
        handlePlayerEvent(event);
    }

    @SubscribeEvent
    public void playerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        handlePlayerEvent(event);
    }

    @SubscribeEvent
    public void playerLeaveEvent(PlayerEvent.PlayerLoggedOutEvent event)
    {
        handlePlayerEvent(event);
    }

    @SubscribeEvent
    public void playerRespawn(PlayerEvent.PlayerRespawnEvent event)
    {
        handlePlayerEvent(event);
    }

    private static void handlePlayerEvent(PlayerEvent event)
    {
        // Events whose player world has field_72995_K set stop here, so the shared static lists
        // change only on the server.
        if (event.player.field_70170_p.field_72995_K)
        {
            return;
        }

        // The logout flag is worked out here so one method serves all four events, and the raid
        // lists are rebuilt before syncNBTWithCache writes into the persistent tag.
        updatePlayerRelatedData(event.player, event instanceof PlayerEvent.PlayerLoggedOutEvent);
        processWaitingEntities(event.player);
        syncNBTWithCache(event.player);
    }

    private static void updatePlayerRelatedData(EntityPlayer player, boolean loggedOut)
    {
        // The raid lists are rebuilt from the persistent tags on every event, so the player's
        // entries go first; a player who logs out gets none back.
        String name = player.func_70005_c_();
        RaidScheduler.playersWithRaid.removeIf(entry -> entry.playerName.equals(name));
        RaidScheduler.playersWithRaidNextNight.removeIf(name::equals);
        RaidScheduler.playersWithFinishedRaid.removeIf(name::equals);
        if (loggedOut)
        {
            return;
        }

        NBTTagCompound persistentTag = PlayerTag.getPersistent(player);

        // Each flag needs both the key and a true value, so a missing key counts as false; the
        // raid entry stores the dimension narrowed to a short.
        if (persistentTag.func_74764_b("BacchanalianMobs_Raid_RaidActive") &&
                persistentTag.func_74767_n("BacchanalianMobs_Raid_RaidActive"))
        {
            RaidScheduler.playersWithRaid.add(new RaidPlayerList(player.func_70005_c_(),
                    (short) player.field_71093_bK));

            // This method only ever sets anyActiveRaid, never clears it.
            if (!RaidSchedulerTick.anyActiveRaid)
            {
                RaidSchedulerTick.anyActiveRaid = true;
            }
        }
        if (persistentTag.func_74764_b("BacchanalianMobs_Raid_RaidNextNight") &&
                persistentTag.func_74767_n("BacchanalianMobs_Raid_RaidNextNight"))
        {
            RaidScheduler.playersWithRaidNextNight.add(player.func_70005_c_());
        }
        if (persistentTag.func_74764_b("BacchanalianMobs_Raid_RaidIsFinished") &&
                persistentTag.func_74767_n("BacchanalianMobs_Raid_RaidIsFinished"))
        {
            RaidScheduler.playersWithFinishedRaid.add(player.func_70005_c_());
        }
        // The profile map is not cleared at the top of this method, so a player's profile entry
        // stays in it after logout; the stored name is used both to find the config and to build
        // the profile.
        if (persistentTag.func_74764_b("BacchanalianMobs_Raid_SelectedProfile"))
        {
            RaidSchedulerTick.raidProfileForPlayer.put(player.func_70005_c_(),
                    RaidConfig.getRaidProfileFromConfig(RaidConfig.
                            raidConfigHandler.getProfileConfigByName(persistentTag.
                                    func_74779_i("BacchanalianMobs_Raid_SelectedProfile")), persistentTag.
                            func_74779_i("BacchanalianMobs_Raid_SelectedProfile"), player, player.field_70170_p));
        }

        if (CommonConfig.enableSightModule)
        {
            // Each active EffectBeacon re-registers the player with a value of (func_76458_c() +
            // 1) * 2, so 0 gives 2 and 2 gives 6; two such effects would register twice.
            for (PotionEffect effect : player.func_70651_bq())
            {
                if (effect.func_188419_a() instanceof EffectBeacon)
                {
                    XRayFromPlayer.addPlayerToBeacons(player,
                            (short) ((effect.func_76458_c() + 1) * 2));
                }
            }
        }
    }

    private static void processWaitingEntities(EntityPlayer player)
    {
    }

    /**
     * Public so PlayerEvents can call it on respawn. A null player, or a null or empty waiting
     * set, leaves the tag unchanged. Otherwise each waiting name is read from the cached compound
     * and stored under the same name in the live persistent tag.
     */
    public static void syncNBTWithCache(EntityPlayer player)
    {
        if (player == null)
        {
            return;
        }

        Set<String> tagsToSync = CachedPlayerData.getWaitingTags(player.func_110124_au());
        if (tagsToSync != null && !tagsToSync.isEmpty())
        {
            NBTTagCompound actualPersistentTag = PlayerTag.getPersistent(player);
            NBTTagCompound cachedPersistentTag = CachedPlayerData.getCachedPersistentTag(player.func_110124_au());
            for (String tagName : tagsToSync)
            {
                actualPersistentTag.func_74782_a(tagName, cachedPersistentTag.func_74781_a(tagName).func_74737_b());
            }
        }
    }
}
