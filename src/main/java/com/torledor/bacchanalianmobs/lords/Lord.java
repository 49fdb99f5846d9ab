/*
 * Holds a lord's level, abilities, buffs, target player, spawn type and level mode, and turns them
 * into one NBT compound through toNBT. Abilities and buffs each write their own NBT, which is
 * nested under a sub-compound with numbered keys. The two hide flags are not written by toNBT.
 */
package com.torledor.bacchanalianmobs.lords;

import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.buff.main.LordBuff;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordLevelMode;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordSpawnType;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Lord data: level, abilities, buffs and spawn settings, saveable to NBT
 */
public class Lord implements SaveToNBT {

    public final int level;
    public final List<AbilityBase> abilities;
    public final List<LordBuff> buffs;
    public final String targetPlayer;
    public final LordSpawnType spawnType;
    public final LordLevelMode levelMode;
    /**
     * These are the only non-final fields, and toNBT does not save either of them.
     */
    public boolean hideLordData, showParticlesWhenHidden;

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up in this
     * lord and in its saved NBT.
     */
    public Lord(int _level, List<AbilityBase> _abilities, List<LordBuff> _buffs, String _targetPlayer, LordSpawnType _type, LordLevelMode _levelMode, boolean _hideLordData, boolean _showParticlesWhenHidden) {
        this.level = _level;
        this.abilities = _abilities;
        this.buffs = _buffs;
        this.targetPlayer = _targetPlayer;
        this.spawnType = _type;
        this.levelMode = _levelMode;
        this.hideLordData = _hideLordData;
        this.showParticlesWhenHidden = _showParticlesWhenHidden;
    }

    /**
     * NBT keys for the saved Lord data
     */
    public static final String
            LORD_LEVEL_NBT_TAG = "BacchanalianMobs_LORD_LordLevel",
            LORD_SPAWN_TYPE_NBT_TAG = "BacchanalianMobs_LORD_LordSpawnType",
            LORD_LEVEL_MODE_NBT_TAG = "BacchanalianMobs_LORD_LordLevelMode",
            LORD_TARGET_PLAYER_NBT_TAG = "BacchanalianMobs_LORD_LordTargetPlayer",
            LORD_ABILITIES_NBT_TAG = "BacchanalianMobs_LORD_LordAbilities",
            LORD_BUFFS_NBT_TAG = "BacchanalianMobs_LORD_LordBuffs";


    @Override
    public NBTTagCompound toNBT() {
        // gather the tags to put all related stuff in this tag
        NBTTagCompound tag = new NBTTagCompound();
        // The level goes in as an int under its own key, next to the other scalar values in the
        // same compound.
        tag.func_74768_a(LORD_LEVEL_NBT_TAG, this.level);
        // spawnType and levelMode must be non-null, since each is dereferenced and saved as the
        // single byte from getByteValue.
        tag.func_74774_a(LORD_SPAWN_TYPE_NBT_TAG, this.spawnType.getByteValue());
        tag.func_74774_a(LORD_LEVEL_MODE_NBT_TAG, this.levelMode.getByteValue());
        tag.func_74778_a(LORD_TARGET_PLAYER_NBT_TAG, this.targetPlayer);
        // Save abilities as a compound
        NBTTagCompound abilitiesTag = new NBTTagCompound();
        String defaultNameAbility = "AbilityEntry_n";
        int index = 0;
        for (AbilityBase ability : this.abilities) {
            // The index is raised before it is used, so keys start at 1: three abilities give
            // AbilityEntry_n1 to AbilityEntry_n3, and an empty list leaves an empty compound.
            index++;
            abilitiesTag.func_74782_a(defaultNameAbility + index, ability.toNBT());
        }
        // add as tag to the main tag
        tag.func_74782_a(LORD_ABILITIES_NBT_TAG, abilitiesTag);
        // Save buffs as a compound
        NBTTagCompound buffsTag = new NBTTagCompound();
        String defaultNameBuff = "BuffEntry_n";
        int index_buff = 0;
        for (LordBuff buff : this.buffs) {
            // Buffs use their own counter, so their keys also start at BuffEntry_n1.
            index_buff++;
            buffsTag.func_74782_a(defaultNameBuff + index_buff, buff.toNBT());
        }
        // add as tag to the main tag
        tag.func_74782_a(LORD_BUFFS_NBT_TAG, buffsTag);
        // Each call builds and returns a new compound.
        return tag;
    }

}
