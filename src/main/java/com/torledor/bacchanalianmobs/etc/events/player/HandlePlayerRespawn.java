/*
 * Reacts on the server to a player respawning, other than after leaving the End, with two
 * independent steps, each gated by a config flag. It schedules a raid for the next night when the
 * player has a delayed raid and stands within the spawn area. It also takes back one death-bound
 * temporary health boost while the player's persistent tag still counts any.
 */
package com.torledor.bacchanalianmobs.etc.events.player;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.content.items.utils.HealthBoostUtils;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidScheduler;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.IsPlayerWithinSpawnArea;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class HandlePlayerRespawn
{
    /**
     * LOW priority places this handler after handlers of default priority on the same event bus.
     */
    @SubscribeEvent (priority = EventPriority.LOW)
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event)
    {
        if (!event.isEndConquered() && !event.player.field_70170_p.field_72995_K)
        {
            if (CommonConfig.enableRaidsModule)
            {
                // The instanceof check guards the cast in trigger, and all three conditions must
                // hold before a raid is scheduled.
                if (event.player instanceof EntityPlayerMP &&
                        RaidScheduler.isDelayedRaidForPlayer(event.player) &&
                        IsPlayerWithinSpawnArea.isPlayerWithinSpawnArea(event.player))
                {
                    trigger((EntityPlayerMP) event.player);
                }
            }

            if (CommonConfig.enableHealthBoostModule)
            {
                if (event.player instanceof EntityPlayerMP && PlayerTag.getPersistent(event.player).func_74764_b("DeathTempHpBoosts"))
                {
                    short count = PlayerTag.getPersistent(event.player).func_74765_d("DeathTempHpBoosts");

                    // A stored count of zero or less leaves health untouched; for example a count
                    // of 3 becomes 2, and one boost is worth 2.0 both in the attribute and in
                    // AdditionalHealthAmount_sum, so a sum of 10.0 becomes 8.0.
                    if (count > 0)
                    {
                        event.player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a
                                (event.player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() - 2.0D);
                        // Health is set only after the attribute is lowered, so it is taken from
                        // the already reduced value.
                        event.player.func_70606_j(event.player.func_110138_aP());

                        count--;
                        PlayerTag.getPersistent(event.player).func_74777_a("DeathTempHpBoosts", count);
                        PlayerTag.getPersistent(event.player).func_74776_a("AdditionalHealthAmount_sum", PlayerTag.getPersistent(event.player).func_74760_g("AdditionalHealthAmount_sum") - 2.0F);

                        HealthBoostUtils.onDeathHealthLostMessage(event.player);
                    }
                }
            }
        }
    }

    /**
     * Only reached once every respawn check has passed; the debug line prints before the raid is
     * scheduled.
     */
    private static void trigger(EntityPlayerMP player)
    {
        if (BacchanalianMobs.debug)
        {
            System.out.println("Trigger due to player: " + player.func_70005_c_() + " being in area");
        }

        RaidScheduler.startRaidNextNight(player);
    }
}
