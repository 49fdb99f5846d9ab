/*
 * Counts down a safe time for players registered with an anchor position, driven by server tick
 * events. The static methods add players with the anchor they left and remove them. The remaining
 * time sits under the key in the player's "PlayerPersisted" compound. When it runs out, the player
 * is taken off the map, and if they are still near the anchor they are warned and scheduled for a
 * raid next night.
 */
package com.torledor.bacchanalianmobs.raid.scheduler.tick;

import com.torledor.bacchanalianmobs.raid.scheduler.RaidScheduler;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.Notify;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.SpawnAreaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class TravelersAnchorSafeTimeTicking {
    public static final String TRAVELERS_ANCHOR_SAFE_TIME_LEFT_NBT_TAG_NAME = "TravelersAnchor_SafeTimeLeft";

    private static final Map<EntityPlayer, BlockPos> playersWithSafeTimeInAnchorArea = new HashMap<>();

    public static void addPlayerToSafeTimeInAnchorArea(EntityPlayer player, BlockPos anchorPos){
        // Registering a player again replaces the anchor stored for them.
        playersWithSafeTimeInAnchorArea.put(player, anchorPos);
    }

    public static void removePlayerFromSafeTimeInAnchorArea(EntityPlayer player){
        playersWithSafeTimeInAnchorArea.remove(player);
    }

    public static Set<EntityPlayer> getPlayersWithSafeTimeInAnchorArea(){
        // HashMap.keySet returns a live view, so later additions and removals show up in the
        // returned set.
        return playersWithSafeTimeInAnchorArea.keySet();
    }

    byte timer = 0;
    @SubscribeEvent
    public void tickServer(TickEvent.ServerTickEvent event){
        // Subtraction runs when the pre-increment value modulo 20 is at least 1, and elapsed is
        // the incremented count. For example, from timer 0 the first call only raises it to 1, and
        // the next call subtracts 2 and sets it back to 0 while any player is listed.
        if (timer++ % 20 >= 1){
            int elapsed = timer;
            // Iterate over a copy, players are removed from the map inside the loop
            for (EntityPlayer player : new ArrayList<>(playersWithSafeTimeInAnchorArea.keySet())){
                int timeLeft = getTimeLeft(player);
                // Subtracts the ticks counted since the last reset; the count is taken before
                // the loop, so every player in the loop loses the same amount.
                timeLeft = timeLeft - elapsed;
                if (timeLeft <= 0){
                    changeTimeLeft(player, 0);
                    safeTimeIsOver(player);
                    removePlayerFromSafeTimeInAnchorArea(player);
                }
                else {
                    changeTimeLeft(player, timeLeft);
                }
                timer = 0;
            }
        }
    }

    private static int getTimeLeft(EntityPlayer player){
        // A missing compound or key reads as 0, so such a player expires on their next pass.
        return player.getEntityData().getCompoundTag("PlayerPersisted").getInteger(TRAVELERS_ANCHOR_SAFE_TIME_LEFT_NBT_TAG_NAME);
    }

    private static void changeTimeLeft(EntityPlayer player, int newValue){
        player.getEntityData().getCompoundTag("PlayerPersisted").setInteger(TRAVELERS_ANCHOR_SAFE_TIME_LEFT_NBT_TAG_NAME, newValue);
    }

    private static void safeTimeIsOver(EntityPlayer player){
        // This reads the anchor before the caller removes the player, which is why the removal
        // comes after this call.
        BlockPos playerSpawnPos = playersWithSafeTimeInAnchorArea.get(player);
        short playerDimension = (short)player.field_71093_bK;
        //Check if player is close from the last anchor from which leave happened
        if (Math.abs(playerSpawnPos.getX() - player.field_70165_t) <= SpawnAreaUtils.renderDistanceForPlayer(playerDimension) * 16 &&
                Math.abs(playerSpawnPos.getZ() - player.field_70161_v) <= SpawnAreaUtils.renderDistanceForPlayer(playerDimension) * 16){
            Notify.notifyPlayerThatAnchorsSafeTimeExpired(player);
            //Sends player into the raid
            RaidScheduler.startRaidNextNight(player);
        }
    }

}
