/*
 * Keeps a player's x-ray HUD in step with their mob lists. It checks whether the cached or exact
 * compound is empty, sends a ChangeHUDVisibilityPacket with that result and saves the result as
 * the HUD state in persistent data. Static maps keyed by player UUID remember, for each mode, the
 * last emptiness sent and when it was sent, so an identical update within a second is dropped.
 * SetTargetAndProcessIconsNBT and TrackingAIForHUD reach the HUD through checkAttackersForPlayer,
 * and getHUDVisibilityState reads the saved state back.
 */
package com.torledor.bacchanalianmobs.sight.tracking;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;
import com.torledor.bacchanalianmobs.sight.main.SightTags;
import com.torledor.bacchanalianmobs.sight.tracking.network.ChangeHUDVisibilityPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class TrackXRayAttackers {
    /**
     * Time in milliseconds of the last throttled update per player for each mode; 0 means none has
     * been recorded yet.
     */
    private static final Map<UUID, Long> LAST_VISIBILITY_CACHED_UPDATE_TIME = new HashMap<>();
    private static final Map<UUID, Long> LAST_VISIBILITY_EXACT_UPDATE_TIME = new HashMap<>();
    private static final int MINIMUM_INTERVAL_BETWEEN_UPDATES = 1000;    //мс
    /**
     * Emptiness last sent per player for each mode; true means the list was empty and the HUD was
     * hidden.
     */
    private static final Map<UUID, Boolean> X_RAY_CACHED_VISIBILITY_STATE = new HashMap<>();
    private static final Map<UUID, Boolean> X_RAY_EXACT_VISIBILITY_STATE = new HashMap<>();


    /**
     * Picks the mode's list, creating it if it is missing. Modes other than CACHED or EXACT leave
     * tagList null, which the next overload treats as a no-op.
     */
    public static void checkAttackersForPlayer(EntityPlayer player, EnumXRayMode xRayMode) {
        NBTTagCompound persistentData = PlayerTag.getPersistent(player);
        NBTTagCompound tagList = null;

        if (xRayMode == EnumXRayMode.CACHED)
            tagList = SightTags.getCachedAttackersList(persistentData);
        else if (xRayMode == EnumXRayMode.EXACT)
            tagList = SightTags.getExactAttackersList(persistentData);
        checkAttackersForPlayer(player, tagList, xRayMode);
    }

    public static void checkAttackersForPlayer(EntityPlayer player, @Nullable NBTTagCompound tagList, EnumXRayMode xRayMode) {
        checkAttackersForPlayer(player, tagList, xRayMode, true);
    }



    /**
     * With optimization on, an update is skipped only when one was recorded before, the emptiness
     * is unchanged and less than 1000 ms have passed. For example, a list that stays non-empty,
     * updated at t=0 and again at t=400, sends once, while a change to empty at t=400 is sent at
     * once.
     */
    public static void checkAttackersForPlayer(EntityPlayer player, @Nullable NBTTagCompound tagList, EnumXRayMode xRayMode, boolean optimization) {
        if (tagList == null)
            return;
        boolean isEmpty = tagList.func_150296_c().isEmpty();

        if (optimization) {
            if (xRayMode == EnumXRayMode.CACHED) {
                // computeIfAbsent stores 0 for a new player, which fails the lastTime != 0 test,
                // so the first optimized update goes through.
                long lastTime = LAST_VISIBILITY_CACHED_UPDATE_TIME.computeIfAbsent(player.func_110124_au(), k -> 0L);
                if (lastTime != 0 &&
                    X_RAY_CACHED_VISIBILITY_STATE.containsKey(player.func_110124_au()) &&
                    isEmpty == X_RAY_CACHED_VISIBILITY_STATE.get(player.func_110124_au()) &&
                    (System.currentTimeMillis() - lastTime < MINIMUM_INTERVAL_BETWEEN_UPDATES))
                    return;

            }   else if (xRayMode == EnumXRayMode.EXACT) {
                long lastTime = LAST_VISIBILITY_EXACT_UPDATE_TIME.computeIfAbsent(player.func_110124_au(), k -> 0L);
                if (lastTime != 0 &&
                    X_RAY_EXACT_VISIBILITY_STATE.containsKey(player.func_110124_au()) &&
                    isEmpty == X_RAY_EXACT_VISIBILITY_STATE.get(player.func_110124_au()) &&
                    (System.currentTimeMillis() - lastTime < MINIMUM_INTERVAL_BETWEEN_UPDATES))
                    return;
            }
        }

        if (xRayMode == EnumXRayMode.CACHED) {
            // The timestamp is stored only for optimized calls. The emptiness is stored in every
            // case, so the next optimized call compares against what was last sent.
            if (optimization)
                LAST_VISIBILITY_CACHED_UPDATE_TIME.put(player.func_110124_au(), System.currentTimeMillis());
            X_RAY_CACHED_VISIBILITY_STATE.put(player.func_110124_au(), isEmpty);
        } else if (xRayMode == EnumXRayMode.EXACT) {
            if (optimization)
                LAST_VISIBILITY_EXACT_UPDATE_TIME.put(player.func_110124_au(), System.currentTimeMillis());
            X_RAY_EXACT_VISIBILITY_STATE.put(player.func_110124_au(), isEmpty);
        }

        NBTTagCompound persistentData = PlayerTag.getPersistent(player);
        String hudStateTag = xRayMode == EnumXRayMode.EXACT
                ? SightTags.X_RAY_MODE_EXACT_HUD_STATE_TAG
                : SightTags.X_RAY_MODE_CACHED_HUD_STATE_TAG;

        // An empty list hides the mode's HUD icons and a non-empty one shows them. The packet goes
        // out first, then the same boolean is saved under the HUD state key; the cast requires a
        // server-side player.
        if (isEmpty) {
            ChangeHUDVisibilityPacket packet = new ChangeHUDVisibilityPacket(xRayMode.getByteValue(), false);
            BacchanalianMobs.NETWORK.sendTo(packet, (EntityPlayerMP) player);
            persistentData.func_74757_a(hudStateTag, false);

        } else if (!isEmpty) {
            ChangeHUDVisibilityPacket packet = new ChangeHUDVisibilityPacket(xRayMode.getByteValue(), true);
            BacchanalianMobs.NETWORK.sendTo(packet, (EntityPlayerMP) player);
            persistentData.func_74757_a(hudStateTag, true);
        }
    }

    /**
     * Reads the saved HUD state for CACHED or EXACT. A missing key, or any other mode, gives
     * false, the same as a hidden HUD.
     */
    public static boolean getHUDVisibilityState(NBTTagCompound persistentData, EnumXRayMode xRayMode) {
        if (xRayMode == EnumXRayMode.CACHED) {
            if (persistentData.func_74764_b(SightTags.X_RAY_MODE_CACHED_HUD_STATE_TAG))
                return persistentData.func_74767_n(SightTags.X_RAY_MODE_CACHED_HUD_STATE_TAG);
        }   else if (xRayMode == EnumXRayMode.EXACT) {
            if (persistentData.func_74764_b(SightTags.X_RAY_MODE_EXACT_HUD_STATE_TAG))
                return persistentData.func_74767_n(SightTags.X_RAY_MODE_EXACT_HUD_STATE_TAG);
        }
        return false;
    }

    /**
     * Removes the mob's UUID key from the chosen list, then runs the throttled HUD refresh. Any
     * other mode removes nothing and crashes the game only when CommonConfig.debugCrashGame is
     * set.
     */
    public static void removeAttackerFromPlayerList(EntityPlayer player, EntityLivingBase attacker, EnumXRayMode xRayMode) {
        NBTTagCompound persistent = PlayerTag.getPersistent(player);
        NBTTagCompound tagList;
        if (xRayMode == EnumXRayMode.CACHED)
            tagList = SightTags.getCachedAttackersList(persistent);
        else if (xRayMode == EnumXRayMode.EXACT)
            tagList = SightTags.getExactAttackersList(persistent);
        else {
            if (CommonConfig.debugCrashGame)
                Crash.crashGame();
            return;
        }
        tagList.func_82580_o(attacker.func_110124_au().toString());
        checkAttackersForPlayer(player, tagList, xRayMode);
    }
}
