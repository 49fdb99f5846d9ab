package com.torledor.bacchanalianmobs.dynamicdifficulty.event;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.dynamicdifficulty.defaultdifficulty.DefaultDifficultyConfigHandler;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.ChangeDifficultyPoints;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * Gives each logged-in server player a points value and pushes it to the client.
 */
public class PlayerLoginEvent {

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {

        if (event.player == null) {
            return;
        }

        // Only server-side players carry the persistent data and can be synced.
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }

        NBTTagCompound persistentData = PlayerTag.getPersistent(event.player);

        if (persistentData == null) {
            return;
        }

        // if NBT isn't set yet
        if (persistentData.func_74764_b("BacchanalianMobs_Difficulty_PlayerDifficultyPoints") == false) {
            // A missing points tag starts at the default of the first matching Default_Difficulty
            // rule; an existing value is never overwritten on later logins.
            persistentData.func_74780_a("BacchanalianMobs_Difficulty_PlayerDifficultyPoints",
                    DefaultDifficultyConfigHandler.getDefaultDifficulty(EntityPlayerDataProvider.getProvider(event.player)));
        }

        // Ensure the client receives the current point value
        ChangeDifficultyPoints.syncOnClient(event.player);

    }
}
