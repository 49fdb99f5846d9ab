/*
 * Builds a mob's six equipment slots from the equipment config in two ways. processEquipment asks
 * EquipmentConfigHandler for one matching rule at a time and passes the names of rules already
 * used, so each rule comes back once. It turns every slot appointment into an item through
 * getItemGroupFromAppointment and getItemStackFromItemGroup, and the first item found for a slot
 * keeps that slot. getEquipmentFromRaidConfig does the same for a caller-given list of slot and
 * appointment pairs, with no rules involved. The slot flags, the used-rule list and the
 * empty-config result live in static fields shared by every call.
 */
package com.torledor.bacchanalianmobs.equipment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.config.util.EmptyConfigChecker;
import com.torledor.bacchanalianmobs.aaalib.config.util.EnumConfigType;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEquipment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.item.ItemStack;

import org.apache.commons.lang3.tuple.Pair;

public class EquipmentSpawnHandler_OLD_CLASS {

	/**
	 * Equipment rules tag
	 */
	private static final String EQUIPMENT_SET_TAG = "EquipmentSet";

	/**
	 * Equipment interact slots
	 */
	private static final String MAIN_HAND = "MAIN_HAND";
	/**
	 * These strings are the slot keys of a rule's Appointments object and also the labels of the
	 * switch cases below.
	 */
	private static final String OFF_HAND = "OFF_HAND";

	/**
	 * Equipment hold slots
	 */
	private static final String HEAD = "HEAD";
	private static final String CHEST = "CHEST";
	private static final String LEGS = "LEGS";
	private static final String FEET = "FEET";

	/**
	 * Check if CustomMobEquipment is empty
	 */
	private static boolean emptySlots = true;

	/**
	 * Booleans indicating what equipment slot was already processed
	 */
	private static boolean mainHandProcessed = false;
	/**
	 * A flag is set once its slot gets an item from a rule, and it blocks later rules from that
	 * slot; being static, they are shared, so one processEquipment call has to finish before
	 * another starts.
	 */
	private static boolean offHandProcessed = false;
	private static boolean headProcessed = false;
	private static boolean chestProcessed = false;
	private static boolean legsProcessed = false;
	private static boolean feetProcessed = false;

	/**
	 * List of processed rules
	 */
	private static ArrayList<String> processedRulesEquip = new ArrayList<>();

	/**
	 * Value that indicates that the equipment config is empty
	 */
	private static boolean configIsEmpty = false;

	/**
	 * Value that indicates that config check has been made
	 */
	private static boolean configChecked = false;

	// Equipment
	public static CustomMobEquipment processEquipment(EntityLiving livingEntity, String entityID, @Nullable CachedPlayerData targetPlayer, boolean restoreMode) {
		// Restore mode skips generation and returns null, as does a mob that no rule lists.
		if(restoreMode) {
			return null;
		}

		// True when any entry in the Rules section lists this entity ID; otherwise the trailing
		// else returns null.
		if(EquipmentConfigHandler.isRuleEquipmentForMob(entityID)) {
			/**
			 * Get item group name and generate the item itself
			 */
			ItemStack mainHand = null;
			ItemStack offHand = null;
			ItemStack helmet = null;
			ItemStack chestplate = null;
			ItemStack leggings = null;
			ItemStack feet = null;

			livingEntity.getEntityData();

			/**
			 * Config is empty check
			 */
			if(!configChecked && EmptyConfigChecker.isEmptyConfig(EquipmentConfigHandler.HANDLER.getConfigData(), EnumConfigType.EQUIPMENT)) {
				// configChecked is set only when the config is found empty, so a non-empty config
				// is checked again on every call. An empty result stays for the rest of the run
				// and makes finished true at once, which returns equipment with all six slots
				// null.
				configIsEmpty = true;
				configChecked = true;
			}

			// Start each mob with clean slot flags and rule list.
			mainHandProcessed = offHandProcessed = headProcessed = chestProcessed = legsProcessed = feetProcessed = false;
			processedRulesEquip.clear();

			boolean finished = configIsEmpty;

			/**
			 * Getting loop
			 */
			while(!finished) {
				/**
				 * Get object
				 */
				JsonObject ruleForMob;
				// Marks a rule flagged "Last rule": its slots are still applied, then the loop
				// ends.
				boolean endLoop = false;

				try {
					// Returns the first rule in file order that is not in processedRulesEquip and
					// applies to the mob and player, or an object holding "Last rule EMPTY" once
					// none is left.
					ruleForMob = EquipmentConfigHandler.getEquipmentDataForMob(livingEntity, targetPlayer, processedRulesEquip);
				} catch(Exception e) {
					if(BacchanalianMobs.debug) {
						System.out.println("Cannot get equipment data for mob: " + livingEntity);
					}
					// On an exception the rule stays null and no name is recorded, so the next
					// pass asks for a rule again.
					ruleForMob = null;
					e.printStackTrace();
				}

				if(ruleForMob != null) {
					if(ruleForMob.has("Last rule EMPTY")) {
						if(BacchanalianMobs.debug) {
							System.out.println("This is the last empty rule");
						}
						// No rule is left, so the loop stops with whatever slots are filled so
						// far.
						break;
					}

					if(ruleForMob.has("Last rule")) {
						if(BacchanalianMobs.debug) {
							System.out.println("This is the last rule");
						}
						endLoop = true;
					}

					/**
					 * Retrieve equipment data
					 */
					for(Map.Entry<String, JsonElement> entry : ruleForMob.getAsJsonObject("Appointments").entrySet()) {
						/**
						 * Check entry
						 */
						if(
								!entry.getKey().equals(MAIN_HAND)
								&& !entry.getKey().equals(OFF_HAND)
								&& !entry.getKey().equals(HEAD)
								&& !entry.getKey().equals(CHEST)
								&& !entry.getKey().equals(LEGS)
								&& !entry.getKey().equals(FEET)
						) {
							if(BacchanalianMobs.debug) {
								System.out.println("Error! The name of a slot is " + entry.getKey() + " and it's not of any entity equipment slot!");
							}
							// A key that names no slot is skipped before any item is rolled.
							continue;
						}

						/**
						 * Retrieve ItemStack and add it to the corresponding slot
						 */
						String itemGroupName = EquipmentConfigHandler.getItemGroupFromAppointment(entry.getValue().getAsString(), entry.getKey(), livingEntity);
						if(BacchanalianMobs.debug) {
							System.out.println("Item group name is: " + itemGroupName);
						}
						// Returns the first entry of the group that passes its own roll, and null
						// for a null name. No player data is passed, so difficulty-scaled entries
						// use their plain chance at index 1.
						ItemStack itemStack = EquipmentConfigHandler.getItemStackFromItemGroup(itemGroupName, livingEntity);

						if(BacchanalianMobs.debug) {
							System.out.println("ItemStack is: " + itemStack);
						}

						// Null means the appointment failed, its group was missing, or no entry in
						// the group passed its roll.
						if(itemStack == null) {
							if(BacchanalianMobs.debug) {
								System.out.println("Error! The ItemStack is null!");
							}
							continue;
						}

						// For debugging purposes only
						if(BacchanalianMobs.debug) {
							System.out.println("The item stack is: " + itemStack);
						}

						// The item is rolled before this check, so a slot already filled by an
						// earlier rule still draws from the mob's random and the new item is
						// dropped. The continue moves on to the next appointment. Example: rule A
						// sets HEAD, and rule B's HEAD item is then discarded.
						switch(entry.getKey()) {
							case MAIN_HAND:
								if(mainHandProcessed) continue;
								mainHand = itemStack;
								mainHandProcessed = true;
								break;
							case OFF_HAND:
								if(offHandProcessed) continue;
								offHand = itemStack;
								offHandProcessed = true;
								break;
							case HEAD:
								if(headProcessed) continue;
								helmet = itemStack;
								headProcessed = true;
								break;
							case CHEST:
								if(chestProcessed) continue;
								chestplate = itemStack;
								chestProcessed = true;
								break;
							case LEGS:
								if(legsProcessed) continue;
								leggings = itemStack;
								legsProcessed = true;
								break;
							case FEET:
								if(feetProcessed) continue;
								feet = itemStack;
								feetProcessed = true;
								break;
							default:
								if(BacchanalianMobs.debug) {
									System.out.println("Error! Appoinments in that rule for mob is invalid"
										+ "because it's not any of entity's equipment slot.");
								}
								break;
						}
					}
					// Recording the name makes the next getEquipmentDataForMob call skip this
					// rule; the handler adds "Rule name" to the rule it returns.
					processedRulesEquip.add(ruleForMob.get("Rule name").getAsString());
				} else {
					if(BacchanalianMobs.debug) {
						System.out.println("A config rule for mob " + livingEntity + " is null!");
					}
				}

				/**
				 * Return to generation or finish generation
				 */
				if(mainHandProcessed && offHandProcessed && headProcessed && chestProcessed && legsProcessed && feetProcessed || endLoop) {
					/**
					 * Finish equipment processor and return equipment
					 */
					if(BacchanalianMobs.debug) {
						System.out.println("This is the final equipment for the mob");
					}
					finished = true;
					processedRulesEquip.clear();

					// Reset booleans
					mainHandProcessed = false;
					offHandProcessed = false;
					headProcessed = false;
					chestProcessed = false;
					legsProcessed = false;
					feetProcessed = false;
				} else {
					// Return to generation
					if(BacchanalianMobs.debug) {
						System.out.println("One of equipment rules was successfully processed. However, one or more equipment slots of this mob still empty. Trying to get a new rule from the config!");
					}
				}
			}

			/**
			 * Create a CustomMobEquipment and return it
			 */
			CustomMobEquipment equipment = new CustomMobEquipment(helmet, chestplate, leggings, feet, mainHand, offHand);
			// The break on "Last rule EMPTY" skips the clear above, so the list is cleared here as
			// well; the flags left by that path are reset at the start of the next call.
			processedRulesEquip.clear();
			return equipment;
		} else return null;
	}

	/**
	 * Each pair holds a slot name on the left and an appointment name on the right. No flags are
	 * used, so a later pair for the same slot replaces an earlier item. A slot name that matches
	 * no case still rolls its item, then reaches default and is dropped.
	 */
	public static CustomMobEquipment getEquipmentFromRaidConfig(EntityLiving livingEntity, List<Pair<String, String>> appointments) {
		/**
		 * Get item group name and generate the item itself
		 */
		ItemStack mainHand = null;
		ItemStack offHand = null;
		ItemStack helmet = null;
		ItemStack chestplate = null;
		ItemStack leggings = null;
		ItemStack feet = null;

		/**
		 * Return equipment
		 */
		for(Pair<String, String> appointment : appointments) {
			String itemGroupName = EquipmentConfigHandler.getItemGroupFromAppointment(appointment.getRight(), appointment.getLeft(), livingEntity);
			if(BacchanalianMobs.debug) {
				System.out.println("Item group name is: " + itemGroupName);
			}
			ItemStack itemStack = EquipmentConfigHandler.getItemStackFromItemGroup(itemGroupName, livingEntity);

			if(BacchanalianMobs.debug) {
				System.out.println("ItemStack is: " + itemStack);
			}

			if(itemStack == null) {
				if(BacchanalianMobs.debug) {
					System.out.println("Error! The ItemStack is null!");
				}
				continue;
			}

			// Example: pairs (HEAD, a) then (HEAD, b) that both yield items leave b's item on the
			// head.
			switch(appointment.getLeft()) {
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
				default:
					break;
			}
		}

		return new CustomMobEquipment(helmet, chestplate, leggings, feet, mainHand, offHand);
	}

}
