/*
 * Sends each raid-scheduler notice to one player as a chat message. Three notices carry fixed
 * English text. Two carry translation keys, so their wording comes from the language files instead
 * of the code. None of them keeps state, and the caller decides when each one is sent.
 */
package com.torledor.bacchanalianmobs.raid.scheduler.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

public class Notify {

    public static void notifyPlayerAboutRaidTonight(EntityPlayer player) {

        player.func_145747_a(new TextComponentString("Raid is coming!"));
    }

    public static void notifyPlayerAboutDelayedRaidByArea(EntityPlayer player) {

        player.func_145747_a(new TextComponentString("You are too far from your spawn point, raid will be delayed"));
    }

    public static void notifyPlayerAboutDelayedRaidNextNight(EntityPlayer player) {

        player.func_145747_a(new TextComponentTranslation("message.bacchanalianmobs.delayedRaidNextNight"));
    }

    public static void notifyPlayerThatAnchorsSafeTimeExpired(EntityPlayer player) {

        player.func_145747_a(new TextComponentTranslation("message.bacchanalianmobs.travelersAnchorSafeTimeExpired"));
    }

    public static void unableToStartDelayedRaidCauseProfile(EntityPlayer player) {

        player.func_145747_a(new TextComponentString("Unable to start delayed raid for you: you have no raid profile"));
    }
}
