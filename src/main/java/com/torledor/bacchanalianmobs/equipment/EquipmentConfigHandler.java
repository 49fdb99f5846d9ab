package com.torledor.bacchanalianmobs.equipment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.config.util.FakeConfigObjects;
import com.torledor.bacchanalianmobs.aaalib.config.util.JsonCleaner;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.Multipliers;
import com.torledor.bacchanalianmobs.aaalib.util.math.IntFromFloatPlusOne;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.DifficultyScale;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.NearbyDifficulty;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEquipment;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.Loader;

/**
 * Reads "equipment.json" and picks each mob's equipment from its rules, appointments and item
 * groups; all static helpers go through HANDLER, so setInstance must run before any of them.
 */
public final class EquipmentConfigHandler extends PurpleConfigHandler {
	
	/**
	 * File name
	 */
	public static final String fileName = "equipment.json";
	
	
	/**
	 * Handler instance
	 */
	public static EquipmentConfigHandler HANDLER;
	
	
	/**
	 * Constructor
	 *
	 * @param configDir - MC config directory
	 */
	public EquipmentConfigHandler(File configDir) {
		super(configDir, fileName);
	}
	
	
	/**
	 * Set instance
	 *
	 * @param configDir - MC config directory
	 */
	public static void setInstance(File configDir) {
		setInstance(new EquipmentConfigHandler(configDir));
	}
	
	/**
	 * Set instance
	 *
	 * @param instance - EquipmentConfigHandler
	 */
	public static void setInstance(EquipmentConfigHandler instance) {
		HANDLER = instance;
	}
	
	/**
	 * Process equipment for a mob
	 *
	 * @param livingEntity - the mob
	 * @param entityID   - entity ID
	 * @param playerData    - CachedPlayerData
	 * @return CustomMobEquipment
	 */
	public static CustomMobEquipment processEquipment(EntityLiving livingEntity, String entityID, @Nullable CachedPlayerData playerData) {
		
		// A skipped mob gets null, not empty equipment, so callers must handle a null result.
		if(HANDLER.skipThisMob(livingEntity, entityID)) {
			return null;
		}
		
		/**
		 * null - slot is free
		 * not null - slot is occupied
		 */
		ItemStack helmet = null;
		ItemStack chestplate = null;
		ItemStack leggings = null;
		ItemStack feet = null;
		ItemStack mainHand = null;
		ItemStack offHand = null;
		
		/**
		 * Slot type mapped to the name of the appointment that belongs to it
		 */
		Map<EnumSlotType, String> appointments = new EnumMap<>(EnumSlotType.class);
		
		// Rules come from the "Rules" section; the order the set yields them in decides which rule
		// claims a slot first.
		Set<JsonObject> matchingRules = HANDLER.getMatchingRules("Rules", -1, livingEntity, entityID, playerData);
		// size() is read before the null check below, so a null set throws here instead of
		// reaching that check.
		int rulesSize = matchingRules.size();
		
		
		/**
		 * Safety
		 */
		if(matchingRules == null) {
			if(BacchanalianMobs.debug) {
				System.err.println("Something went wrong: set of matching rules is null");
			}
			if(CommonConfig.debugCrashGame) {
				Crash.crashGame();
			}
			return null;
		}
		
		/**
		 * Process rules
		 */
		Iterator<JsonObject> ruleIterator = matchingRules.iterator();
		boolean stop = false;
		// Each pass hands out the next rules' appointments and tries them; the loop ends once
		// every slot is filled, an appointment pass runs to its end, or the rules are used up.
		while(!stop) {
			/**
			 * Add appointments to map
			 */
			while(ruleIterator.hasNext()) {
				JsonObject rule = ruleIterator.next();
				// rulesSize counts down across passes, so no rule is handed out more than once
				// overall, and each pass carries on from where the previous one stopped.
				if(rulesSize <= 0) break;
				rulesSize--;
				
				// Stops taking rules as soon as all six slots hold an appointment name.
				if(extractSlotsFromRule(rule, appointments)) {
					break;
				}
			}
			
			/**
			 * Process appointments
			 */
			int appointmentsSize = appointments.size();
			// Appointments stay in the map between passes, so a slot already tried is tried again,
			// with fresh rolls, on later passes.
			for(EnumSlotType slotType : appointments.keySet()) {
				if(appointmentsSize <= 0) {
					stop = true;
					break;
				}
				appointmentsSize--;
				
				/**
				 * Stage 1
				 */
				if(!applyAppointment(appointments.get(slotType), livingEntity, entityID, playerData)) {
					continue;
				}
				
				/**
				 * Stage 2
				 */
				String appointmentName = appointments.get(slotType);
				JsonObject appointment = getAppointment(appointmentName);
				if(appointment == null) {
					continue;
				}
				
				boolean apply;
				
				/**
				 * Stage 3
				 */
				boolean force = false;
				// The forced-conditions check wins outright: when it passes, the basic chance roll
				// is skipped.
				if(HANDLER.appliedByConditions(appointment, entityID, livingEntity, playerData, true)) {
					force = true;
				}
				
				if(force) {
					apply = true;
				} else {
					/**
					 * Stage 4
					 */
					if(!HANDLER.appliedByConditions(appointment, entityID, livingEntity, playerData)) {
						apply = false;
					} else {
						/**
						 * Stage 5
						 */
						byte basicChance;
						// A missing or non-integer Basic Chance counts as 0, so the appointment
						// can only apply through forced conditions.
						if(HANDLER.invalidContent(appointment, BASIC_CHANCE, PurpleConfigHandler.JsonContentType.INT)) {
							/**
							 * Set basic chance to 0 if error
							 */
							basicChance = 0;
						} else {
							basicChance = processChanceCapHighest(appointment.get(BASIC_CHANCE).getAsInt());
						}
						
						/**
						 * Modify basic chance based on multipliers
						 */
						if(basicChance > 0) {
							// The multiplier only scales a positive chance; the result is capped at
							// 100 before it is cast to byte.
							basicChance = processChanceCapHighest(IntFromFloatPlusOne.getIntFromDouble(basicChance * Multipliers.getMultiplierFromJsonRule(appointment, BASIC_CHANCE, livingEntity)));
						}
						
						/**
						 * Set apply condition
						 */
						apply = isPassedByChance(basicChance, livingEntity);
					}
				}
				
				if(apply) {
					/**
					 * Get item group name and item group
					 */
					String itemGroupName = getItemGroupName(appointmentName);
					if(itemGroupName == null) continue;
					
					JsonArray itemGroup = getItemGroup(itemGroupName);
					if(itemGroup == null) continue;
					
					/**
					 * Get item stack from an item group
					 */
					ItemStack itemStack = null;
					int itemGroupSize = itemGroup.size();
					
					// The item group is tried in order and the first entry that passes its own
					// roll is used; non-array entries are skipped.
					for(JsonElement e : itemGroup) {
						if(itemGroupSize <= 0) break;
						itemGroupSize--;
						
						if(!e.isJsonArray()) continue;
						itemStack = getItemStackFromSingleArray(e.getAsJsonArray(), livingEntity, playerData);
						if(itemStack != null) break;
					}
					
					/**
					 * Finalize the appointment
					 */
					if(itemStack != null && !itemStack.func_190926_b()) {
						switch(slotType) {
							case MAIN_HAND:
								mainHand = itemStack;
								break;
							case OFF_HAND:
								offHand = itemStack;
								break;
							case HEAD:
								helmet = itemStack;
								break;
							case CHEST:
								chestplate = itemStack;
								break;
							case LEGS:
								leggings = itemStack;
								break;
							case FEET:
								feet = itemStack;
								break;
							default: {
								break;
							}
						}
					}
				}
				
				/**
				 * Stage 6 - All slots are filled
				 */
				if(allSlotsFilled(mainHand, offHand, helmet, chestplate, leggings, feet)) {
					stop = true;
					break;
				}
			}
			
			/**
			 * Stage 7
			 */
			if(stop || rulesSize <= 0) {
				break;
			}
		}
		
		/**
		 * Stage 8
		 */
		return new CustomMobEquipment(helmet, chestplate, leggings, feet, mainHand, offHand);
	}
	
	
	/**
	 * Extract slots from a single rule
	 *
	 * @param rule - the rule
	 * @param appointments - appointments
	 * @return true if all slots have appointments
	 */
	private static boolean extractSlotsFromRule(JsonObject rule, Map<EnumSlotType, String> appointments) {
		// Returns true only when the map holds MAXIMUM_SLOTS entries, i.e. every slot has an
		// appointment name.
		if(HANDLER.invalidConfigSection(rule, APPOINTMENTS)) return false;
		
		/**
		 * Get appointments for equipment from the rule
		 *
		 * Get the name of an appointment mapped to the name of the slot to which this appointment belongs
		 */
		for(Map.Entry<String, JsonElement> entry : rule.getAsJsonObject(APPOINTMENTS).entrySet()) {
			/**
			 * Get slot
			 */
			EnumSlotType slotType = EnumSlotType.getFromString(entry.getKey());
			
			/**
			 * Safety
			 */
			if(slotType.invalid()) continue;
			// A slot set to "NONE" adds nothing, so a rule that comes later can still fill it.
			if(entry.getValue().getAsString().equals(NONE)) continue;
			
			/**
			 * Put appointment name under corresponding slot type
			 */
			appointments.put(slotType, entry.getValue().getAsString());
			// put() replaces an existing name, so a later rule can overwrite a slot an earlier
			// rule already named.
			if(appointments.size() >= MAXIMUM_SLOTS) {
				/**
				 * This means that all the appointments are gathered
				 */
				return true;
			}
		}
		
		/**
		 * Stage X - Return false if not all slots have appointments
		 */
		return false;
	}
	
	/**
	 * Apply an appointment
	 *
	 * @param entity - living entity
	 * @param mobID - mob ID
	 * @param targetPlayer - CachedPlayerData
	 * @return true or false
	 */
	private static boolean applyAppointment(String appointmentName, EntityLiving entity, String mobID, @Nullable CachedPlayerData targetPlayer) {
		/**
		 * Verify appointments section
		 */
		if(HANDLER.invalidConfigSection(HANDLER.getConfigData(), APPOINTMENTS)) {
			// A missing Appointments section can crash the game on purpose when debugCrashGame is
			// on.
			if(CommonConfig.debugCrashGame) {
				Crash.crashGame();
			}
			return false;
		}
		
		/**
		 * Verify appointment
		 */
		if(HANDLER.invalidConfigSection(getAppointmentsSection(), appointmentName)) {
			return false;
		}
		
		/**
		 * Get appointment
		 */
		JsonObject appointment = getAppointmentsSection().getAsJsonObject(appointmentName);
		
		/**
		 * Check if appointment applies to a mob
		 */
		if(!HANDLER.appliedByConditions(appointment, mobID, entity, targetPlayer)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Get an appointment from a config
	 *
	 * @param appointmentName - name of the appointment
	 * @return JsonObject
	 */
	private static JsonObject getAppointment(String appointmentName) {
		/**
		 * Verify appointment
		 */
		if(HANDLER.invalidConfigSection(getAppointmentsSection(), appointmentName)) {
			return null;
		}
		
		/**
		 * Get appointment
		 */
		return getAppointmentsSection().getAsJsonObject(appointmentName);
	}
	
	/**
	 * Get item group name from the appointment
	 *
	 * @param appointmentName - name of the appointment
	 * @return String
	 */
	private static String getItemGroupName(String appointmentName) {
		// A missing Item Group Name key returns null; a missing appointment still throws.
		JsonElement itemGroupName = getAppointmentsSection().getAsJsonObject(appointmentName).get(ITEM_GROUP_NAME);
		return itemGroupName == null ? null : itemGroupName.getAsString();
	}
	
	/**
	 * Get item group
	 *
	 * @param itemGroupName - item group name
	 * @return JsonArray with the item group
	 */
	private static JsonArray getItemGroup(String itemGroupName) {
		// The extra true argument tells invalidConfigSection to check the item group as an array,
		// not an object.
		if(HANDLER.invalidConfigSection(getItemGroupsSection(), itemGroupName, true)) {
			return null;
		}
		
		return getItemGroupsSection().getAsJsonArray(itemGroupName);
	}
	
	/**
	 * Get item group name from an appointment named outside the rules (the raid config): the
	 * appointment must pass its conditions, then its forced conditions or its basic chance, as in
	 * processEquipment; the slot is the caller's
	 *
	 * @param appointmentName - name of the appointment
	 * @param slot - name of the slot
	 * @param entity - living entity
	 * @return String, or null if the appointment does not apply
	 */
	@Nullable
	public static String getItemGroupFromAppointment(String appointmentName, String slot, EntityLiving entity) {
		String entityID = EntityList.func_191301_a(entity).toString();
		if(!applyAppointment(appointmentName, entity, entityID, null)) return null;
		
		JsonObject appointment = getAppointment(appointmentName);
		if(appointment == null) return null;
		
		if(!HANDLER.appliedByConditions(appointment, entityID, entity, null, true)) {
			byte basicChance = HANDLER.invalidContent(appointment, BASIC_CHANCE, PurpleConfigHandler.JsonContentType.INT) ? 0 : processChanceCapHighest(appointment.get(BASIC_CHANCE).getAsInt());
			if(basicChance > 0) {
				basicChance = processChanceCapHighest(IntFromFloatPlusOne.getIntFromDouble(basicChance * Multipliers.getMultiplierFromJsonRule(appointment, BASIC_CHANCE, entity)));
			}
			if(!isPassedByChance(basicChance, entity)) return null;
		}
		
		return getItemGroupName(appointmentName);
	}
	
	/**
	 * Get item stack from an item group: the first entry that passes its own roll
	 *
	 * @param itemGroupName - item group name, may be null
	 * @param entity - living entity
	 * @return ItemStack, or null if none
	 */
	@Nullable
	public static ItemStack getItemStackFromItemGroup(@Nullable String itemGroupName, EntityLiving entity) {
		if(itemGroupName == null) return null;
		
		JsonArray itemGroup = getItemGroup(itemGroupName);
		if(itemGroup == null) return null;
		
		for(JsonElement e : itemGroup) {
			if(!e.isJsonArray()) continue;
			ItemStack itemStack = getItemStackFromSingleArray(e.getAsJsonArray(), entity, null);
			if(itemStack != null) return itemStack;
		}
		return null;
	}
	
	/**
	 * Check if any rule of the "Rules" section lists the mob
	 *
	 * @param entityID - entity ID
	 * @return true or false
	 */
	public static boolean isRuleEquipmentForMob(String entityID) {
		return HANDLER.isAnyRuleForMob(entityID);
	}
	
	/**
	 * Get the first rule in file order that is not processed yet and applies to the mob, without
	 * its "Mob list" and "Conditions" and with its "Rule name"
	 *
	 * @param entity - living entity
	 * @param targetPlayer - CachedPlayerData
	 * @param processedRules - names of the rules already processed
	 * @return JsonObject - the rule, or a "Last rule EMPTY" object when none is left
	 */
	public static JsonObject getEquipmentDataForMob(EntityLiving entity, @Nullable CachedPlayerData targetPlayer, ArrayList<String> processedRules) {
		String entityID = EntityList.func_191301_a(entity).toString();
		
		for(Map.Entry<String, JsonElement> entry : HANDLER.getRulesFromSection("Rules")) {
			if(processedRules.contains(entry.getKey())) continue;
			
			JsonObject rule = entry.getValue().getAsJsonObject();
			if(!HANDLER.ruleAppliesToMob(rule, EntityLivingBaseDataProvider.getProvider(entity), targetPlayer, entityID, null)) continue;
			
			return JsonCleaner.cleanJsonObject(entry);
		}
		return FakeConfigObjects.makeFakeLastRule();
	}
	
	/**
	 * Get item stack from a single array
	 * 
	 * @param singleItemArray - item array from within an item group
	 * @param entity - living entity
	 * @param targetPlayer - CachedPlayerData
	 * @return ItemStack
	 */
	@Nullable
	private static ItemStack getItemStackFromSingleArray(JsonArray singleItemArray, EntityLiving entity, @Nullable CachedPlayerData targetPlayer) {
		if(singleItemArray == null) return null;
		
		// The array length picks the layout: 2, 4, 6 or 8 entries; any other length is skipped.
		EnumItemArrayConfig itemConfigMode = EnumItemArrayConfig.getByLength(singleItemArray.size());
		
		if(itemConfigMode.invalid()) {
			return null;
		}
		
		/**
		 * Safety
		 */
		try {
			// The part before ':' in the item id names the mod; items from mods that are not
			// loaded are skipped, and a bad first entry also yields null.
			if(!Loader.isModLoaded(singleItemArray.get(0).getAsString().split(":")[0])) {
				return null;
			}
		} catch(Exception e) {
			return null;
		}
		
		/**
		 * Get chance of an item
		 */
		byte chance = processChanceCapLowest(getItemChance(singleItemArray, itemConfigMode, entity, targetPlayer));
		
		/**
		 * Get passed value
		 */
		boolean passedByChance = isPassedByChance(chance, entity);
		
		if(passedByChance) {
			try {
				ItemStack itemStack = new ItemStack(Item.func_111206_d(singleItemArray.get(0).getAsString()));
				if(itemConfigMode.enchant()) {
					// Enchantment id and level sit at the last two indexes of the enchanted
					// layouts.
					Enchantment enchantment = Enchantment.func_180305_b(singleItemArray.get(itemConfigMode.getEnchantIdIndex()).getAsString());
					itemStack.func_77966_a(enchantment, singleItemArray.get(itemConfigMode.getEnchantLevelIndex()).getAsInt());
				}
				return itemStack;
			} catch(Exception e) {
				e.printStackTrace();
				if(CommonConfig.debugCrashGame) {
					Crash.crashGame();
				}
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * Get appointment section
	 *
	 * @return JsonObject - the section
	 */
	private static JsonObject getAppointmentsSection() {
		return HANDLER.getConfigData().getAsJsonObject(APPOINTMENTS);
	}
	
	/**
	 * Get item groups section
	 *
	 * @return JsonObject - the section
	 */
	private static JsonObject getItemGroupsSection() {
		return HANDLER.getConfigData().getAsJsonObject(ITEM_GROUPS);
	}
	
	/**
	 * Get chance of an item
	 *
	 * @param singleItemArray - item array from within an item group
	 * @param entity          - living entity
	 * @param targetPlayer    - CachedPlayerData
	 * @return chance
	 */
	private static int getItemChance(JsonArray singleItemArray, EnumItemArrayConfig itemConfigMode, EntityLiving entity, @Nullable CachedPlayerData targetPlayer) {
		// Returns a chance in percent; the caller clamps it to at least 0.
		boolean difficultyScale = false;
		byte chance = 0;
		
		switch(itemConfigMode) {
			case DIFFICULTY_SCALE:
			case DIFFICULTY_SCALE_ENCHANT:
				difficultyScale = true;
				break;
			case SIMPLE:
			case SIMPLE_ENCHANT:
				// Simple layouts use index 1 directly, capped at 100.
				return processChanceCapHighest(singleItemArray.get(1).getAsInt());
			default:
				break;
		}
		
		/**
		 * Difficulty check
		 */
		if(difficultyScale && targetPlayer == null) {
			// With no target player the scaled layouts fall back to the plain chance at index 1.
			return processChanceCapHighest(singleItemArray.get(1).getAsInt());
		} else if(difficultyScale) {
			double difficultyMin = singleItemArray.get(2).getAsDouble();
			double difficultyMax = singleItemArray.get(3).getAsDouble();
			double targetDifficulty = singleItemArray.get(4).getAsDouble();
			// getAsByte keeps only the low 8 bits, so a target chance above 127 becomes negative
			// before it is capped.
			byte targetChance = processChanceCapHighest(singleItemArray.get(5).getAsByte());
			
			/**
			 * Get difficulty
			 */
			double nearbyDifficulty = NearbyDifficulty.getNearbyDifficulty(entity, (byte) 1);
			
			/**
			 * Scale difficulty
			 */
			return DifficultyScale.scaleDifficulty(difficultyMax, difficultyMin, targetDifficulty, targetChance, nearbyDifficulty);
		}
		
		// Only reached by INVALID, which callers already filter out; the caller raises this to 0.
		return Integer.MIN_VALUE;
	}
	
	/**
	 * Pass value through min / max processor
	 *
	 * @param input - int input value
	 * @return byte value
	 */
	private static byte processChanceCapHighest(int input) {
		// Caps at 100 but keeps negatives; the byte cast is lossless only for input at or above
		// -128.
		return (byte) Math.min(100, input);
	}
	
	/**
	 * Pass value through min / max processor
	 *
	 * @param input - int input value
	 * @return byte value
	 */
	private static byte processChanceCapLowest(int input) {
		// Floors at 0 but keeps the upper end; values above 127 wrap on the byte cast.
		return (byte) Math.max(0, input);
	}
	
	/**
	 * Passed by chance
	 *
	 * @param chance - the chance
	 * @param entity - living EntityLiving
	 * @return true or false
	 */
	private static boolean isPassedByChance(byte chance, EntityLiving entity) {
		return isPassedByChance(chance, entity.func_70681_au());
	}
	
	/**
	 * 0 or below never passes and 100 or above always passes; otherwise nextInt(100) gives 0..99,
	 * so a chance of 30 passes for 30 of 100 values.
	 */
	private static boolean isPassedByChance(byte chance, Random random) {
		if(chance >= 100) return true;
		if(chance <= 0) return false;
		
		return random.nextInt(100) < chance;
	}
	
	/**
	 * Check if all slots are filled
	 *
	 * @param mainHand - ItemStack
	 * @param offHand - ItemStack
	 * @param head - ItemStack
	 * @param chest - ItemStack
	 * @param legs - ItemStack
	 * @param feet - ItemStack
	 * @return true if all slots are filled - false if at least one not filled
	 */
	private static boolean allSlotsFilled(ItemStack mainHand, ItemStack offHand, ItemStack head, ItemStack chest, ItemStack legs, ItemStack feet) {
		return
				slotFilled(mainHand) && slotFilled(offHand) && slotFilled(head)
				&&
				slotFilled(chest) && slotFilled(legs) && slotFilled(feet)
				;
	}
	
	/**
	 * Check if slot is filled
	 * @param slot - ItemStack
	 * @return true if yes - false is not
	 */
	private static boolean slotFilled(ItemStack slot) {
		// An empty stack counts as unfilled, like null.
		return slot != null && !slot.func_190926_b();
	}
	
	
	
	/**
	 * Equipment set type
	 */
	public enum EnumSlotType {
		
		/**
		 * Equipment slots
		 */
		HEAD,
		CHEST,
		LEGS,
		FEET,
		MAIN_HAND,
		OFF_HAND,
		INVALID;
		
		/**
		 * Check if this value is VALID or INVALID
		 */
		public boolean valid() {return this != INVALID;}
		public boolean invalid() {return this == INVALID;}
		
		
		/**
		 * Get EnumSlotType by String
		 * @param string
		 * @return EnumSlotType
		 */
		public static EnumSlotType getFromString(String string) {
			for(EnumSlotType value : values()) {
				if(value.name().equals(string)) {
					return value;
				}
			}
			
			// Names must match an enum constant exactly, including case; anything else yields
			// INVALID.
			return INVALID;
		}
	}
	
	private static Set<EnumSlotType> createNewSet() {
		return EnumSet.noneOf(EnumSlotType.class);
	}
	
	
	
	public static final String APPOINTMENTS = "Appointments";
	public static final String NONE = "NONE";
	public static final String ITEM_GROUP_NAME = "Item Group Name";
	public static final String ITEM_GROUPS = "Item Groups";
	public static final String BASIC_CHANCE = "Basic Chance";
	/**
	 * Equals the six real slots of EnumSlotType, INVALID excluded.
	 */
	public static final int MAXIMUM_SLOTS = 6;
	
	
	
	/**
	 * Item array config, chosen by the length of the array
	 */
	public enum EnumItemArrayConfig {
		/**
		 * [item, chance]
		 */
		SIMPLE,
		/**
		 * [item, chance, enchantment, enchantment level]
		 */
		SIMPLE_ENCHANT,
		/**
		 * [item, chance, min difficulty, max difficulty, target difficulty, target chance]
		 */
		DIFFICULTY_SCALE,
		/**
		 * [item, chance, min difficulty, max difficulty, target difficulty, target chance, enchantment, enchantment level]
		 */
		DIFFICULTY_SCALE_ENCHANT,
		/**
		 * Invalid
		 */
		INVALID;
		
		/**
		 * Get value
		 */
		public boolean invalid() {return this == INVALID;}
		public boolean enchant() {return this == SIMPLE_ENCHANT || this == DIFFICULTY_SCALE_ENCHANT;}
		
		public byte getEnchantIdIndex() {
			switch(this) {
				case SIMPLE_ENCHANT:
					return 2;
				case DIFFICULTY_SCALE_ENCHANT:
					return 6;
				default:
					return Byte.MIN_VALUE;
			}
		}
		
		public byte getEnchantLevelIndex() {
			switch(this) {
				case SIMPLE_ENCHANT:
					return 3;
				case DIFFICULTY_SCALE_ENCHANT:
					return 7;
				default:
					return Byte.MIN_VALUE;
			}
		}
		
		/**
		 * Only even lengths 2 to 8 are valid; for example [item, chance] has length 2 and maps to
		 * SIMPLE.
		 */
		public static EnumItemArrayConfig getByLength(int arrayLength) {
			switch(arrayLength) {
				case 2:
					return SIMPLE;
				case 4:
					return SIMPLE_ENCHANT;
				case 6:
					return DIFFICULTY_SCALE;
				case 8:
					return DIFFICULTY_SCALE_ENCHANT;
				default:
					return INVALID;
			}
		}
	}
}
