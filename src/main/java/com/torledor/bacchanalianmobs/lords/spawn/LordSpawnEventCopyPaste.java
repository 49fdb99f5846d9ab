/*
 * Decides whether a naturally spawning mob is kept and whether it becomes a lord. It checks the
 * first natural-spawn rule whose mob list and conditions match the mob. For the compression spawn
 * type, it works out a cancel threshold from the compression config and the rule's multipliers. It
 * then counts canceled mobs per player in `LordSpawnEvent.MOB_TYPES_TO_LORD_COMPRESSION`,
 * mirroring the count into the player's persistent NBT for sync. Mobs below the threshold are
 * canceled, and the next one is tagged as a compressed lord.
 */
package com.torledor.bacchanalianmobs.lords.spawn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordCompressionStorage;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordSpawnType;
import com.torledor.bacchanalianmobs.lords.spawn.etc.LordSpawnInputData;
import com.torledor.bacchanalianmobs.raid.config.utils.ScaleMobsCount;

import java.util.Map;

import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class LordSpawnEventCopyPaste {
	
	/**
	 * Returns true to keep the entity and false to cancel it. A null player or a missing config
	 * keeps the mob untouched.
	 */
	public static boolean processLordSpawnFIRST_copypaste(EntityLiving mob, String mobID, World world, CachedPlayerData playerData) {
		if (playerData == null) {
			return true;
		}
		
		if (BacchanalianMobs.debug) System.out.println("processLordSpawnFIRST");
		JsonObject config = LordsConfigHandler.getNaturalSpawnConfig();
		if (config == null) {
			if (BacchanalianMobs.debug) System.err.println("Config is null!");
			return true; // config is null is this case
		}
		
		// Only the first entry, in config iteration order, that passes both the mob list and the
		// condition checks is applied, because the loop body always returns. If no entry matches,
		// the mob is kept without a lord rule.
		for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
			String name = entry.getKey();
			String mobListName = entry.getValue().getAsJsonObject().get("Mob list").getAsString();
			if (!MobList.isMobInList(mobID, mobListName)) continue;
			if (entry.getValue().getAsJsonObject().has("Conditions")) {
				boolean conditionsPassed = Conditions.checkConditions(entry.getValue().getAsJsonObject().get("Conditions").getAsJsonObject(), mob);
				if (!conditionsPassed) continue;
			}
			if (BacchanalianMobs.debug) System.out.println("'Mob list' and 'Conditions' checks passed");
			String spawnTypeRaw = entry.getValue().getAsJsonObject().get("Spawn type").getAsString();
			LordSpawnType spawnType = LordSpawnType.fromJson(spawnTypeRaw);
			boolean canceledByCompression = false;
			boolean skip = false;
			
			/* non-standard raid lord condition */
			NBTTagCompound persistent = playerData.getPersistentNBT();
			if (persistent.func_74764_b("BacchanalianMobs_Raid_NextMobWillBeLord")
					&& persistent.func_74775_l("BacchanalianMobs_Raid_NextMobWillBeLord").func_74764_b(mobID)) {
				if (persistent.func_74775_l("BacchanalianMobs_Raid_NextMobWillBeLord").func_74767_n(mobID)) {
					skip = true;
					persistent.func_74775_l("BacchanalianMobs_Raid_NextMobWillBeLord").func_74757_a(mobID, false);
					CachedPlayerData.addNBTTagToSyncWaitingStorage(playerData, "BacchanalianMobs_Raid_NextMobWillBeLord");
				}
			}
			
			// Spawn types other than compression, and skipped mobs, leave `canceledByCompression`
			// false. They are therefore kept and get a lord rule.
			if (spawnType == LordSpawnType.COMPRESSION && !skip) {
				if (BacchanalianMobs.debug) System.out.println("The spawn type is " + LordSpawnType.COMPRESSION);
				int mobsAmountToLord = getMobsAmountToLord_copypaste(entry.getValue().getAsJsonObject(), mob, mobID, world, playerData);
				canceledByCompression = isCanceledByCompression_copypaste(mobsAmountToLord, mob, mobID, playerData);
			}
			
			if (!canceledByCompression) {
				// The rule name is recorded against the mob's key only for mobs that stay. This
				// lets later lord handling in `LordSpawnEvent` find which config entry applies.
				LordSpawnEvent.lordRuleForMobs.put(EntityKey.getKey(mob), name);
			}
			return !canceledByCompression;
		}
		if (BacchanalianMobs.debug) System.out.println("True! (Keep this entity)");
		return true;
	}
	
	/**
	 * Wraps the rule JSON in `LordSpawnInputData` so the threshold logic can read its list of
	 * spawn multipliers.
	 */
	private static int getMobsAmountToLord_copypaste(JsonObject ruleConfig, EntityLiving mob, String mobID, World world, CachedPlayerData playerData) {
		return getMobsAmountToLord_copypaste(new LordSpawnInputData(ruleConfig), mob, mobID, world, playerData);
	}
	
	/**
	 * The result is how many mobs must be canceled before one becomes a lord. It is never below 1
	 * unless the raw config value is.
	 */
	private static int getMobsAmountToLord_copypaste(LordSpawnInputData inputData, EntityLiving mob, String mobID, World world, CachedPlayerData playerData) {
		JsonObject compressionConfig = LordsConfigHandler.getSpawnTypeCompressionConfig();
		int canceledMobsRaw = compressionConfig.get("Canceled mobs before lord").getAsInt();
		if (BacchanalianMobs.debug) System.out.println("Canceled mobs raw count: " + canceledMobsRaw);
		int canceledMobs = 0;
		// With no multipliers, `canceledMobs` stays 0 and the raw value is used below.
		if (!inputData.multipliersForSpawn.isEmpty()) {
			float mult = 1f;
			for (String element : inputData.multipliersForSpawn) {
				JsonObject multiplierConfigForSpawn = LordsConfigHandler.getMultiplierConfig(element);
				// Unknown multiplier names are ignored. Conditions here are checked against the
				// player data, not the mob. Each passing multiplier feeds its difficulty and time
				// scaling into the running `mult`.
				if (multiplierConfigForSpawn != null) {
					if (!multiplierConfigForSpawn.has("Conditions")
							|| Conditions.checkConditions(multiplierConfigForSpawn.get("Conditions").getAsJsonObject(), playerData, true)) {
						if (multiplierConfigForSpawn.has("Scale by Difficulty")) {
							mult = ScaleMobsCount.scaleMobsCount(mult, ScaleMobsCount.EnumScaleMode.DIFFICULTY, multiplierConfigForSpawn.get("Scale by Difficulty").getAsJsonObject(), playerData, world);
						}
						if (multiplierConfigForSpawn.has("Scale by Time")) {
							mult = ScaleMobsCount.scaleMobsCount(mult, ScaleMobsCount.EnumScaleMode.TIME, multiplierConfigForSpawn.get("Scale by Time").getAsJsonObject(), playerData, world);
						}
					}
				}
			}
			// A larger `mult` means fewer canceled mobs. For example, a raw value of 10 with
			// `mult` 4 gives 2.5, so 2 canceled mobs plus a 50% chance of a third. The result is
			// then clamped to the configured minimum and maximum.
			float canceledMobsFloat = canceledMobsRaw/mult;
			// the fractional part becomes the chance of one extra canceled mob
			canceledMobs = (int) canceledMobsFloat + (BacchanalianMobs.random.nextInt(100) < (int) (100f*(canceledMobsFloat - (int) canceledMobsFloat)) ? 1 : 0);
			int minimumCanceled = compressionConfig.get("Minimum canceled").getAsInt();
			int maximumCanceled = compressionConfig.get("Maximum canceled").getAsInt();
			if (canceledMobs > maximumCanceled) canceledMobs = maximumCanceled;
			if (canceledMobs < minimumCanceled) canceledMobs = minimumCanceled;
			if (BacchanalianMobs.debug) System.out.println("Canceled mobs count after scaling: " + canceledMobs);
		}
		
		// A result of zero or less, whether from clamping or from having no multipliers, falls
		// back to the unscaled config value.
		if (canceledMobs <= 0) {
			if (BacchanalianMobs.debug) System.out.println("Use the raw value");
			canceledMobs = canceledMobsRaw;
		}
		
		return canceledMobs;
	}
	
	private static boolean isCanceledByCompression_copypaste(int canceledMobsToLord, EntityLiving mob, String mobID, CachedPlayerData playerData) {
		boolean canceledByCompression = false;
		
		// Counts canceled mobs per player/dimension/mobID; once the count exceeds canceledMobsToLord
		// the mob becomes a compressed lord and the count is reset, otherwise the mob is canceled
		if (BacchanalianMobs.debug) System.out.println("Target player: " + playerData.name);
		// These steps make sure the compression compound and this mob's int entry exist before
		// they are written further down.
		NBTTagCompound playerNBT = playerData.getPersistentNBT();
		if (!playerNBT.func_74764_b("BacchanalianMobs_Raid_LordCompression")) {
			playerNBT.func_74782_a("BacchanalianMobs_Raid_LordCompression", new NBTTagCompound());
			CachedPlayerData.addNBTTagToSyncWaitingStorage(playerData, "BacchanalianMobs_Raid_LordCompression");
		}
		if (!playerNBT.func_74775_l("BacchanalianMobs_Raid_LordCompression").func_74764_b(mobID)) {
			playerNBT.func_74775_l("BacchanalianMobs_Raid_LordCompression").func_74768_a(mobID, 0);
			CachedPlayerData.addNBTTagToSyncWaitingStorage(playerData, "BacchanalianMobs_Raid_LordCompression");
		}
		
		// The running count lives in the in-memory storage list. A new storage starts at 0, and
		// the NBT entry is only written here, never read back.
		LordCompressionStorage storage = LordCompressionStorage.getStorageForPlayer(
				playerData.name,
				(short) mob.field_71093_bK,
				mobID,
				LordSpawnEvent.MOB_TYPES_TO_LORD_COMPRESSION
		);
		if (storage == null) {
			storage = new LordCompressionStorage(
					playerData.name,
					(short) mob.field_71093_bK,
					mobID,
					0
			);
			LordSpawnEvent.MOB_TYPES_TO_LORD_COMPRESSION.add(storage);
		}
		storage.canceledMobsCount++;
		playerNBT.func_74775_l("BacchanalianMobs_Raid_LordCompression").func_74768_a(mobID, storage.canceledMobsCount);
		CachedPlayerData.addNBTTagToSyncWaitingStorage(playerData, "BacchanalianMobs_Raid_LordCompression");
		
		int newCount = storage.canceledMobsCount; // simplify the further conditions
		if (BacchanalianMobs.debug) System.out.println("Count: " + newCount);
		// With a threshold of 3, counts 1 to 3 are canceled. The fourth mob exceeds it, is kept
		// and is tagged with 3 as its canceled count. The counter in both memory and NBT then
		// returns to 0, so every (threshold + 1)-th mob becomes a lord.
		if (newCount > canceledMobsToLord) {
			if (BacchanalianMobs.debug) System.out.println("Make a lord data with the compression mode! Canceled mobs before: " + (newCount - 1));
			mob.getEntityData().func_74768_a("BacchanalianMobs_Raid_CompressedLord", newCount - 1);
			storage.canceledMobsCount = 0;
			playerData.getPersistentNBT().func_74775_l("BacchanalianMobs_Raid_LordCompression").func_74768_a(mobID, 0);
			CachedPlayerData.addNBTTagToSyncWaitingStorage(playerData, "BacchanalianMobs_Raid_LordCompression");
		} else {
			if (BacchanalianMobs.debug) System.out.println("This mob: " + mob + " was canceled by the compression");
			canceledByCompression = true;
		}
		
		return canceledByCompression;
	}
	
}
