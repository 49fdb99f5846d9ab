package com.torledor.bacchanalianmobs.etc.events;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.WorldCachedPlayersData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.datastructures.set.RandomElement;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.ai.RotateBodyAndHeadAI;
import com.torledor.bacchanalianmobs.ai.TaskReseter;
import com.torledor.bacchanalianmobs.breakblocks.BreakBlocksSpawnHandler;
import com.torledor.bacchanalianmobs.breakblocks_new.InitBreakBlocks;
import com.torledor.bacchanalianmobs.entityconfig.main.EntityConfigSpawnHandler;
import com.torledor.bacchanalianmobs.equipment.EquipmentConfigHandler;
import com.torledor.bacchanalianmobs.equipment.EquipmentSpawnHandler_OLD_CLASS;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEffect;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEquipment;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobFeatures;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobHealth;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobLord;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillaring;
import com.torledor.bacchanalianmobs.etc.datastorage.DefaultMobData;
import com.torledor.bacchanalianmobs.etc.datastorage.RaidSpecificLordConfig;
import com.torledor.bacchanalianmobs.etc.proxy.CommonProxy;
import com.torledor.bacchanalianmobs.etc.satellite.SatelliteMob;
import com.torledor.bacchanalianmobs.etc.satellite.SatelliteType;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKeyLong;
import com.torledor.bacchanalianmobs.etc.utils.player.FindNearestPlayer;
import com.torledor.bacchanalianmobs.features.FeaturesSpawnHandler;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.lords.ability.AbilityHydra;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.event.LordEvents;
import com.torledor.bacchanalianmobs.lords.spawn.LordSpawnEvent;
import com.torledor.bacchanalianmobs.lords.spawn.etc.LordSpawnInputData;
import com.torledor.bacchanalianmobs.pathfinding.EntityPathPriority;
import com.torledor.bacchanalianmobs.pathfinding.main.SetCustomNavigator;
import com.torledor.bacchanalianmobs.pathfinding.old.ladder.SetLadderAI;
import com.torledor.bacchanalianmobs.pillarbreaking.PillarBreakingSpawnHandler;
import com.torledor.bacchanalianmobs.pillaring.PillaringSpawnHandler;
import com.torledor.bacchanalianmobs.raid.config.RaidConfig;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;
import com.torledor.bacchanalianmobs.reaching.main.AdvancedTargetReachingMain;
import com.torledor.bacchanalianmobs.sight.NearbyBeaconEntityAI;
import com.torledor.bacchanalianmobs.sight.config.SightConfig;
import com.torledor.bacchanalianmobs.transport.TransportSpawnHandler;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;
import com.torledor.bacchanalianmobs.transport.config.TransportConfigHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.commons.lang3.tuple.Pair;

public class EntityJoin {

    /**
     * Key in the mob's entity data that receives the chosen target player's name once player data
     * is found; the value is the name field of the CachedPlayerData picked in onEntityJoinWorld.
     */
    public static final String NATURAL_SPAWN_TARGET_PLAYER_NAME = "BacchanalianMobs_TargetPlayerName_NaturalSpawn";
    /**
     * Boolean entity-data flag written at the end of a completed join. When it reads true, the
     * join is treated as a rejoin: shouldCancel returns false, the raid health multiplier counts
     * as 1.0, and a mob with saved Lord data is restored rather than passed to the natural Lord
     * roll.
     */
    public static final String TAG_PROCESSED = "BacchanalianMobs_ThisEntityAlreadyProcessed";

    /**
     * Minion satellites that joined before their owner, grouped by the owner key parsed from the
     * minion's own tag. applyCustomDataToMob looks up this map with the owner's key once that
     * owner has its Lord data applied.
     */
    public static final Map<EntityKeyLong, List<EntityLiving>> WAITING_MINIONS = new HashMap<>();
    /**
     * Hydra clones waiting for their host, grouped the same way; each one is passed to
     * processHydraClone once the host's Lord data is applied.
     */
    public static final Map<EntityKeyLong, List<EntityLiving>> WAITING_HYDRA_CLONES = new HashMap<>();
    /**
     * Snapshot of each mob's max health, potions, armour, held items and AI task set, taken before
     * any module edits them and keyed by EntityKey. A later join of a mob with an equal key
     * replaces the earlier entry.
     */
    public static final Map<EntityKey, DefaultMobData> DEFAULT_DATA_FOR_MOBS = new HashMap<>();

    /**
     * HIGH priority lets this handler see the spawn, and cancel it, before handlers at normal
     * priority. Cancelling the join event keeps the entity out of the world.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {

        // Client-side joins, denied results, missing or dead entities and anything that is not an
        // EntityLiving stop here. The order of the checks in invalidEvent is what makes the cast
        // to EntityLiving below valid.
        if (invalidEvent(event)) return;

        // Every player present in this world is pushed into the world's player cache before the
        // target search. The cache then holds their current data when it is consulted below for
        // offline names and for the fallback pick.
        WorldCachedPlayersData cachedPlayers = WorldCachedPlayersData.get(event.getWorld());
        for (EntityPlayer player : event.getWorld().field_73010_i) cachedPlayers.updatePlayerLazy(player);

        // 1 - Initialization
        Entity entity = event.getEntity();
        EntityLiving livingEntity = (EntityLiving) entity;
        // Registry name of the entity type, in namespace:path form, used as the lookup key for
        // each module's per-mob configuration.
        String entityID = EntityList.func_191301_a(entity).toString();
        EntityKey key = EntityKey.getKey(livingEntity);
        World world = event.getWorld();
        // Raid mobs carry this tag. They bypass the MobList filter just below and take the raid
        // merge branch of each module later on. A non-raid mob for which passForMob returns true
        // gets no processing and no processed tag.
        boolean raidMob = livingEntity.getEntityData().func_74764_b("BacchanalianMobs_Raid_RaidMob");

        // Skip non-Raid mobs that are filtered out by the mob list
        if (!raidMob && MobList.passForMob(entityID)) {
            return;
        }

        if (BacchanalianMobs.debug) {
            System.out.println("[" + event.getClass().getSimpleName() + "] Entity: " + livingEntity.func_70005_c_() + "; Position: " + (int) livingEntity.field_70165_t + ", " + (int) livingEntity.field_70163_u + ", " + (int) livingEntity.field_70161_v + "; Unique Key: " + key.toString());
        }

        // Satellite Mob - check if this is a weakened satellite
        SatelliteType satelliteType = SatelliteMob.getSatelliteStatus(livingEntity);
        // A weakened satellite gets no natural Lord roll and no natural transport config. In each
        // final block below, the natural result is used as the fallback only for non-raid mobs
        // that are not weakened satellites.
        boolean weakenedSatellite = satelliteType.isWeakenedSatellite();
        // Stays false for non-satellites. When true, it also keeps natural equipment and scaling
        // health from being computed for this mob.
        boolean minion = false;

        // Process satellite mobs
        if (satelliteType.isSatellite()) {

            EntityKeyLong ownerKey = null;

            // Check if this is a Minion cloned from a LORD
            minion = livingEntity.getEntityData().func_74764_b("BacchanalianMobs_LORD_Minion");
            // The owner is looked up by the long key stored in the minion's tag. If the owner is
            // not in the world yet, the minion is queued under that key; otherwise
            // processSatelliteMinion is called at once.
            if (minion) {
                ownerKey = getOwnerKey(livingEntity, "BacchanalianMobs_LORD_Minion");
                Entity owner = EntityKeyLong.getEntityFromKey(ownerKey, world);
                if (owner == null) {
                    List<EntityLiving> waitingMinions = WAITING_MINIONS.computeIfAbsent(ownerKey, k -> new ArrayList<>());
                    waitingMinions.add(livingEntity);
                } else {
                    processSatelliteMinion(livingEntity, (EntityLiving) owner);
                }
            }

            // Check if this is a Hydra clone
            boolean hydraClone = livingEntity.getEntityData().func_74764_b("BacchanalianMobs_LORD_ThisIsHydraClone");
            // Same lookup for Hydra clones. A clone whose host is present gets the host's Hydra
            // entry and stored Lord NBT right away; otherwise it waits in WAITING_HYDRA_CLONES
            // until the host's Lord data is applied.
            if (hydraClone) {
                ownerKey = getOwnerKey(livingEntity, "BacchanalianMobs_LORD_ThisIsHydraClone");
                Entity owner = EntityKeyLong.getEntityFromKey(ownerKey, world);
                if (owner == null) {
                    List<EntityLiving> waitingHydraClones = WAITING_HYDRA_CLONES.computeIfAbsent(ownerKey, k -> new ArrayList<>());
                    waitingHydraClones.add(livingEntity);
                } else {
                    processHydraClone(livingEntity, (EntityLiving) owner);
                }
            }
        }

        // Get target player
        CachedPlayerData playerData = null;
        // Filled by the assigned-name lookup, the nearest-player search or the draw from the cache
        // below.
        EntityPlayer targetPlayer = null;

        String targetPlayerName = null;
        // Check if a target player was assigned to this mob
        if (livingEntity.getEntityData().func_74764_b("BacchanalianMobs_TargetPlayerForMob")) {
            // An assigned name is first looked up among online players, and the world's cache is
            // asked for saved data under that name only if the player is offline. At most one of
            // targetPlayer and playerData is set by this block.
            targetPlayerName = livingEntity.getEntityData().func_74779_i("BacchanalianMobs_TargetPlayerForMob");
            targetPlayer = world.func_73046_m().func_184103_al().func_152612_a(targetPlayerName);
            if (targetPlayer == null) {
                playerData = cachedPlayers.getPlayerDataFromCache(targetPlayerName);
            }
        }

        // The nearest player becomes the target when no name was assigned, or when the assigned
        // name is neither online nor cached. From here on, playerData is non-null only if it came
        // from the cache, and in that case targetPlayer stays null.
        if (playerData == null && targetPlayer == null) targetPlayer = FindNearestPlayer.findNearestPlayer(livingEntity, world);

        if (playerData == null) {

            // An online target's data is built from the live player entity.
            if (targetPlayer != null) {
                playerData = CachedPlayerData.getDataForPlayer(targetPlayer);

            } else {
                // No player entity was found, so one is drawn from all cached players of the
                // world. Players failing isSuitableByOnlineTime go to oldPlayers, unless the cache
                // holds exactly one player, who then always counts as suitable. Example: a cache
                // of three players where one fails the check gives two suitable candidates and one
                // old one; with none suitable, the draw falls back to the old players; with an
                // empty cache, playerData stays null.
                Set<CachedPlayerData> suitablePlayers = new HashSet<>();
                Set<CachedPlayerData> oldPlayers = new HashSet<>();

                List<CachedPlayerData> worldCachedPlayers = cachedPlayers.getSortedByDistanceXZ(entity.field_70165_t, entity.field_70161_v);

                for (CachedPlayerData aPlayerDataFromWorld : worldCachedPlayers) {

                    if (worldCachedPlayers.size() != 1 && !aPlayerDataFromWorld.isSuitableByOnlineTime()) {
                        oldPlayers.add(aPlayerDataFromWorld);
                        continue;
                    }
                    suitablePlayers.add(aPlayerDataFromWorld);
                }

                if (!suitablePlayers.isEmpty()) {
                    playerData = RandomElement.getRandomElement(suitablePlayers, livingEntity);

                } else if (playerData == null && suitablePlayers.isEmpty()) {

                    if (!oldPlayers.isEmpty()) {
                        if (oldPlayers.size() != 1 && BacchanalianMobs.debug) {
                            System.out.println("Could not find data for a player who was online recently. Old player data will be used.");
                        }
                        playerData = RandomElement.getRandomElement(oldPlayers, livingEntity);
                    }
                }
            }
        }

        // This null is reachable when no player is online and the cache is empty. Later code then
        // passes null player data to the modules, and the final Lord step for non-raid mobs is
        // skipped.
        if (playerData == null) {
            if (BacchanalianMobs.debug) {
                System.err.println("Player data is null! Entity: " + livingEntity + " This is either unexpected behavior, or it is behavior that is possible for mobs that are spawned too early right after creation a new world.");
            }
        } else {
            if (BacchanalianMobs.debug) {
                System.out.println("Data of the target player: " + playerData);
            }
            // Saves the chosen name in the mob's own entity data, so it is kept with the entity.
            livingEntity.getEntityData().func_74778_a(NATURAL_SPAWN_TARGET_PLAYER_NAME, playerData.name);
        }

        // Only a first join can be cancelled, because shouldCancel returns false once the
        // processed tag is set. A cancelled mob returns before its snapshot is stored and before
        // the processed tag is written.
        if (shouldCancel(livingEntity, entityID, raidMob, world, playerData, targetPlayer)) {

            if (BacchanalianMobs.debug) {
                System.out.println(event.getClass().getSimpleName() + " was canceled for this mob");
            }

            event.setCanceled(true);
            return;
        }

        // Raid mobs carry their own Lord settings in entity data; for non-raid mobs this stays
        // null in every processLordSpawnSECOND call.
        RaidSpecificLordConfig raidSpecificLordConfig = null;
        if (raidMob) {
            raidSpecificLordConfig = RaidSpecificLordConfig.getConfigFromNBT(livingEntity.getEntityData());
        }

        // Store the initial state
        float defaultHP = (float) livingEntity.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b();
        // The snapshot is taken before any module touches the mob. defaultHP is the base value of
        // the max-health attribute, while currentHP is the live health, which can be lower and is
        // used later to keep the same health ratio.
        float currentHP = livingEntity.func_110143_aJ();
        Collection<PotionEffect> defaultPotions = livingEntity.func_70651_bq();
        List<ItemStack> defaultArmor = new ArrayList<>();
        for (ItemStack itemStack : livingEntity.func_184193_aE()) {
            defaultArmor.add(itemStack);
        }
        ItemStack defaultMainHand = livingEntity.func_184614_ca();
        ItemStack defaultOffHand = livingEntity.func_184592_cb();
        Set<EntityAITasks.EntityAITaskEntry> defaultAITasks = livingEntity.field_70714_bg.field_75782_a;
        DefaultMobData defaultMobData = new DefaultMobData(defaultHP, defaultPotions, defaultArmor, defaultMainHand, defaultOffHand, defaultAITasks);
        DEFAULT_DATA_FOR_MOBS.put(key, defaultMobData);

        LordSpawnInputData naturalConfig = null;
        // The natural Lord input is computed only on the first join of a mob without saved Lord
        // data, and never for weakened satellites. naturalConfig is only the input; the final Lord
        // is produced further down.
        if (CommonConfig.enableLordsModule && !weakenedSatellite && !livingEntity.getEntityData().func_74764_b("BacchanalianMobs_LORD_LordDataAll") && !livingEntity.getEntityData().func_74764_b(TAG_PROCESSED)) {
            // Make this mob to be a Lord by natural spawn (it is also may be lesser Lord if this is a satellite)
            naturalConfig = LordSpawnEvent.processLordSpawnSECOND(livingEntity, entityID, world, targetPlayer, raidSpecificLordConfig);
        }

        // A rejoining mob that holds Lord data and was processed before is restored from its saved
        // Lord tag. Hydra clones are excluded here because processHydraClone restores them from
        // the host's stored NBT instead.
        if (CommonConfig.enableLordsModule && !weakenedSatellite && livingEntity.getEntityData().func_74764_b("BacchanalianMobs_LORD_LordDataAll") && livingEntity.getEntityData().func_74764_b(TAG_PROCESSED) && !AbilityHydra.isClone(livingEntity)) {
            LordsMain.restoreLord(LordsMain.getLordTag(livingEntity), livingEntity);
        }

        TransportConfig transportConfigNatural = null;
        if (CommonConfig.enableTransportModule && !weakenedSatellite) {
            transportConfigNatural = TransportConfigHandler.getTransportConfig(livingEntity, entityID);
        }

        // Apply NearbyBeaconEntityAI to the original entity according rules in the Sight Config
        if (CommonConfig.enableSightModule && SightConfig.enableBeaconsFinderForMob(livingEntity, entityID)) {
            if (BacchanalianMobs.debug) {
                System.out.println("Base sight value for this entity (" + entityID + ") is: " + livingEntity.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111125_b());
            }
            // The beacon finder goes into the target-task list at priority 7. It receives the
            // mob's dimension id cast to short and the base value of its follow-range attribute.
            livingEntity.field_70715_bh.func_75776_a(7, new NearbyBeaconEntityAI(livingEntity, world, (short) livingEntity.field_71093_bK, (float) livingEntity.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111125_b()));

        }

        CustomMobFeatures featuresNatural = null;
        CustomMobFeatures featuresRaid = null;
        if (CommonConfig.enableFeaturesModule) {
            // Each natural module result below is also computed for raid mobs, because the
            // MIX_PREFER modes in the final blocks combine it with the raid result.
            featuresNatural = FeaturesSpawnHandler.processFeatures(livingEntity, entityID);
        }

        CustomMobEquipment equipmentNatural = null;
        if (CommonConfig.enableEquipmentModule && !minion) {
            // Equipment is rolled against the chosen player's data, which may be null. Minions get
            // no natural equipment.
            equipmentNatural = EquipmentConfigHandler.processEquipment(livingEntity, entityID, playerData);
        }

        CustomMobBreaking breakingNatural = null;
        CustomMobBreaking breakingRaid = null;
        if (CommonConfig.enableBreakBlocksModule) {
            breakingNatural = BreakBlocksSpawnHandler.processBreakBlocks(livingEntity, entityID);
        }

        CustomMobPillaring pillaringNatural = null;
        CustomMobPillaring pillaringRaid = null;
        if (CommonConfig.enablePillaringModule) {
            pillaringNatural = PillaringSpawnHandler.processPillaring(livingEntity);
        }

        CustomMobPillarBreaking pillarBreakingNatural = null;
        if (CommonConfig.enablePillarBreakingModule) {
            pillarBreakingNatural = PillarBreakingSpawnHandler.processPillarBreaking(livingEntity);
        }

        // Get Potion Effects & Health
        List<CustomMobEffect> effectsNatural = new ArrayList<>();
        // Raid effects are read only later, and only when a raid mob's effects mode is not
        // NATURAL_ONLY.
        List<CustomMobEffect> effectsRaid = null;
        if (CommonConfig.enableEntityConfigModule) {
            // processEntityConfig fills effectsNatural in place and is told whether this is a
            // rejoin. The list stays empty when the module is off.
            EntityConfigSpawnHandler.processEntityConfig(livingEntity, livingEntity.getEntityData().func_74764_b(EntityJoin.TAG_PROCESSED), effectsNatural);
        }

        CustomMobHealth healthNatural = null;
        CustomMobHealth healthRaid = null;
        if (CommonConfig.enableEntityConfigModule && CommonProxy.scalingPropsConfig != null && !minion) {
            // Scaling starts from the snapshot's defaultHP and needs the loaded scaling config.
            // Minions are skipped, so healthNatural stays null for them.
            healthNatural = EntityConfigSpawnHandler.processScalingProps(livingEntity, entityID, CommonProxy.scalingPropsConfig, defaultMobData.defaultHP, livingEntity.getEntityData().func_74764_b(EntityJoin.TAG_PROCESSED));
        } else {
            if (BacchanalianMobs.debug) {
                System.out.println("Skipping Scaling Props");
            }
        }

        // FINALS
        CustomMobLord customMobLordFinal = null;
        // Final Lord for raid mobs, chosen by the mode stored under the Lord config key.
        // NATURAL_ONLY reuses the natural input. RAID_ONLY uses only the modifier looked up by the
        // profile name and mob spawn name stored on the mob. The two MIX_PREFER modes pass the
        // combination from LordSpawnInputData.processPrefer, which favours the raid side when
        // preferRaid is true.
        if (raidMob && CommonConfig.enableLordsModule) {

            OverrideMode lordMode = OverrideMode.enumFromByte(livingEntity.getEntityData(), "BacchanalianMobs_Raid_Config_Lord");
            if (lordMode == OverrideMode.NATURAL_ONLY) {
                customMobLordFinal = LordSpawnEvent.processLordSpawnSECOND(livingEntity, entityID, world, null, playerData, naturalConfig, raidSpecificLordConfig);

            } else {
                // Create the Raid config
                LordSpawnInputData raidConfig = new LordSpawnInputData(RaidConfig.raidConfigHandler.getLordModifierFromSpecificMobSpawn(livingEntity.getEntityData().func_74779_i("BacchanalianMobs_Raid_RaidProfileName"), livingEntity.getEntityData().func_74779_i("BacchanalianMobs_Raid_MobSpawnName")));

                String spawnTypeRuleName_Raid = null;

                boolean mixPreferMode = false;
                boolean preferRaid = false;

                switch (lordMode) {
                    case RAID_ONLY:
                        customMobLordFinal = LordSpawnEvent.processLordSpawnSECOND(livingEntity, entityID, world, spawnTypeRuleName_Raid, playerData, raidConfig, raidSpecificLordConfig);
                        break;
                    case MIX_PREFER_NATURAL:
                        mixPreferMode = true;
                        preferRaid = false;
                        break;
                    case MIX_PREFER_RAID:
                        mixPreferMode = true;
                        preferRaid = true;
                        break;
                    default:
                        break;
                }

                if (mixPreferMode) {
                    customMobLordFinal = LordSpawnEvent.processLordSpawnSECOND(livingEntity, entityID, world, spawnTypeRuleName_Raid, playerData, LordSpawnInputData.processPrefer(naturalConfig, raidConfig, preferRaid), raidSpecificLordConfig);
                }
            }

        } else if (CommonConfig.enableLordsModule && !weakenedSatellite && playerData != null) {
            // A non-raid mob gets a final Lord only when player data exists and it is not a
            // weakened satellite. On a rejoin, naturalConfig is still null at this point.
            customMobLordFinal = LordSpawnEvent.processLordSpawnSECOND(livingEntity, entityID, world, null, playerData, naturalConfig, raidSpecificLordConfig);
        }

        CustomMobHealth customMobHealthFinal = null;
        // Final health for raid mobs. Example with defaultHP 20 and a stored multiplier of 1.5 on
        // a first join: RAID_ONLY gives 30, and MIX with a natural scaled health of 40 gives 60.
        // On a rejoin the multiplier is 1.0, so RAID_ONLY gives 20.
        if (raidMob && CommonConfig.enableEntityConfigModule) {

            OverrideMode healthMode = OverrideMode.enumFromByte(livingEntity.getEntityData(), "BacchanalianMobs_Raid_Config_HealthBoost");

            if (healthMode == OverrideMode.NATURAL_ONLY) {
                // Natural only - do nothing
                customMobHealthFinal = healthNatural;

            } else {

                // Without a natural scaling result, the natural side equals the default, so MIX
                // then scales defaultHP, for example 20 * 1.5 = 30.
                if (healthNatural == null) healthNatural = new CustomMobHealth(defaultHP, defaultHP);

                // Read the Raid health multiplier. A rejoining mob already carries it in its saved
                // max-health attribute, so it is not applied again.
                float raidMult = wasEntityJoinProcessedBefore(livingEntity) ? 1.0F : livingEntity.getEntityData().func_74775_l("BacchanalianMobs_Raid_Config_HealthBoost").func_74760_g("ModifiedHealthMult");
                float finalHealth;

                switch (healthMode) {
                    case RAID_ONLY:
                        finalHealth = defaultHP * raidMult;
                        break;
                    case MIX:
                        finalHealth = healthNatural.customMobHealth * raidMult;
                        break;
                    case MIX_PREFER_NATURAL:
                    case MIX_PREFER_RAID:
                    default:
                        finalHealth = defaultHP;
                }
                // The result keeps defaultHP as its default value, so applyCustomDataToMob can
                // rescale current health against it.
                customMobHealthFinal = new CustomMobHealth(defaultHP, finalHealth);
            }

        } else if (CommonConfig.enableEntityConfigModule && !weakenedSatellite) {
            customMobHealthFinal = healthNatural;
        }

        List<CustomMobEffect> customMobEffectsFinal = new ArrayList<>();
        // Final effects for raid mobs. RAID_ONLY takes the raid list alone, and the two MIX_PREFER
        // modes call getPrefer with the preferred list first.
        if (raidMob && CommonConfig.enableEntityConfigModule) {

            boolean mixPreferMode = false;
            boolean preferRaid = false;

            // Each module's mode is read from a byte stored under that module's raid config key in
            // the mob's entity data.
            OverrideMode effectsMode = OverrideMode.enumFromByte(livingEntity.getEntityData(), "BacchanalianMobs_Raid_Config_Effects");
            if (effectsMode == OverrideMode.NATURAL_ONLY) {
                // Natural only - do nothing (add nothing)
                customMobEffectsFinal = effectsNatural;

            } else {
                // Read the Raid effects
                effectsRaid = CustomMobEffect.readFromNBT(livingEntity.getEntityData().func_74775_l("BacchanalianMobs_Raid_Config_Effects"));

                switch (effectsMode) {
                    case RAID_ONLY:
                        customMobEffectsFinal = effectsRaid;
                        break;
                    case NATURAL_ONLY:
                        break;
                    case MIX_PREFER_NATURAL:
                        mixPreferMode = true;
                        preferRaid = false;
                        break;
                    case MIX_PREFER_RAID:
                        mixPreferMode = true;
                        preferRaid = true;
                        break;
                    case MIX:
                    default:
                        break;
                }

                if (mixPreferMode) {
                    if (preferRaid) {
                        customMobEffectsFinal = CustomMobEffect.getPrefer(effectsRaid, effectsNatural);

                    } else {
                        customMobEffectsFinal = CustomMobEffect.getPrefer(effectsNatural, effectsRaid);
                    }
                }
            }

        } else if (CommonConfig.enableEntityConfigModule && !weakenedSatellite) {
            customMobEffectsFinal = effectsNatural;
        }

        CustomMobEquipment customMobEquipmentFinal = null;
        // Final equipment for raid mobs. The raid config stores pairs of strings, which
        // getEquipmentFromRaidConfig resolves against the mob into equipment. Unlike the other
        // modules, processPrefer here takes both sides in a fixed order plus the preferRaid flag.
        if (raidMob && CommonConfig.enableEquipmentModule) {

            OverrideMode equipmentMode = OverrideMode.enumFromByte(livingEntity.getEntityData(), "BacchanalianMobs_Raid_Config_Equipment");

            if (equipmentMode == OverrideMode.NATURAL_ONLY) {
                // Natural only - do nothing
                customMobEquipmentFinal = equipmentNatural;

            } else {

                // Read the Raid config
                List<Pair<String, String>> appointments = CustomMobEquipment.readFromNBT(livingEntity.getEntityData().func_74775_l("BacchanalianMobs_Raid_Config_Equipment"));
                CustomMobEquipment equipmentRaid = EquipmentSpawnHandler_OLD_CLASS.getEquipmentFromRaidConfig(livingEntity, appointments);

                if (equipmentMode == OverrideMode.RAID_ONLY) {
                    customMobEquipmentFinal = equipmentRaid;

                } else {

                    boolean mixPreferMode = false;
                    boolean preferRaid = false;

                    switch (equipmentMode) {
                        case MIX_PREFER_NATURAL:
                            mixPreferMode = true;
                            preferRaid = false;
                            break;
                        case MIX_PREFER_RAID:
                            mixPreferMode = true;
                            preferRaid = true;
                            break;
                        case NATURAL_ONLY:
                        case RAID_ONLY:
                        case MIX:
                        default:
                            break;

                    }

                    if (mixPreferMode) {
                        customMobEquipmentFinal = CustomMobEquipment.processPrefer(equipmentRaid, equipmentNatural, preferRaid);
                    }

                }
            }

        } else if (CommonConfig.enableEquipmentModule && !weakenedSatellite) {
            customMobEquipmentFinal = equipmentNatural;
        }

        TransportConfig transportConfigFinal = null;
        // Final transport config for raid mobs; in the MIX_PREFER modes, processPrefer receives
        // the preferred config first.
        if (raidMob && CommonConfig.enableTransportModule) {

            OverrideMode transportMode = OverrideMode.enumFromByte(livingEntity.getEntityData(), "BacchanalianMobs_Raid_Config_Transport");

            if (transportMode == OverrideMode.NATURAL_ONLY) {
                // Natural only - do nothing
                transportConfigFinal = transportConfigNatural;

            } else {

                // Read the Raid config
                TransportConfig transportConfigRaid = TransportConfig.readFromNBT(livingEntity.getEntityData().func_74775_l("BacchanalianMobs_Raid_Config_Transport"));
                if (transportMode == OverrideMode.RAID_ONLY) {
                    transportConfigFinal = transportConfigRaid;

                } else {

                    boolean mixPreferMode = false;
                    boolean preferRaid = false;

                    switch (transportMode) {
                        case MIX_PREFER_NATURAL:
                            mixPreferMode = true;
                            preferRaid = false;
                            break;
                        case MIX_PREFER_RAID:
                            mixPreferMode = true;
                            preferRaid = true;
                            break;
                        case NATURAL_ONLY:
                        case RAID_ONLY:
                        case MIX:
                        default:
                            break;

                    }

                    if (mixPreferMode) {
                        if (preferRaid) {
                            transportConfigFinal = TransportConfig.processPrefer(transportConfigRaid, transportConfigNatural);
                        } else {
                            transportConfigFinal = TransportConfig.processPrefer(transportConfigNatural, transportConfigRaid);
                        }
                    }
                }
            }

        } else if (CommonConfig.enableTransportModule && !weakenedSatellite) {
            transportConfigFinal = transportConfigNatural;
        }

        CustomMobBreaking customMobBreakingFinal = null;
        // Final block-breaking config for raid mobs, merged the same way with the preferred side
        // passed first. This object is also what the navigator setup, the reaching AI and
        // InitBreakBlocks receive later.
        if (raidMob && CommonConfig.enableBreakBlocksModule) {

            OverrideMode breakingMode = OverrideMode.enumFromByte(livingEntity.getEntityData(), "BacchanalianMobs_Raid_Config_BreakBlocks");

            if (breakingMode == OverrideMode.NATURAL_ONLY) {
                // Natural only - do nothing
                customMobBreakingFinal = breakingNatural;

            } else {

                // Read the Raid config
                CustomMobBreaking customMobBreakingRaid = CustomMobBreaking.readFromNBT(livingEntity.getEntityData().func_74775_l("BacchanalianMobs_Raid_Config_BreakBlocks"));

                if (breakingMode == OverrideMode.RAID_ONLY) {
                    customMobBreakingFinal = customMobBreakingRaid;

                } else {

                    boolean mixPreferMode = false;
                    boolean preferRaid = false;

                    switch (breakingMode) {
                        case MIX_PREFER_NATURAL:
                            mixPreferMode = true;
                            preferRaid = false;
                            break;
                        case MIX_PREFER_RAID:
                            mixPreferMode = true;
                            preferRaid = true;
                            break;
                        case NATURAL_ONLY:
                        case RAID_ONLY:
                        case MIX:
                        default:
                            break;

                    }

                    if (mixPreferMode) {
                        if (preferRaid) {
                            customMobBreakingFinal = CustomMobBreaking.processPrefer(customMobBreakingRaid, breakingNatural);
                        } else {
                            customMobBreakingFinal = CustomMobBreaking.processPrefer(breakingNatural, customMobBreakingRaid);
                        }
                    }
                }
            }

        } else if (CommonConfig.enableBreakBlocksModule && !weakenedSatellite) {
            customMobBreakingFinal = breakingNatural;
        }

        CustomMobPillaring customMobPillaringFinal = null;
        // Final pillaring config for raid mobs; the raid variant is read from the entity data
        // under the pillaring key only in RAID_ONLY mode.
        if (raidMob && CommonConfig.enablePillaringModule) {

            // TODO Add merge modes!

            OverrideMode pillaringMode = OverrideMode.enumFromByte(livingEntity.getEntityData(), "BacchanalianMobs_Raid_Config_Pillaring");

            if (pillaringMode == OverrideMode.NATURAL_ONLY) {
                // Natural only - do nothing
                customMobPillaringFinal = pillaringNatural;

            } else if (pillaringMode == OverrideMode.RAID_ONLY) {
                // Read the Raid config
                customMobPillaringFinal = CustomMobPillaring.readFromNBT(livingEntity.getEntityData().func_74775_l("BacchanalianMobs_Raid_Config_Pillaring"));

            }

        } else if (CommonConfig.enablePillaringModule && !weakenedSatellite) {
            customMobPillaringFinal = pillaringNatural;
        }

        CustomMobPillarBreaking customMobPillarBreakingFinal = null;
        // Final pillar-breaking config for raid mobs, with the preferred side passed first to
        // processPrefer.
        if (raidMob && CommonConfig.enablePillarBreakingModule) {

            OverrideMode pillarBreakingMode = OverrideMode.enumFromByte(livingEntity.getEntityData(), "BacchanalianMobs_Raid_Config_PillarBreaking");

            if (pillarBreakingMode == OverrideMode.NATURAL_ONLY) {
                // Natural only - do nothing
                customMobPillarBreakingFinal = pillarBreakingNatural;

            } else {

                // Read the Raid config
                CustomMobPillarBreaking pillarBreakingRaid = CustomMobPillarBreaking.readFromNBT(livingEntity.getEntityData().func_74775_l("BacchanalianMobs_Raid_Config_PillarBreaking"));
                if (pillarBreakingMode == OverrideMode.RAID_ONLY) {
                    customMobPillarBreakingFinal = pillarBreakingRaid;

                } else {

                    boolean mixPreferMode = false;
                    boolean preferRaid = false;

                    switch (pillarBreakingMode) {
                        case MIX_PREFER_NATURAL:
                            mixPreferMode = true;
                            preferRaid = false;
                            break;
                        case MIX_PREFER_RAID:
                            mixPreferMode = true;
                            preferRaid = true;
                            break;
                        case NATURAL_ONLY:
                        case RAID_ONLY:
                        case MIX:
                        default:
                            break;
                    }

                    if (mixPreferMode) {
                        if (preferRaid) {
                            customMobPillarBreakingFinal = CustomMobPillarBreaking.processPrefer(pillarBreakingRaid, pillarBreakingNatural);
                        } else {
                            customMobPillarBreakingFinal = CustomMobPillarBreaking.processPrefer(pillarBreakingNatural, pillarBreakingRaid);
                        }
                    }

                }
            }

        } else if (CommonConfig.enablePillarBreakingModule && !weakenedSatellite) {
            customMobPillarBreakingFinal = pillarBreakingNatural;
        }

        CustomMobFeatures customMobFeaturesFinal = null;
        // Final features for raid mobs. Unlike the other modules, the raid variant is built by
        // readFromNBTAndProcess from the mob and its type id rather than from a compound passed
        // in.
        if (raidMob && CommonConfig.enableFeaturesModule) {

            OverrideMode featuresMode = OverrideMode.enumFromByte(livingEntity.getEntityData(), "BacchanalianMobs_Raid_Config_Features");

            if (featuresMode == OverrideMode.NATURAL_ONLY) {
                // Natural only - do nothing
                customMobFeaturesFinal = featuresNatural;

            } else {
                // Read the Raid config
                CustomMobFeatures customMobFeaturesRaid = CustomMobFeatures.readFromNBTAndProcess(livingEntity, entityID);

                boolean mixPreferMode = false;
                boolean preferRaid = false;

                switch (featuresMode) {
                    case RAID_ONLY:
                        customMobFeaturesFinal = customMobFeaturesRaid;
                        break;
                    case NATURAL_ONLY:
                        break;
                    case MIX_PREFER_NATURAL:
                        mixPreferMode = true;
                        preferRaid = false;
                        break;
                    case MIX_PREFER_RAID:
                        mixPreferMode = true;
                        preferRaid = true;
                        break;
                    case MIX:
                    default:
                        break;

                }

                if (mixPreferMode) {
                    if (preferRaid) {
                        customMobFeaturesFinal = CustomMobFeatures.processPrefer(customMobFeaturesRaid, featuresNatural);
                    } else {
                        customMobFeaturesFinal = CustomMobFeatures.processPrefer(featuresNatural, customMobFeaturesRaid);
                    }
                }
            }

        } else if (CommonConfig.enableFeaturesModule && !weakenedSatellite) {
            customMobFeaturesFinal = featuresNatural;
        }

        // Apply custom data
        applyGenericChangesToMob(livingEntity);

        // All final values reach the mob in one call, with currentHP from the snapshot so health
        // can be rescaled. The rotation AI is then added to the task list at priority 0, and the
        // processed tag is written last, so every check above still reads the tag as it was when
        // the mob joined.
        applyCustomDataToMob(livingEntity, customMobLordFinal, customMobFeaturesFinal, transportConfigFinal, customMobEquipmentFinal, customMobBreakingFinal, customMobPillaringFinal, customMobEffectsFinal, customMobHealthFinal, currentHP, customMobPillarBreakingFinal);

        // Rotate body and head to their default direction
        livingEntity.field_70714_bg.func_75776_a(0, new RotateBodyAndHeadAI(livingEntity));

        // Mark the event as processed
        markEntityAsAlreadyProcessed(livingEntity);

    }

    /**
     * Adds TaskReseter to the mob's task list at priority 0, before applyCustomDataToMob adds any
     * module's AI.
     */
    private static void applyGenericChangesToMob(EntityLiving mob) {
        mob.field_70714_bg.func_75776_a(0, new TaskReseter(mob));
    }

    /**
     * Applies the merged results in a fixed order. Path priorities, ladder AI and navigator come
     * first, then the reaching AI, whose launcher is later handed to the block-breaking setup,
     * then Lord data, features, transport, equipment, block breaking, potion effects and finally
     * health. A null Lord, features, transport, equipment, breaking or health result skips its own
     * step, while effects must be a non-null list.
     */
    private static void applyCustomDataToMob(EntityLiving mob, @Nullable CustomMobLord mobLord, @Nullable CustomMobFeatures features, @Nullable TransportConfig transportConfig, @Nullable CustomMobEquipment equipment, @Nullable CustomMobBreaking breaking, @Nullable CustomMobPillaring pillaring, List<CustomMobEffect> effects, @Nullable CustomMobHealth health, float currentHP, @Nullable CustomMobPillarBreaking pillarBreaking) {

        EntityPathPriority.processPrioritiesForEntity(mob);

        SetLadderAI.setLadderClimbingAIIfAllowed(mob);

        // The navigator choice depends on the final breaking config, which may be null.
        SetCustomNavigator.applyNavigatorIfAllowed(mob, breaking);

        AdvancedReachingAI reachingLauncher;
        // With the reaching system off the launcher is null, and InitBreakBlocks receives that
        // null.
        if (CommonConfig.enableReachingSystem) {
            // jumpOverPit is read only when features exist; otherwise null is passed.
            reachingLauncher = AdvancedTargetReachingMain.setAdvancedReachingForMob(mob, features, breaking, pillaring, transportConfig, features != null ? features.jumpOverPit : null, pillarBreaking);
        } else {
            reachingLauncher = null;
        }

        // Check Lord modifiers
        if (mobLord != null) {

            if (BacchanalianMobs.debug) {
                System.out.println("Apply custom data: LORD");
            }
            LordsMain.applyLordDataToMob(mob, mobLord);
            // The Lord's long key has the same form that satellites store in their owner tags, so
            // it finds any minions or clones that joined before this Lord.
            EntityKeyLong keyLong = EntityKeyLong.getKeyFromEntity(mob);

            // Check if some clones are waiting for making them Minions
            if (WAITING_MINIONS.containsKey(keyLong)) {
                // Each waiting minion is handed to processSatelliteMinion with this mob as its
                // owner.
                List<EntityLiving> satellitesForThisOwner = WAITING_MINIONS.get(keyLong);

                if (satellitesForThisOwner != null) {
                    if (BacchanalianMobs.debug) {
                        System.out.println("This is a Minions owner. Processing " + satellitesForThisOwner.size() + " satellites...");
                    }

                    for (EntityLiving satellite : satellitesForThisOwner) {
                        processSatelliteMinion(satellite, mob);
                    }
                }
            }

            // Check if some clones are waiting for making them Hydra clones
            if (WAITING_HYDRA_CLONES.containsKey(keyLong)) {
                // Each waiting clone gets this host's Hydra entry and stored Lord NBT through
                // processHydraClone.
                List<EntityLiving> satellitesForThisOwner = WAITING_HYDRA_CLONES.get(keyLong);

                if (satellitesForThisOwner != null) {
                    if (BacchanalianMobs.debug) {
                        System.out.println("This is a Hydra host. Processing " + satellitesForThisOwner.size() + " satellites...");
                    }

                    for (EntityLiving satellite : satellitesForThisOwner) {
                        processHydraClone(satellite, mob);
                    }
                }
            }

        }


        // Check Features modifiers
        if (features != null) {

            if (BacchanalianMobs.debug) {
                System.out.println("Apply custom data: FEATURES");
            }
            FeaturesSpawnHandler.applyFeaturesToMob(mob, features);
        }

        if (transportConfig != null) {

            if (BacchanalianMobs.debug) {
                System.out.println("Apply custom data: TRANSPORT");
            }
            TransportSpawnHandler.processTransport(mob, transportConfig);
        }

        // Check Equipment modifiers
        if (equipment != null) {

            if (BacchanalianMobs.debug) {
                System.out.println("Apply custom data: EQUIPMENT");
            }

            // Only non-empty stacks are set, so a slot the config leaves empty keeps whatever the
            // mob already holds or wears.
            if (equipment.mainHand != null && !equipment.mainHand.func_190926_b()) {
                mob.func_184611_a(EnumHand.MAIN_HAND, equipment.mainHand);
            }
            if (equipment.offHand != null && !equipment.offHand.func_190926_b()) {
                mob.func_184611_a(EnumHand.OFF_HAND, equipment.offHand);
            }
            if (equipment.helmet != null && !equipment.helmet.func_190926_b()) {
                mob.func_184201_a(EntityEquipmentSlot.HEAD, equipment.helmet);
            }
            if (equipment.chestplate != null && !equipment.chestplate.func_190926_b()) {
                mob.func_184201_a(EntityEquipmentSlot.CHEST, equipment.chestplate);
            }
            if (equipment.leggings != null && !equipment.leggings.func_190926_b()) {
                mob.func_184201_a(EntityEquipmentSlot.LEGS, equipment.leggings);
            }
            if (equipment.feet != null && !equipment.feet.func_190926_b()) {
                mob.func_184201_a(EntityEquipmentSlot.FEET, equipment.feet);
            }
        }

        // Check Break Blocks modifiers
        if (breaking != null) {

            if (BacchanalianMobs.debug) {
                System.out.println("Apply custom data: DIGGING AI");
            }
            InitBreakBlocks.initBreakBlocks(mob, breaking, reachingLauncher);
        }

        if (!effects.isEmpty() && BacchanalianMobs.debug) {
            System.out.println("Apply custom data: POTION EFFECTS");
        }

        for (CustomMobEffect effect : effects) {

            // Effects are looked up by numeric id. An id with no registered potion is skipped
            // rather than stopping the rest of the list.
            Potion apply = Potion.func_180142_b(effect.effectID);
            if (apply == null) {
                continue;
            }

            // Each effect is applied as non-ambient, with its configured duration, amplifier and
            // particle flag.
            mob.func_70690_d(new PotionEffect(apply, effect.duration, effect.amplifier, false, effect.particles));
        }

        // Check Health modifiers - apply health multiplier if exists
        if (health != null) {

            if (BacchanalianMobs.debug) {
                System.out.println("Apply custom data: HEALTH");
            }

            // The new max health is set as the base value of the max-health attribute.
            mob.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(health.customMobHealth);

            float currentHealthCustom;
            // Current health keeps the same fraction of max health. Example: default 20, current
            // 10 and custom 40 give 10 / 20 * 40 = 20. A mob whose current health equals the
            // default gets exactly the custom value.
            if (health.defaultMobHealth == currentHP) {
                currentHealthCustom = health.customMobHealth;
            } else {
                currentHealthCustom = (currentHP / health.defaultMobHealth) * health.customMobHealth;
            }

            mob.func_70606_j(currentHealthCustom);
        }

    }

    /**
     * Returns true for any join this handler must skip. The null checks come before the world and
     * entity are used, and the EntityLiving check makes the caller's cast valid.
     */
    private static boolean invalidEvent(EntityJoinWorldEvent event) {
        if (event == null || event.getWorld() == null) {
            return true;
        } else if (event.getWorld().field_72995_K) { // Check server side
            return true;
        } else if (event.getResult() == Event.Result.DENY) { // Check if the mob wasn't cancelled earlier
            return true;
        } else if (event.getEntity() == null) { // Check if entity exists
            return true;
        } else if (!(event.getEntity() instanceof EntityLiving)) { // Check if spawned Entity is a LivingEntity
            return true;
        } else return !event.getEntity().func_70089_S(); // Check if living entity alive
    }

    // Checks if this entity's spawn should be cancelled
    private static boolean shouldCancel(EntityLiving livingEntity, String entityID, boolean raidMob, World world, CachedPlayerData playerData, @Nullable EntityPlayer targetPlayer) {

        // A mob that completed a join before is never cancelled again. Only non-raid mobs consult
        // processLordSpawnFIRST, which gets the live player's provider when one was found and the
        // cached data otherwise, which may be null. Raid mobs are never cancelled here.
        if (wasEntityJoinProcessedBefore(livingEntity)) return false;

        // Check Lord config, get Lord from natural spawn
        if (CommonConfig.enableLordsModule && !raidMob) {

            boolean keepThisEntity = LordSpawnEvent.processLordSpawnFIRST(EntityLivingDataProvider.getProvider(livingEntity), entityID, world, (targetPlayer != null) ? EntityPlayerDataProvider.getProvider(targetPlayer) : playerData);

            if (!keepThisEntity) {
                return true;
            }
        }

        return false;
    }

    /**
     * The owner tag holds the owner's long key as a string, which is parsed back into an
     * EntityKeyLong.
     */
    private static EntityKeyLong getOwnerKey(EntityLiving satellite, String tagName) {
        return EntityKeyLong.getKeyFromString(satellite.getEntityData().func_74779_i(tagName));
    }

    private static void processSatelliteMinion(EntityLiving satellite, EntityLiving owner) {
        // Nothing is done for minions yet
    }

    /**
     * Restores the clone's entry in the host's Hydra ability, then copies the host's stored Lord
     * NBT onto the clone. A host without an abilitiesForLord entry has no Hydra list to restore.
     */
    private static void processHydraClone(EntityLiving clone, EntityLiving host) {

        // Looks up the host's ability list by its short EntityKey. A host with no entry yields an
        // empty list, and only the first AbilityHydra found restores the clone.
        EntityKey hostKeyShort = EntityKey.getKey(host);

        // Saved / processed earlier Hydra data exists - get data from there
        for (AbilityBase ability : LordEvents.abilitiesForLord.getOrDefault(hostKeyShort, new ArrayList<>())) {
            if (ability instanceof AbilityHydra) {
                ((AbilityHydra) ability).restoreCloneInList(clone);
                break;
            }
        }

        // The host's Lord NBT comes from MobSpawnEventHandler's map under the same short key. When
        // that entry is absent, the clone gets no Lord data here.
        if (MobSpawnEventHandler.LORD_DATA_FOR_MOBS.containsKey(EntityKey.getKey(host)) && clone instanceof EntityLiving) {
            if (BacchanalianMobs.debug) {
                System.out.println("Apply the hydra host's Lord data to the clone");
            }

            NBTTagCompound hostLordNBT = MobSpawnEventHandler.LORD_DATA_FOR_MOBS.get(EntityKey.getKey(host));
            if (BacchanalianMobs.debug) {
                System.out.println("NBT is: " + hostLordNBT);
            }
            LordsMain.restoreLord(hostLordNBT, clone, true);

        } else {
            if (BacchanalianMobs.debug) {
                System.out.println("Unable to get saved hydra host's Lord data for this clone");
            }
        }
    }

    /**
     * Stored as a boolean so that wasEntityJoinProcessedBefore can read it back.
     */
    private static void markEntityAsAlreadyProcessed(EntityLiving mob) {
        mob.getEntityData().func_74757_a(TAG_PROCESSED, true);
    }

    /**
     * A missing tag counts as not processed. A present tag is read as a boolean, so a stored false
     * also counts as not processed.
     */
    public static boolean wasEntityJoinProcessedBefore(EntityLiving mob) {
        if (mob.getEntityData().func_74764_b(TAG_PROCESSED)) {
            return mob.getEntityData().func_74767_n(TAG_PROCESSED);
        } else {
            return false;
        }
    }

}
