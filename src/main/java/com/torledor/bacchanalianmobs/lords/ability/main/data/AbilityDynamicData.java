package com.torledor.bacchanalianmobs.lords.ability.main.data;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

/**
 * An utility class used for managing the Ability Dynamic Data
 */
public class AbilityDynamicData
{
    /**
     * Prefix used by every ability in their "enableMode_abilityName" string.
     */
    public static final String ENABLE_MODE_PREFIX = "enableMode_";

    /**
     * Used for dynamic ability data
     */
    public static final String DYNAMIC_DATA_NBT_TAG = "BacchanalianMobs_LordAbilities_DynamicData_";

    /**
     * Nbt tag string for saving player air.
     */
    public static final String LAST_AIR_NBT_TAG = DYNAMIC_DATA_NBT_TAG + "LastAir";

    /**
     * Get the ability enableMode value
     *
     * @param mob        the mob with the ability
     * @param abilityName the ability that is check
     * @return the stored enableMode, 0 if none was stored yet
     */
    public static byte getAbilityMode(EntityLiving mob, String abilityName)
    {
        // if not exist, create the dynamic data
        if (!mob.getEntityData().func_74764_b(DYNAMIC_DATA_NBT_TAG))
        {
            // The wrapper compound is created on first read so the lookups below never read from a
            // missing tag.
            mob.getEntityData().func_74782_a
                    (DYNAMIC_DATA_NBT_TAG, new NBTTagCompound());
        }

        byte enableMode = 0;
        
	        // A missing mode is written back as 0, so afterwards every ability that has been
	        // queried once has an explicit entry.
	        if	(!mob.getEntityData().func_74775_l(DYNAMIC_DATA_NBT_TAG).func_74764_b(ENABLE_MODE_PREFIX + abilityName))
	        {
	            mob.getEntityData().func_74775_l(DYNAMIC_DATA_NBT_TAG).func_74774_a
	                    (ENABLE_MODE_PREFIX + abilityName, enableMode);
	        }
		 else
		 	{
		    // Only reached when the key exists, so the stored byte is returned unchanged.
		    enableMode = mob.getEntityData().func_74775_l(DYNAMIC_DATA_NBT_TAG).func_74771_c(ENABLE_MODE_PREFIX + abilityName);
			}

        return enableMode;
    }

    /**
     * This method should be called every time an enableMode change.
     * It save the data immediately.
     *
     * @param mob        the mob with the changing ability
     * @param abilityName the ability that is change
     * @param abilityMode        the value to set the ability
     */
    public static void saveAbilityMode(EntityLiving mob, String abilityName, byte abilityMode)
    {
        // No existence check here: this assumes getAbilityMode already created the wrapper
        // compound for this mob.
        mob.getEntityData().func_74775_l(DYNAMIC_DATA_NBT_TAG).func_74774_a
                (ENABLE_MODE_PREFIX + abilityName, abilityMode);
    }


    /**
     * Returns an integer containing the player air if the player has dynamic
     * data else return defaultValue.
     *
     * @param player The player to get the data from.
     * @param defaultValue Default value to return if not present.
     * @return Default value or the player data.
     */
    public static int getAirFromPlayerNBT(EntityPlayerMP player, int defaultValue)
    {
        // Air is kept under the persisted player sub-compound rather than on the entity directly,
        // so it is separate from mob ability data.
        NBTTagCompound persistentTag = player.getEntityData().
                func_74775_l("PlayerPersisted");

        // Checking the key first lets the caller's default stand in for "never saved", since a
        // plain integer read would give 0.
        if (!persistentTag.func_74764_b(LAST_AIR_NBT_TAG))
        {
            return defaultValue;
        }

        return persistentTag.func_74762_e(LAST_AIR_NBT_TAG);
    }

    /**
     * Writes the player air into the expected NBT key.
     *
     * @param player The player to write the data to.
     * @param amount The integer to save.
     */
    public static void writeAirToPlayerNBT(EntityPlayerMP player, int amount)
    {
        NBTTagCompound persistentTag = player.getEntityData().
                func_74775_l("PlayerPersisted");

        persistentTag.func_74768_a(LAST_AIR_NBT_TAG, amount);
        player.getEntityData().func_74782_a("PlayerPersisted", persistentTag);
    }
}
