/*
 * Holds the NBT key names that the sight feature uses in a player's persistent data, and gets or
 * creates the two mob-list compounds under those keys. Each list maps a mob's UUID string to true;
 * an empty compound means no mob of that mode is tracked against the player.
 */
package com.torledor.bacchanalianmobs.sight.main;

import net.minecraft.nbt.NBTTagCompound;

public class SightTags {
    public static final String TARGET_NAME_TAG = "BacchanalianMobs_TargetName";                         //String:   имя цели существа

    public static final String XRAY_MODE_TAG = "BacchanalianMobs_XRayMode";
    public static final byte XRAY_MODE_EXACT = 1;
    public static final byte XRAY_MODE_CACHED = 2;

    public static final String X_RAY_MODE_CACHED_HUD_STATE_TAG = "BacchanalianMobs_XRayModeCachedHUDState";            //Boolean:  состояние отображения иконок на XRAY HUD
    public static final String X_RAY_MODE_EXACT_HUD_STATE_TAG = "BacchanalianMobs_XRayModeExactHUDState";              //Boolean:  состояние отображения иконок на XRAY HUD
    public static final String X_RAY_MODE_CACHED_ATTACKERS_LIST_TAG = "BacchanalianMobs_XRayAttackersList_Cached";     //List<String,Boolean>: список существ, их UUID
    public static final String X_RAY_MODE_EXACT_ATTACKERS_LIST_TAG = "BacchanalianMobs_XRayAttackersList_Exact";

    /**
     * Returns the stored cached-mode compound when func_74764_b finds the key. Otherwise it stores
     * a new empty compound under the key first, so the key exists on later calls.
     */
    public static NBTTagCompound getCachedAttackersList (NBTTagCompound persistentData){
        if (persistentData.func_74764_b(X_RAY_MODE_CACHED_ATTACKERS_LIST_TAG))
            return persistentData.func_74775_l(X_RAY_MODE_CACHED_ATTACKERS_LIST_TAG);
        else {
            NBTTagCompound attackersList = new NBTTagCompound();
            persistentData.func_74782_a(X_RAY_MODE_CACHED_ATTACKERS_LIST_TAG, attackersList);
            return attackersList;
        }
    }

    /**
     * Same get-or-create as getCachedAttackersList, for the exact-mode key.
     */
    public static NBTTagCompound getExactAttackersList (NBTTagCompound persistentData){
        if (persistentData.func_74764_b(X_RAY_MODE_EXACT_ATTACKERS_LIST_TAG))
            return persistentData.func_74775_l(X_RAY_MODE_EXACT_ATTACKERS_LIST_TAG);
        else {
            NBTTagCompound attackersList = new NBTTagCompound();
            persistentData.func_74782_a(X_RAY_MODE_EXACT_ATTACKERS_LIST_TAG, attackersList);
            return attackersList;
        }
    }

}
