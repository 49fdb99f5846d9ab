package com.torledor.bacchanalianmobs.etc.datastorage;

import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

public class RaidSpecificLordConfig
{
    // Holder tag - stores all other data from this object
    // as sub-tags.
    public static final String RAID_SPECIFIC_LORD_CONFIG_TAG = "BacchanalianMobs_Raid_RaidSpecificLordConfig";

    // How this config relates to the Default config.
    public static final String OVERRIDE_MODE_TAG = "OverrideMode";

    // Whether the forced abilities are exempt from the Limits.
    public static final String FORCED_ABILITIES_OUT_OF_LIMIT_TAG = "ForcedAbilitiesOutOfLimit";

    // Whether the forced abilities should be hidden.
    // Note that this is different from the banned ones.
    public static final String HIDE_FORCED_ABILITIES_TAG = "HideForcedAbilities";

    // The list of abilities in the Raid which must always
    // be on a mob for it to be valid to be a part of the Raid.
    public static final String FORCED_ABILITIES_LIST_TAG = "ForcedAbilitiesList";

    // List of abilities which won't be valid to be picked for the
    // leveling up mob if they are on the banned list.
    public static final String BANNED_ABILITIES_LIST_TAG = "BannedAbilitiesList";

    // Modifiers (multipliers) that affect the spawn of Lords.
    public static final String MULTIPLIERS_SPAWN_LIST_TAG = "MultipliersSpawn";

    // Modifiers (multipliers) that affect the level of Lords.
    public static final String MULTIPLIERS_LEVEL_LIST_TAG = "MultipliersLevel";


    // Determines the nature of this config.
    public final OverrideMode overrideMode;


    public final List<String> forcedAbilities;
    public final List<String> bannedAbilities;

    public final boolean forcedAbilitiesOutOfLimit;
    public final boolean hideForcedAbilities;


    public RaidSpecificLordConfig(OverrideMode overrideMode, boolean forcedAbilitiesOutOfLimit,
                                  boolean hideForcedAbilities, List<String> forcedAbilities,
                                  List<String> bannedAbilities)
    {
        this.overrideMode = overrideMode;
        this.forcedAbilitiesOutOfLimit = forcedAbilitiesOutOfLimit;
        this.hideForcedAbilities = hideForcedAbilities;
        this.forcedAbilities = forcedAbilities;
        this.bannedAbilities = bannedAbilities;
    }

    /**
     * Writes everything into one sub-tag, replacing any earlier config stored under the same key.
     * An empty list is left out entirely, and the reader turns a missing list back into an empty
     * one.
     */
    public void toNBT(NBTTagCompound storage)
    {
        NBTTagCompound tag = new NBTTagCompound();

        tag.func_74774_a(OVERRIDE_MODE_TAG, OverrideMode.enumToByte(this.overrideMode));
        tag.func_74757_a(FORCED_ABILITIES_OUT_OF_LIMIT_TAG, this.forcedAbilitiesOutOfLimit);
        tag.func_74757_a(HIDE_FORCED_ABILITIES_TAG, this.hideForcedAbilities);

        // Entries are keyed "n1", "n2", ... The index is reset after the forced list so the banned
        // list also starts at "n1".
        int index = 1;
        String prefix = "n";

        if(!this.forcedAbilities.isEmpty())
        {
            NBTTagCompound forcedAbilitiesList = new NBTTagCompound();

            for(String ability : this.forcedAbilities)
            {
                forcedAbilitiesList.func_74778_a(prefix + index, ability);
                index++;
            }

            tag.func_74782_a(FORCED_ABILITIES_LIST_TAG, forcedAbilitiesList);
            index = 1;
        }

        if(!this.bannedAbilities.isEmpty())
        {
            NBTTagCompound bannedAbilitiesList = new NBTTagCompound();

            for(String ability : this.bannedAbilities)
            {
                bannedAbilitiesList.func_74778_a(prefix + index, ability);
                index++;
            }

            tag.func_74782_a(BANNED_ABILITIES_LIST_TAG, bannedAbilitiesList);
        }

        storage.func_74782_a(RAID_SPECIFIC_LORD_CONFIG_TAG, tag);
    }

    /**
     * Returns null when no config was saved, which matches the nullable raidConfig in
     * CustomMobLord.
     */
    public static RaidSpecificLordConfig getConfigFromNBT(NBTTagCompound storage)
    {
        if(!storage.func_74764_b(RAID_SPECIFIC_LORD_CONFIG_TAG))
            return null;

        NBTTagCompound tag = storage.func_74775_l(RAID_SPECIFIC_LORD_CONFIG_TAG);

        OverrideMode mode = OverrideMode.enumFromByte(tag.func_74771_c(OVERRIDE_MODE_TAG));

        boolean forcedAbilities = tag.func_74767_n(FORCED_ABILITIES_OUT_OF_LIMIT_TAG);
        boolean hideForcedAbilities = tag.func_74767_n(HIDE_FORCED_ABILITIES_TAG);

        List<String> forcedAbilitiesTEMP = new ArrayList<>();

        if(tag.func_74764_b(FORCED_ABILITIES_LIST_TAG))
        {
            // The keys come back in the compound's own key order, not by number, so list order may
            // differ from the order written; only membership should be relied on.
            for(String key : tag.func_74775_l(FORCED_ABILITIES_LIST_TAG).func_150296_c())
                forcedAbilitiesTEMP.add(tag.func_74775_l(FORCED_ABILITIES_LIST_TAG).func_74779_i(key));
        }

        List<String> bannedAbilitiesTEMP = new ArrayList<>();

        if(tag.func_74764_b(BANNED_ABILITIES_LIST_TAG))
        {
            for(String key : tag.func_74775_l(BANNED_ABILITIES_LIST_TAG).func_150296_c())
                bannedAbilitiesTEMP.add(tag.func_74775_l(BANNED_ABILITIES_LIST_TAG).func_74779_i(key));
        }

        return new RaidSpecificLordConfig(mode, forcedAbilities, hideForcedAbilities,
                forcedAbilitiesTEMP, bannedAbilitiesTEMP);
    }

    @Override
    public String toString()
    {
        return "LordConfigForRaid. Override mode: " + this.overrideMode + ", forced abilities: " +
                this.forcedAbilities + ", banned abilities: " + this.bannedAbilities +
                ", forced abilities out of limit? " + this.forcedAbilitiesOutOfLimit + ", hide forced abilities? " +
                this.hideForcedAbilities;
    }
}
