/*
 * When the difficulty becomes peaceful, empties the exact and cached X-ray attacker lists stored
 * in each listed player's persistent data, then reruns TrackXRayAttackers.checkAttackersForPlayer
 * on each emptied list. The handler runs at low priority and ignores every other difficulty. It
 * relies on SightTags to find both lists inside the tag that PlayerTag.getPersistent returns.
 */
package com.torledor.bacchanalianmobs.sight.tracking.event;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;
import com.torledor.bacchanalianmobs.sight.main.SightTags;
import com.torledor.bacchanalianmobs.sight.tracking.TrackXRayAttackers;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.event.DifficultyChangeEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class DifficultyChange {

    // method that called when the difficultyChangeEvent is fired
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onDifficultyChanged(DifficultyChangeEvent event) {
        if (event.getDifficulty() == EnumDifficulty.PEACEFUL) {
            try {
                // The players come from the running server instance. If that lookup or any later
                // step throws, the catch prints the trace and the loop ends, so players after the
                // failing one keep their lists.
                for (EntityPlayer player : FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al()
                        .func_181057_v()) {
                    // gets the player data
                    NBTTagCompound player_data = PlayerTag.getPersistent(player);
                    // gets information about all exact attackers for the player
                    NBTTagCompound attackers_list_tag = SightTags.getExactAttackersList(player_data);

                    // clears the information about all attackers for the player
                    for (String name : new ArrayList<>(attackers_list_tag.func_150296_c())) {
                        // Names are read from a copied ArrayList, so removing entries from the tag
                        // does not change the collection being iterated.
                        attackers_list_tag.func_82580_o(name);
                    }
                    // The check runs only after the list is emptied, so it sees no exact
                    // attackers; the final false is passed through to TrackXRayAttackers.
                    TrackXRayAttackers.checkAttackersForPlayer(player, attackers_list_tag,
                            EnumXRayMode.EXACT, false);

                    // The same clear-then-check sequence repeats for the cached list, reusing the
                    // variable.
                    attackers_list_tag = SightTags.getCachedAttackersList(player_data);

                    // clears the information about all attackers for the player
                    for (String name : new ArrayList<>(attackers_list_tag.func_150296_c())) {
                        attackers_list_tag.func_82580_o(name);
                    }
                    TrackXRayAttackers.checkAttackersForPlayer(player, attackers_list_tag,
                            EnumXRayMode.CACHED, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
