/*
 * Turns a spawned mob into a "lord" and keeps the data and side effects of that status in step.
 * The makeLordData overloads choose a level, abilities and buffs and return a CustomMobLord.
 * applyLordDataToMob turns that into a Lord, scales the mob's attributes, writes the lord compound
 * into the mob's entity NBT, sets the hide flags, records the mob in the per-dimension registry
 * and sends a packet to players. restoreLord rebuilds a Lord from a saved compound and runs the
 * same steps, skipping attribute scaling unless the mob is a hydra clone. Static maps shared with
 * LordEvents and MobSpawnEventHandler are keyed by EntityKey and filled as side effects of these
 * calls.
 */
package com.torledor.bacchanalianmobs.lords;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaa.TemporaryDebug;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.identifier.TimeBasedUniqueKey;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobLord;
import com.torledor.bacchanalianmobs.etc.datastorage.RaidSpecificLordConfig;
import com.torledor.bacchanalianmobs.etc.events.MobSpawnEventHandler;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.ability.AbilityHydra;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityManager;
import com.torledor.bacchanalianmobs.lords.buff.main.BuffManager;
import com.torledor.bacchanalianmobs.lords.buff.main.EnumBuffType;
import com.torledor.bacchanalianmobs.lords.buff.main.LordBuff;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;
import com.torledor.bacchanalianmobs.lords.event.LordEvents;
import com.torledor.bacchanalianmobs.lords.network.ClientLordDataPacket;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordLevelMode;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordSpawnType;

import it.unimi.dsi.fastutil.bytes.Byte2ByteOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;

import static com.torledor.bacchanalianmobs.BacchanalianMobs.debug;

/**
 * All state is static and shared by every caller. ALL_LORDS maps a dimension id to the set of
 * time-based unique keys of the lords in it. Entries are only ever added here, by
 * addLordToCollection, and are read by isLord.
 */
@SuppressWarnings("EntityEquality")
public class LordsMain
{
    //world dimension, EntityTimeAndLocUnique
    private static final Int2ObjectOpenHashMap<LongOpenHashSet> ALL_LORDS = new Int2ObjectOpenHashMap<>();

    /**
     * Every lord NBT key starts with this prefix. restoreLord and getLordLevel spell out the same
     * prefix inside string literals such as "BacchanalianMobs_LORD_LordLevel", so a change here
     * must be made there too.
     */
    public static final String LORD_NBT_PREFIX = "BacchanalianMobs_LORD_";

    public static final String LORD_DATA_NBT_TAG = LORD_NBT_PREFIX + "LordDataAll";
    public static final String HIDE_FOR_CLIENTS_NBT_TAG = LORD_NBT_PREFIX + "HideForClients";
    public static final String SHOW_ONLY_PARTICLES_NBT_TAG = LORD_NBT_PREFIX + "OnlyParticles";

    public static final Map<EntityKey, Float> LORDS_WITH_REGENERATION = new HashMap<>();

    /**
     * Holds seconds of entity age, not world time. It is filled by updateLastDamageTookTimeStamp,
     * and restoreLord refills it from NBT after a reload.
     */
    public static final Map<EntityKey, Long> LORD_LAST_TIMESTAMP_DAMAGE_TOOK = new HashMap<>();

    public static final String LORD_LAST_TIMESTAMP_DAMAGE_TOOK_NBT_TAG = LORD_NBT_PREFIX + "LastTimeStampDamageTook";

    /**
     * Used both as the exclusive bound for random levels and as the upper clamp in makeLordData,
     * so lords range from 1 to 6.
     */
    public static final byte MAX_LORD_LEVEL = (byte)6;

    //Lord System methods

    //NBT utils and tags encapsulation start
    public static boolean isLordDataHiddenForClients(EntityLiving mob)
    {
        NBTTagCompound lordTag = getLordTag(mob);

        // A missing tag and a tag stored as false both give false, so the hidden state is only on
        // when the flag was explicitly written.
        return lordTag.func_74764_b(HIDE_FOR_CLIENTS_NBT_TAG) && lordTag.func_74767_n(HIDE_FOR_CLIENTS_NBT_TAG);
    }

    /**
     * Gives the same result as the one-argument form; the answer comes only from the mob's NBT and
     * not from the passed Lord.
     */
    public static boolean isLordDataHiddenForClients(EntityLiving mob, Lord lordData)
    {
        NBTTagCompound lordTag = getLordTag(mob);

        return lordTag.func_74764_b(HIDE_FOR_CLIENTS_NBT_TAG) && lordTag.func_74767_n(HIDE_FOR_CLIENTS_NBT_TAG);
    }

    /** Should Lord data be hidden for clients and only show particles instead?
     * @param mob Mob which will be tested
     * @return true = Hide Lord data from clients and show particles instead
     */
    public static boolean showOnlyParticlesForClients(EntityLiving mob)
    {
        NBTTagCompound lordTag = getLordTag(mob);

        return lordTag.func_74764_b(SHOW_ONLY_PARTICLES_NBT_TAG) && lordTag.func_74767_n(SHOW_ONLY_PARTICLES_NBT_TAG);
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it once written.
     */
    public static void hideLordDataForMob(EntityLiving mob)
    {
        NBTTagCompound lordTag = getLordTag(mob);

        lordTag.func_74757_a(HIDE_FOR_CLIENTS_NBT_TAG, true);
    }

    public static void markShowParticlesWhenHiddenForMob(EntityLiving mob)
    {
        NBTTagCompound lordTag = getLordTag(mob);

        lordTag.func_74757_a(SHOW_ONLY_PARTICLES_NBT_TAG, true);
    }

    public static NBTTagCompound getLordTag(EntityLiving mob)
    {
        // The hide and particle flags live in this same lord compound, which is why callers write
        // them after saveLordDataToNBT stores the compound.
        return mob.getEntityData().func_74775_l(LORD_DATA_NBT_TAG);
    }
    //NBT utils end


    public static boolean isLord(EntityLiving mob)
    {
        // A mob counts as a lord only when its time-based unique key is in the set for its current
        // dimension. A dimension with no lords yet has no entry, so it returns false without
        // creating one.
        if(ALL_LORDS.containsKey(mob.field_71093_bK))
        {
            return ALL_LORDS.get(mob.field_71093_bK).contains(TimeBasedUniqueKey.getTBUK(mob));
        }
        else
        {
            return false;
        }
    }

    public static byte getLordLevel(EntityLiving mob)
    {
        // Reads the level as a byte, while restoreLord reads the same key as an int.
        return mob.getEntityData().func_74775_l(LORD_DATA_NBT_TAG).func_74771_c("BacchanalianMobs_LORD_LordLevel");
    }

    //////// GENERATE LORDS PART ///////

    @SuppressWarnings("SameParameterValue")
    public static void makeSpecificLord(EntityLiving mob, EntityPlayer targetPlayer, String[] abilities)
    {
        // The level equals the number of requested abilities, and DEBUG_SPECIFIC gets no +1. An
        // empty array gives level 0, makeLordData returns null and applyLordDataToMob does
        // nothing. Eight names are clamped to level 6.
        CustomMobLord lordData = makeLordData(mob, abilities.length, CachedPlayerData.getDataForPlayer(targetPlayer), LordSpawnType.DEBUG_SPECIFIC, LordLevelMode.DEBUG_SPECIFIC, Float.MIN_VALUE, Float.MIN_VALUE, false, false, false, null, null, true, abilities);

        applyLordDataToMob(mob, lordData);
    }

    @SuppressWarnings("SameParameterValue")
    public static void makeRandomLordRandomLevel(EntityLiving mob, EntityPlayer targetPlayer)
    {
        // nextInt(6) yields 0 to 5, and the DEBUG spawn type adds 1 inside makeLordData, giving
        // levels 1 to 6. For example, a roll of 5 becomes 6.
        int level = mob.field_70170_p.field_73012_v.nextInt(MAX_LORD_LEVEL);
        CustomMobLord lordData = makeLordData(mob, level, CachedPlayerData.getDataForPlayer(targetPlayer), LordSpawnType.DEBUG, LordLevelMode.DEBUG, Float.MIN_VALUE, Float.MIN_VALUE, false, false, false, null, null, true);

        applyLordDataToMob(mob, lordData);
    }

    /**
     * Forwards with debugSpawn false and no specific abilities.
     */
    public static CustomMobLord makeLordData(EntityLiving mob, int level, CachedPlayerData targetPlayerData, LordSpawnType spawnType, LordLevelMode levelMode, float levelMultiplied, float spawnMultiplied, boolean hideLordData, boolean showParticlesWhenHidden, boolean dynamicCompressionEnabled, @Nullable String dynamicCompressionRule, @Nullable RaidSpecificLordConfig raidConfig)
    {
        return makeLordData(mob, level, targetPlayerData, spawnType, levelMode, levelMultiplied, spawnMultiplied, hideLordData, showParticlesWhenHidden, dynamicCompressionEnabled, dynamicCompressionRule, raidConfig, false);
    }

    public static CustomMobLord makeLordData(EntityLiving mob, int level, CachedPlayerData targetPlayerData, LordSpawnType spawnType, LordLevelMode levelMode, float spawnMultiplier, float levelMultiplier, boolean hideLordData, boolean showParticlesWhenHidden, boolean dynamicCompressionEnabled, @Nullable String dynamicCompressionRule, @Nullable RaidSpecificLordConfig raidConfig, boolean debugSpawn)
    {
        return makeLordData(mob, level, targetPlayerData, spawnType, levelMode, spawnMultiplier, levelMultiplier, hideLordData, showParticlesWhenHidden, dynamicCompressionEnabled, dynamicCompressionRule, raidConfig, debugSpawn, null);
    }

    public static CustomMobLord makeLordData(EntityLiving mob, int level, CachedPlayerData targetPlayerData, LordSpawnType spawnType, LordLevelMode levelMode, float spawnMultiplier, float levelMultiplier, boolean hideLordData, boolean showParticlesWhenHidden, boolean dynamicCompressionEnabled, @Nullable String dynamicCompressionRule, @Nullable RaidSpecificLordConfig raidConfig, boolean debugSpawn, @Nullable String[] specificAbilities)
    {
        if(spawnType == LordSpawnType.DEBUG_SPECIFIC && debug) System.out.println("This is specific lord spawn!");

        // A mob that already carries a lord compound is never converted again; callers get null,
        // which applyLordDataToMob ignores.
        if(mob.getEntityData().func_74764_b(LORD_DATA_NBT_TAG))
        {
            if(debug)
            {
                EntityPlayer player = mob.field_70170_p.func_152378_a(targetPlayerData.uuid);
                if(player != null) player.func_145747_a(new TextComponentString("This mob is already a lord!"));
            }

            return null;
        }

        // DEBUG callers pass a zero-based level, so it is shifted to one-based here.
        if(spawnType == LordSpawnType.DEBUG) level = level + 1;

        // This check runs after the DEBUG increment and before the clamp.
        if(level <= 0)
        {
            if(debug) System.out.println("Error - level is 0 or less! It is " + level);

            return null;
        }

        // Values above the cap are clamped rather than rejected; a requested level 9 becomes 6.
        if(level > MAX_LORD_LEVEL) level = MAX_LORD_LEVEL;

        if(debug) System.out.println("makeRandomLord called.");
        if(debug) System.out.println("Mob: " + mob + " // level: " + level + " // target player: " + (targetPlayerData != null ? targetPlayerData.name : "NULL"));

        List<AbilityBase> abilities;

        ////Generate abilities list
        if(spawnType == LordSpawnType.DEBUG_SPECIFIC && specificAbilities != null)
        {
            // Ability names are matched against every registered class instead of being looked up
            // through AbilityManager's random selection.
            abilities = new ArrayList<>();

            try
            {
                // The outer loop runs over classes, so the result follows registry order, not the
                // order of specificAbilities. A name listed twice yields two separate instances of
                // that class.
                for(Class<? extends AbilityBase> clazz : AbilityManager.getAllClasses())
                {
                    for(String abilityName : specificAbilities)
                    {
                        // Only the requested name is lowercased with the root locale; it must
                        // equal processAbilityName for the class exactly. Unknown names are
                        // skipped without notice.
                        if(abilityName.toLowerCase(Locale.ROOT).equals(AbilityBase.processAbilityName(clazz)))
                        {
                            AbilityBase ability = clazz.newInstance();
                            abilities.add(ability);
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // Abilities found before the exception stay in the list, so a partial list can
                // still be returned.
                System.err.println("Unable to get specific abilities! See below:");
                ex.printStackTrace();
            }
        }
        else
        {
            try
            {
                abilities = AbilityManager.getAbilitiesForLord(mob, level, targetPlayerData, raidConfig);
            }
            catch (Exception e)
            {
                System.err.println("Unable to get abilities for lord! See below:");
                e.printStackTrace();

                // A null list travels into the CustomMobLord, and applyLordDataToMob then rejects
                // that object through TemporaryDebug.invalidCustomMobLord.
                abilities = null;
            }
        }

        ////Generate buffs list
        List<LordBuff> buffs = null;

        // Specific debug lords get an empty buff list, so they receive no attribute scaling.
        if(spawnType == LordSpawnType.DEBUG_SPECIFIC)
        {
            buffs = new ArrayList<>();
        }
        else
        {
            try
            {
                // Receives the ability list, which is null if ability selection failed. If this
                // throws, buffs stays null and the result is rejected in the same way later.
                buffs = BuffManager.getBuffsForLord(mob, level, targetPlayerData, abilities);
            }
            catch (Exception e)
            {
                System.err.println("Unable to get buffs for lord! See below:");
                e.printStackTrace();
            }
        }

        // The level narrows to a byte, which is safe because of the clamp to 1 to 6.
        // targetPlayerData is dereferenced here without a null check.
        return new CustomMobLord((byte)level, abilities, buffs, spawnType, levelMode, spawnMultiplier, levelMultiplier, hideLordData, showParticlesWhenHidden, dynamicCompressionEnabled, dynamicCompressionRule, raidConfig, targetPlayerData.name);
    }

    /** Applies selected Lord Data from CustomMobLord object to mob. If you generate external CustomMobLord, you can save new custom BacchanalianMobs Lord to mob this way.
     * @param mob Mob to apply.
     * @param lordData Custom mob Lord Data.
     */
    @SuppressWarnings("ForLoopReplaceableByForEach")
    public static void applyLordDataToMob(EntityLiving mob, CustomMobLord lordData)
    {
        // Accepts the null that makeLordData returns for an existing lord or a level of 0 or less,
        // and does nothing.
        if(lordData == null) return;

        if(lordData.abilities == null || lordData.buffs == null)
        {
            TemporaryDebug.invalidCustomMobLord(lordData, mob);
            return;
        }

        //sort abilities
        lordData.abilities = sortLordAbilities(lordData.abilities, mob);

        //Create lord data from custom mob lord object
        Lord lordForMob = new Lord(lordData.level, lordData.abilities, lordData.buffs, lordData.targetPlayerName, lordData.spawnType, lordData.levelMode, lordData.hideLordData, lordData.showParticlesWhenHidden);

        // The steps run in a fixed order. applyLord scales attributes and may drop abilities that
        // refuse to apply, so the saved NBT and the client packet list only the abilities that
        // were applied. The hide flags go into the compound after it is saved.
        applyLord(lordForMob, mob, false);

        saveLordDataToNBT(lordForMob, mob);

        processHiddenData(lordForMob, mob);

        // Without this registration isLord would report false for the new lord.
        addLordToCollection(lordForMob, mob);

        syncDataOnClient(lordForMob, mob);
    }

    /**When Lord data is saved into mob, apply the need attributes based on hide properties of lordData<br>
     * This method expects Lord data to be saved to mob's NBT memory!
     * @param lordForMob Lord data of the mob.
     * @param mob Mob.
     */
    private static void processHiddenData(Lord lordForMob, EntityLiving mob)
    {
        // The two flags are independent. A mob can carry the particle flag without the hide flag,
        // and syncDataOnClient then ignores the particle flag.
        if(lordForMob.hideLordData)
        {
            hideLordDataForMob(mob);
        }
        if(lordForMob.showParticlesWhenHidden)
        {
            markShowParticlesWhenHiddenForMob(mob);
        }
    }

    ////Apply lord + get lord data from mob
    @SuppressWarnings({"ConstantConditions"})
    public static void restoreLord(NBTTagCompound lordTag, EntityLiving mob)
    {
        // Non-clone restore, so attribute buffs are not reapplied.
        restoreLord(lordTag, mob, false);
    }

    public static void restoreLord(NBTTagCompound lordTag, EntityLiving mob, boolean isHydraClone)
    {
        ////Restore lord level
        int level = lordTag.func_74762_e("BacchanalianMobs_LORD_LordLevel");

        // Enum fields are stored as bytes and turned back into enum constants through
        // SerializableEnum.fromByte.
        String targetPlayerName = lordTag.func_74779_i("BacchanalianMobs_LORD_LordTargetPlayer");
        LordSpawnType spawnType = SerializableEnum.fromByte(LordSpawnType.class, lordTag.func_74771_c("BacchanalianMobs_LORD_LordSpawnType"));
        LordLevelMode levelMode = SerializableEnum.fromByte(LordLevelMode.class, lordTag.func_74771_c("BacchanalianMobs_LORD_LordLevelMode"));

        ////Restore abilities
        List<AbilityBase> abilities;

        try
        {
            List<String> abilityNames = new ArrayList<>();

            // Each child compound of the abilities tag is turned into an ability name, and
            // AbilityManager then builds fresh instances from those names. The order follows the
            // compound's key iteration, and sortLordAbilities then filters the list.
            for(String key : lordTag.func_74775_l("BacchanalianMobs_LORD_LordAbilities").func_150296_c())
            {
                abilityNames.add(AbilityBase.fromNBT(lordTag.func_74775_l("BacchanalianMobs_LORD_LordAbilities").func_74775_l(key)));
            }

            abilities = AbilityManager.getAbilityListByNames(abilityNames);
        }
        catch (InstantiationException | IllegalAccessException e)
        {
            // Reflection failures while rebuilding abilities abort the whole restore as an
            // unchecked exception.
            throw new RuntimeException(e);
        }

        ////Restore buffs
        List<LordBuff> buffs = new ArrayList<>();

        try
        {
            // Each saved buff entry stores a "Level" int and a "Type" byte.
            for(String key : lordTag.func_74775_l("BacchanalianMobs_LORD_LordBuffs").func_150296_c())
            {
                int buffLevel = lordTag.func_74775_l("BacchanalianMobs_LORD_LordBuffs").func_74775_l(key).func_74762_e("Level");

                EnumBuffType buffType = SerializableEnum.fromByte(EnumBuffType.class, lordTag.func_74775_l("BacchanalianMobs_LORD_LordBuffs").func_74775_l(key).func_74771_c("Type"));

                // The first buff class mapped to the stored type wins. A type with no matching
                // class is skipped without notice.
                for(Class<? extends LordBuff> buffClass : BuffManager.allBuffClasses.keySet())
                {
                    if(BuffManager.allBuffClasses.get(buffClass) == buffType)
                    {
                        // Every buff class must expose a public constructor taking a single int
                        // level; without one this throws.
                        Constructor<? extends LordBuff> constructor = buffClass.getConstructor(int.class);

                        LordBuff buff = constructor.newInstance(buffLevel);

                        buffs.add(buff);

                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // A single try wraps the whole loop, so one failing entry stops every later buff from
            // being restored while the ones before it are kept.
            e.printStackTrace();
        }



        ////Generate Lord data from these input objects
        ////Enable temporary hydra clone if needed
        if(isHydraClone)
        {
            // Only the first AbilityHydra is marked as a clone.
            for(AbilityBase ability : abilities)
            {
                if(ability instanceof AbilityHydra)
                {
                    ((AbilityHydra) ability).isClone = true;
                    break;
                }
            }
        }

        ////sort abilities
        abilities = sortLordAbilities(abilities, mob);

        // The hide settings come from flags already stored in the mob's NBT and not from the
        // restored compound values.
        Lord lordForMob = new Lord(level, abilities, buffs, targetPlayerName, spawnType, levelMode, isLordDataHiddenForClients(mob), showOnlyParticlesForClients(mob));

        // A hydra clone is a fresh entity, so its buffs are applied to attributes (restoreMode
        // false). A reloaded lord skips scaling, which avoids multiplying an already scaled value
        // a second time.
        applyLord(lordForMob, mob, !isHydraClone);

        // Only a clone writes its lord compound to NBT, since a reloaded mob already carries one.
        // In both branches the collection entry, hide flags and client sync are refreshed.
        if(isHydraClone)
        {
            saveLordDataToNBT(lordForMob, mob);
            addLordToCollection(lordForMob, mob);
            processHiddenData(lordForMob, mob);

            syncDataOnClient(lordForMob, mob);
        }
        else
        {
            addLordToCollection(lordForMob, mob);
            processHiddenData(lordForMob, mob);

            syncDataOnClient(lordForMob, mob);
        }

        //Restore time stamp when mob took damage last
        if(!LORD_LAST_TIMESTAMP_DAMAGE_TOOK.containsKey(EntityKey.getKey(mob)))
        {
            // An entry already in memory is kept; the NBT value only fills the gap after a reload.
            if(mob.getEntityData().func_74764_b(LORD_LAST_TIMESTAMP_DAMAGE_TOOK_NBT_TAG))
            {
                LORD_LAST_TIMESTAMP_DAMAGE_TOOK.put(EntityKey.getKey(mob), mob.getEntityData().func_74763_f(LORD_LAST_TIMESTAMP_DAMAGE_TOOK_NBT_TAG));
            }

        }
    }

    ///Apply Lord data to mob
    private static void applyLord(Lord lordData, EntityLiving mob, boolean restoreMode)
    {
        //Save lord data
        EntityKey key = EntityKey.getKey(mob);
        // Only the first snapshot per entity is kept; later calls for the same key leave the
        // stored compound unchanged.
        if(!MobSpawnEventHandler.LORD_DATA_FOR_MOBS.containsKey(key))
        {
            MobSpawnEventHandler.LORD_DATA_FOR_MOBS.put(key, lordData.toNBT());
        }

        if(lordData == null)
        {
            if(debug) System.out.println("Lord data is null!");
            return;
        }

        if(debug) System.out.println("Apply lord called. Lord level: " + lordData.level + " // target player: " + (lordData.targetPlayer != null ? lordData.targetPlayer : "NULL!") + " // spawn type: " + lordData.spawnType.toString() + " // level mode: " + lordData.levelMode.toString() + " buffs: " + Arrays.toString(lordData.buffs.toArray()) + " // abilities: " + Arrays.toString(lordData.abilities.toArray()));

        ////Apply buffs
        {
            // One counter is shared by all buff cases. Each case resets it to 0 when it finishes,
            // so the next buff starts counting from the first multiplier.
            int i = 0;

            for(LordBuff buff : lordData.buffs)
            {
                switch (buff.type)
                {
                    case HEALTH:
                    {
                        if(!restoreMode)
                        {
                            //Get mob original health
                            double baseMaxHealth = mob.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b();

                            float mult=1f;
                            // The multiplier is the product of the first buffLevel entries of the
                            // configured list for this buff type. For example, with entries [1.5,
                            // 2.0, 3.0] and level 2 it is 1.5 × 2.0 = 3.0. If the list is shorter
                            // than the level, it uses the whole list.
                            for(float eachLevel : LordsConfigHandler.getBuffMultipliersForLevels(buff.type))
                            {
                                if(i < buff.buffLevel)
                                {
                                    mult *= eachLevel;
                                    i++;
                                    continue;
                                }
                                else
                                {
                                    break;
                                }
                            }

                            // With a base of 20 and a multiplier of 3.0, the new maximum is 60.
                            float newHealth = (float) (baseMaxHealth * mult);

                            mob.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(newHealth);
                            // The current health is set to the new maximum, so a lord spawns at
                            // full health.
                            mob.func_70606_j(newHealth);

                            i=0;
                        }
                        break;
                    }
                    case MOVEMENT_SPEED:
                    {
                        if(!restoreMode)
                        {
                            // Starts at 1 so the speed result stays a plain multiplier of the base
                            // value.
                            float newMovementSpeed = 1; //This is based on original movement speed value; Default float is 1 so this just multiplies original movement speed of mob with this value!

                            float movementSpeedTemp = 1;
                            for(float eachLevel : LordsConfigHandler.getBuffMultipliersForLevels(buff.type))
                            {
                                if(i < buff.buffLevel)
                                {
                                    movementSpeedTemp *= eachLevel;

                                    i++;
                                    continue;
                                }
                                else
                                {
                                    break;
                                }
                            }

                            newMovementSpeed = newMovementSpeed * movementSpeedTemp;

                            //Get default movement speed of mob
                            double defaultSpeed = mob.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b();
                            mob.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(defaultSpeed * newMovementSpeed);

                            // Not every mob has the flying-speed attribute; a null instance means
                            // it is absent, and only ground speed is scaled.
                            IAttributeInstance flyingSpeedAttribute = mob.func_110148_a(SharedMonsterAttributes.field_193334_e);

                            if(flyingSpeedAttribute != null)
                            {
                                double defaultSpeedFlight = flyingSpeedAttribute.func_111125_b();
                                mob.func_110148_a(SharedMonsterAttributes.field_193334_e).func_111128_a(defaultSpeedFlight * newMovementSpeed);
                            }

                            i=0;
                        }
                        break;
                    }
                    case SIGHT:
                    {
                        if(!restoreMode)
                        {
                            //Get mob original sight range
                            double baseSight = mob.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111125_b();

                            // The same prefix-product rule as health; a SIGHT buff at level 1 uses
                            // only the first configured multiplier.
                            float sightMultTemp=1f;
                            for(float eachLevel : LordsConfigHandler.getBuffMultipliersForLevels(buff.type))
                            {
                                if(i < buff.buffLevel)
                                {
                                    sightMultTemp *= eachLevel;
                                    i++;
                                }
                                else
                                {
                                    break;
                                }
                            }

                            mob.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(baseSight * sightMultTemp);

                            i=0;
                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
        }

        // A refused ability (no config, bad values) is dropped, so no event reaches it unapplied.
        lordData.abilities.removeIf(ability -> !ability.applyAbility(mob, lordData.targetPlayer));

        //Add active buffs to map for listener to work with them
        {
            for (LordBuff buff : lordData.buffs)
            {
                // Buffs are appended to any list already held for this entity, so applying the
                // same lord twice registers each buff twice.
                LordEvents.buffsForLord.computeIfAbsent(EntityKey.getKey(mob), k -> new ArrayList<>()).add(buff);
            }
        }
    }

    @SuppressWarnings("ForLoopReplaceableByForEach")
    public static List<AbilityBase> sortLordAbilities(List<AbilityBase> abilities, EntityLiving mob)
    {
        //sort abilities
        List<AbilityBase> sorting = new ArrayList<>();

        // The loop keeps the input order of the abilities. The category keys only decide which
        // abilities stay: any ability whose class is not assignable to a key is dropped.
        for(AbilityBase ability : abilities)
        {
            ////Sort ability
            List<Class<? extends AbilityBase>> orderedKeys = new ArrayList<>(AbilityManager.allAbilitiesWithCategories.keySet());
            for(Class<? extends AbilityBase> clazz : orderedKeys)
            {
                if(clazz.isAssignableFrom(ability.getClass()))
                {
                    sorting.add(ability);
                    break;
                }
            }
        }

        // The result is also published to LordEvents under the entity's key, replacing any earlier
        // list. Callers that need the filtered list should use the returned one.
        LordEvents.abilitiesForLord.put(EntityKey.getKey(mob), sorting);

        return sorting;
    }

    ////Save lord data to NBT
    private static void saveLordDataToNBT(Lord lordData, EntityLiving mob)
    {
        // The whole lord compound is replaced, so flags written into it earlier are lost unless
        // processHiddenData runs again afterwards.
        mob.getEntityData().func_74782_a(LORD_DATA_NBT_TAG, lordData.toNBT());
    }

    //Adds lord to all lords collection
    private static void addLordToCollection(Lord lordData, EntityLiving mob)
    {
        // The set for a dimension is created the first time a lord appears there.
        ALL_LORDS.computeIfAbsent(mob.field_71093_bK, k -> new LongOpenHashSet()).add(TimeBasedUniqueKey.getTBUK(mob));
    }

    public static void syncDataOnClient(Lord lordData, EntityLiving lord)
    {
        // Returns at once when the world's field_72995_K flag is set, so the packet is built and
        // sent only on the other side.
        if (lord.field_70170_p.field_72995_K) return;

        List<String> abilities = new ArrayList<>();
        for (AbilityBase ability : lordData.abilities) abilities.add(ability.abilityName);

        Byte2ByteOpenHashMap buffs = new Byte2ByteOpenHashMap();
        // Buffs are keyed by type byte; two buffs of the same type leave only the later one's
        // level.
        for(LordBuff buff : lordData.buffs) buffs.put(buff.type.getByteValue(), (byte)buff.buffLevel);

        ClientLordDataPacket syncResponse;

        // There are three outcomes: a full packet, a particles-only packet carrying the entity id
        // and level, or nothing at all when data is hidden without particles.
        if(isLordDataHiddenForClients(lord, lordData))
        {
            if (showOnlyParticlesForClients(lord))
            {
                syncResponse = ClientLordDataPacket.SHOW_ONLY_PARTICLES(lord.func_145782_y(), lordData.level);
            }
            else syncResponse = null;
        }
        else
        {
            syncResponse = new ClientLordDataPacket(lord.func_145782_y(), lordData.level, abilities, buffs);
        }

        if(syncResponse != null)
        {
            // The packet goes to every player in the server list, not only players near the lord.
            for (EntityPlayerMP player : lord.func_184102_h().func_184103_al().func_181057_v())
            {
                BacchanalianMobs.NETWORK.sendTo(syncResponse, player);
            }
        }
    }

    /**Stores when the entity last took damage, in seconds of its age.
     * @param entity Entity to whom we apply this method
     */
    public static void updateLastDamageTookTimeStamp(Entity entity)
    {
        // Integer division truncates toward zero; an age of 130 ticks is stored as 6 seconds, and
        // anything under 20 ticks is stored as 0.
        long timeStamp = (entity.field_70173_aa/20);//Get entity age in ticks and convert it to timestamp seconds

        LordsMain.LORD_LAST_TIMESTAMP_DAMAGE_TOOK.put(EntityKey.getKey(entity), timeStamp);
        entity.getEntityData().func_74772_a(LordsMain.LORD_LAST_TIMESTAMP_DAMAGE_TOOK_NBT_TAG, timeStamp);
    }
}
