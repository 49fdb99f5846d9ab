/*
 * Loads a JSON config file once at construction, first creating a default file when none exists at
 * the path, and answers rule queries against the parsed tree. Rules sit in named sections, "Rules"
 * by default, and each rule is a JSON object. A rule matches a mob first by its mob-list string or
 * strings through MobList and then by its conditions object through Conditions. The SpecialConfig
 * flags, chosen from the file name, decide whether matching reads one "Mob list" or a "Victim
 * list" and "Attacker list" pair. Validation helpers report missing or wrongly typed sections and
 * values, typed getters read top-level parameters, and debug output goes to standard output.
 */
package com.torledor.bacchanalianmobs.aaalib.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.NamedEnum;
import com.torledor.bacchanalianmobs.equipment.EquipmentConfigHandler;
import com.torledor.bacchanalianmobs.etc.MobList;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public abstract class PurpleConfigHandler {
	
	/**
	 * Besides naming the file, this value selects the special flags in getSpecialConfig, so it
	 * must be set before that call in the constructor.
	 */
	protected final String configFileName;
	protected final File configPath;

	/**
	 * Parsed root object, read from disk only once; later edits to the file are not seen by this
	 * handler.
	 */
	protected final JsonObject configData;
	protected final SpecialConfig specialConfig;

	protected final boolean allowConfigDebug;

	protected PurpleConfigHandler(File configDir, String configFileName) { this(configDir, configFileName, BacchanalianMobs.debug); }
	protected PurpleConfigHandler(File configDir, String configFileName, boolean allowConfigDebug) {
		this.configFileName = configFileName;
		this.configPath = new File(configDir, this.configFileName);

		// The default file must be written before loadConfig, because loadConfig throws a
		// RuntimeException when the file cannot be read.
		if (!this.configPath.exists()) {
			createDefault();
		}
		configData = loadConfig();

		this.allowConfigDebug = allowConfigDebug;
		// Runs last, after configFileName is assigned, since the flag choice switches on that
		// name.
		specialConfig = getSpecialConfig();
	}

	public boolean debug() {
		return allowConfigDebug;
	}


	private void createDefault() { createDefault(configFileName, configPath); }
	private static void createDefault(String configFileName, File configPath) {
		DefaultConfigCreator.createDefaultConfig(configFileName, configPath);
	}

	private JsonObject loadConfig() {
		return loadConfig(configPath);
	}
	/**
	 * Gson syntax errors and a root that is not an object escape as unchecked exceptions, while an
	 * IOException is rethrown as a RuntimeException, so a failed load never leaves configData
	 * null.
	 */
	private static JsonObject loadConfig(File configPath) {
		try (FileReader reader = new FileReader(configPath)) {
			JsonObject configData = new JsonParser().parse(reader).getAsJsonObject();
			if (BacchanalianMobs.debug) System.out.println("Config was loaded");
			return configData;
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to load config "+ configPath);
		}
	}

	/**
	 * Only "equipment.json" gets a flag, MULTIPLE_RULE_SETS; "consequences.json" and every other
	 * name fall through with an empty flag set.
	 */
	private SpecialConfig getSpecialConfig() {
		SpecialConfig config = new SpecialConfig();
		switch (configFileName) {
			case "equipment.json":
				config.add(EnumSpecialProperty.MULTIPLE_RULE_SETS); break;
			case "consequences.json":
			default:
				break;
		}
		return config;
	}

	public boolean isAnyRuleForMob(String mobID) {
		return isAnyRuleForMob(mobID, null);
	}
	public boolean isAnyRuleForMob_class(String mobID, PurpleConfigHandler configHandler) {
		switch (configHandler.configFileName) {
			case "equipment.json":
				String sectionName = "";
				break;
			case "huy":
				break;
			default:
				Object o = null;
				break;
		}
		return false;
	}

	/**
	 * A null section name falls back to "Rules".
	 */
	public boolean isAnyRuleForMob(String mobID, @Nullable String sectionName) {
		return isAnyRuleForMob(mobID, configData, (sectionName == null) ? "Rules" : sectionName, debug());
	}
	/**
	 * Returns true at the first rule whose "Mob list" contains the mob. This check ignores
	 * conditions and the two-list mode. The section must exist, and each rule must be an object
	 * holding a "Mob list" string.
	 */
	public static boolean isAnyRuleForMob(String mobID, JsonObject configData, String sectionName, boolean configDebug) {
		for (Map.Entry<String, JsonElement> entry : configData.getAsJsonObject(sectionName).entrySet()) {
			if (MobList.isMobInList(mobID, entry.getValue().getAsJsonObject().get("Mob list").getAsString())) {
				if (configDebug)System.out.println("Rule for mob is true");
				return true;
			}
		}
		if (configDebug)System.out.println("Rule for mob is false");
		return false;
	}

	/**
	 * Reads the "Rules" section and stops after one match.
	 */
	public Set<JsonObject> getMatchingRules(EntityLiving entity, String mobID, @Nullable CachedPlayerData targetPlayer) {
		return getMatchingRules("Rules", entity, mobID, targetPlayer);
	}
	public Set<JsonObject> getMatchingRules(String rulesSectionName, EntityLiving entity, String mobID, @Nullable CachedPlayerData targetPlayer) {
		return getMatchingRules(rulesSectionName, 1, entity, mobID, targetPlayer);
	}
	public Set<JsonObject> getMatchingRules(String rulesSectionName, int maxMatchingRules, EntityLiving entity, String mobID, @Nullable CachedPlayerData targetPlayer) {
		return getMatchingRules(rulesSectionName, getConfigData(), maxMatchingRules, entity, mobID, targetPlayer, null);
	}
	/**
	 * Returns null, not an empty set, when the section is missing, is not an object or is empty. A
	 * maxMatchingRules of zero or less means no cap: with 0, every matching rule is collected.
	 */
	public Set<JsonObject> getMatchingRules(String rulesSectionName, JsonObject configSection, int maxMatchingRules, EntityLiving entity, String mobID, @Nullable CachedPlayerData targetPlayer, @Nullable String secondMobID) {
		if (invalidConfigSection(configSection, rulesSectionName)) return null;

		return getMatchingRules(getConfigData().getAsJsonObject(rulesSectionName), (maxMatchingRules <= 0) ? Integer.MAX_VALUE : maxMatchingRules, entity, mobID, targetPlayer, null, secondMobID);
	}
	/**
	 * Walks the rules in the JSON object's insertion order and stops once the count reaches the
	 * cap. For example, with a cap of 2 and rules A, B and C all matching, the result is {A, B}.
	 * The returned HashSet does not keep that order. secondMobID is passed on as the attacker ID.
	 */
	public Set<JsonObject> getMatchingRules(JsonObject potentialRules, int maxMatchingRules, EntityLiving entity, String mobID, @Nullable CachedPlayerData targetPlayer, @Nullable Set<EquipmentConfigHandler.EnumSlotType> slotTypes, @Nullable String secondMobID) {
		Set<JsonObject> matchedRules = new HashSet<>();
		if (entity == null || mobID == null || potentialRules == null) throw new IllegalArgumentException("Invalid argument(s) in 'getMatchingRules'!");

		// In two-list mode the attacker list cannot be checked without a second ID, so the call is
		// rejected up front.
		if (specialConfig.has(EnumSpecialProperty.TWO_MOB_LISTS) && secondMobID == null) throw new IllegalArgumentException("Second mobID is required, but it is null!");

		for (Map.Entry<String, JsonElement> entry : potentialRules.entrySet()) {
			JsonObject rule = entry.getValue().getAsJsonObject();
			if (!ruleAppliesToMob(rule, EntityLivingBaseDataProvider.getProvider(entity), targetPlayer, mobID, secondMobID)) continue;


			matchedRules.add(rule);
			if (matchedRules.size() >= maxMatchingRules) break;
		}
		return matchedRules;
	}

	public boolean ruleAppliesToMob(JsonObject rule, EntityLivingBase entity) {
		return ruleAppliesToMob(rule, EntityLivingBaseDataProvider.getProvider(entity));
	}
	/**
	 * Uses the provider's registry name as the mob ID, with no target player and no attacker ID.
	 */
	public boolean ruleAppliesToMob(JsonObject rule, EntityLivingBaseDataProvider entity) {
		return ruleAppliesToMob(rule, entity,null, entity.getRegistryName(), null);
	}
	
	/**
	 * Players get a fixed ID; every other entity uses the key that EntityList returns for it.
	 */
	private static String getEntityID(Entity entity) {
		if (entity instanceof EntityPlayer) return "minecraft:player";
		return EntityList.func_191301_a(entity).toString();
	}

	public JsonObject processRule(JsonObject rule, String ruleName, Set<String> processedRules) {
		return processRule(rule, ruleName, processedRules, null);
	}
	/**
	 * Writes "Rule name" into the rule object in place, and adds "Last rule" once enough rules
	 * have been processed. The count comes from the given section, or from the top-level entries
	 * when the section is null. For example, with 4 rules the flag is set once processedRules
	 * holds 3 or more names.
	 */
	public JsonObject processRule (JsonObject rule, String ruleName, Set<String> processedRules, @Nullable String sectionName) {
		rule.addProperty("Rule name", ruleName);
		
		int rulesCount;
		if (sectionName != null)
			rulesCount = getConfigData().get(sectionName).getAsJsonObject().entrySet().size();
		else
			rulesCount = getConfigData().entrySet().size();
		boolean lastRule = (processedRules.size() >= rulesCount - 1);

		if (lastRule) rule.addProperty("Last rule", true);

		return rule;
	}

	/**
	 * The mob-list check runs before the conditions check, and each failure logs a message and
	 * returns false.
	 */
	public boolean ruleAppliesToMob(JsonObject rule, EntityLivingBaseDataProvider entity, @Nullable CachedPlayerData targetPlayer, String mobID, @Nullable String attackerID) {
		if (!appliedByMobList(rule, mobID, attackerID)) {
			if (debug())System.out.println("This mob is not in the list");
			return false;
		}
		debugMessage_MobListPassed();
		if (!appliedByConditions(rule, mobID, entity, targetPlayer)) {
			if (debug())System.out.println("Conditions check failed");
			return false;
		}
		debugMessage_ConditionsPassed();
		return true;
	}
	/**
	 * In two-list mode a rule missing either list never matches. The mob ID is then tested against
	 * "Victim list" in two-list mode, and against "Mob list" otherwise.
	 */
	private boolean appliedByMobList(JsonObject rule, String mobID, @Nullable String attackerID) {
		if (specialConfig.has(EnumSpecialProperty.TWO_MOB_LISTS)) {
			if (!rule.has("Victim list") || !rule.has("Attacker list")) return false;
		} else {
			if (!rule.has("Mob list")) return false;
		}
		if (!MobList.isMobInList(mobID, rule.get(specialConfig.has(EnumSpecialProperty.TWO_MOB_LISTS) ? "Victim list" : "Mob list").getAsString())) return false;
		// The attacker list is checked only with TWO_MOB_LISTS and an attacker ID.
		if (attackerID != null && specialConfig.has(EnumSpecialProperty.TWO_MOB_LISTS)) {
			if (!MobList.isMobInList(attackerID, rule.get("Attacker list").getAsString())) return false;
		}
		return true;
	}
	private void debugMessage_MobListPassed() {
		if (debug())System.out.println("Mob list passed");
	}
	/**
	 * The ID comes from getEntityID, so a player is treated as "minecraft:player".
	 */
	public boolean appliedByConditions(JsonObject rule, EntityLivingBase entity) {
		return appliedByConditions(rule, getEntityID(entity), entity,null, false);
	}
	public boolean appliedByConditions(JsonObject rule, EntityDataProvider entity) {
		return appliedByConditions(rule, entity.getRegistryName(), entity,null, false);
	}
	public boolean appliedByConditions(JsonObject rule, String mobID, EntityLivingBase entity, @Nullable CachedPlayerData targetPlayer) {
		return appliedByConditions(rule, mobID, EntityLivingBaseDataProvider.getProvider(entity), targetPlayer);
	}
	public boolean appliedByConditions(JsonObject rule, String mobID, EntityLivingBaseDataProvider entity, @Nullable CachedPlayerData targetPlayer) {
		return appliedByConditions(rule, mobID, entity, targetPlayer, false);
	}
	/**
	 * forceMode reads "Conditions To Force" instead of "Conditions". A missing or empty block
	 * means the rule applies in normal mode and does not apply in force mode. When a target player
	 * is given, a false flag is passed as well.
	 */
	public boolean appliedByConditions(JsonObject rule, String mobID, EntityLivingBase entity, @Nullable CachedPlayerData targetPlayer, boolean forceMode) {
		if (invalidConditions(rule, forceMode)) {
			debugMessage_InvalidConditions();
			return !forceMode;
		}
		JsonObject conditionsJson = rule.getAsJsonObject(getConditionsString(forceMode));	
		if (targetPlayer != null) return Conditions.checkConditions(conditionsJson, entity, targetPlayer,false);
		return Conditions.checkConditions(conditionsJson, entity);
	}
	/**
	 * Same flow as the EntityLivingBase overload, but for a data provider.
	 */
	public boolean appliedByConditions(JsonObject rule, String mobID, EntityDataProvider entity, @Nullable CachedPlayerData targetPlayer, boolean forceMode) {
		if (invalidConditions(rule, forceMode)) {
			debugMessage_InvalidConditions();
			return !forceMode;
		}
		JsonObject conditionsJson = rule.getAsJsonObject(getConditionsString(forceMode));	
		if (targetPlayer != null) return Conditions.checkConditions(conditionsJson, entity, targetPlayer,false);
		return Conditions.checkConditions(conditionsJson, entity);
	}
	private void debugMessage_InvalidConditions() {
		if (debug())System.out.println("Condition check failed because condition config is invalid");
	}

	private boolean invalidConditions(JsonObject rule) {
		return invalidConditions(rule, false);
	}
	private boolean invalidConditions(JsonObject rule, boolean forceMode) {
		if (invalidConfigSection(rule, getConditionsString(forceMode)))
			return true;
		return false;
	}

	public static String getConditionsString(boolean forceMode) {
		return ((forceMode) ? "Conditions To Force" : "Conditions");
	}

	private void debugMessage_ConditionsPassed() {
		if (debug())System.out.println("Conditions passed");
	}

	public boolean invalidConfigSection(String ruleSectionName) {
		return invalidConfigSection(getConfigData(), ruleSectionName);
	}
	public boolean invalidConfigSection(JsonObject source, String sectionName) {
		return invalidConfigSection(source, sectionName, false);
	}
	/**
	 * Returns true when the section is missing, is neither an object nor (with allowArrays) an
	 * array, or is empty. For example, with allowArrays on, "[]" is invalid, "[1]" is valid and a
	 * plain string is invalid.
	 */
	public boolean invalidConfigSection(JsonObject source, String sectionName, boolean allowArrays) {
		if (!source.has(sectionName)) return true;
		if (!source.get(sectionName).isJsonObject()) {
			if (!allowArrays || !source.get(sectionName).isJsonArray()) return true;
		}
		if (allowArrays && source.get(sectionName).isJsonArray()) {
			if (source.getAsJsonArray(sectionName).size() <= 0) return true;
		} else {
			if (source.getAsJsonObject(sectionName).entrySet().isEmpty()) return true;
		}
		return false;
	}

	/**
	 * A missing key or a non-primitive value is invalid. After that, validity is decided by
	 * whether Gson's conversion throws: INT and BYTE share getAsInt, FLOAT and DOUBLE share
	 * getAsFloat, and NONE only requires a primitive. For example, "abc" checked as INT throws a
	 * NumberFormatException and so is reported invalid.
	 */
	public boolean invalidContent(JsonObject source, String contentName, JsonContentType contentType) {
		if (!source.has(contentName)) return true;
		
		if (!source.get(contentName).isJsonPrimitive()) return true;
		
		switch (contentType) {
			case INT:
			case BYTE:
				try {  int d = source.get(contentName).getAsInt();		}
				catch (Exception e) {							  return true; }
				break;
			case FLOAT:
			case DOUBLE:
				try {  float d = source.get(contentName).getAsFloat();		}
				catch (Exception e) {							  return true; }
				break;
			case STRING:
				try {  String strData = source.get(contentName).getAsString();		}
				catch (Exception e) {							  return true; }
				break;
			case BOOLEAN:
				try {  boolean d = source.get(contentName).getAsBoolean(); }
				catch (Exception e) {							   return true;  }
				break;
			default:
				break;
		}
		return false;
	}

	public enum JsonContentType {
		INT,
		BYTE,
		FLOAT,
		DOUBLE,
		STRING,
		BOOLEAN,
		NONE;
	}

	/**
	 * Throws instead of returning null, so callers never get a null tree.
	 */
	public JsonObject getConfigData() {
		if (configData == null) throw new NullPointerException("Config data is null");
		return configData; }

	/**
	 * Evaluated left to right, so when func_74764_b finds the marker key in the entity's data, the
	 * rule scan is skipped entirely.
	 */
	public boolean skipThisMob(EntityLiving mob, String entityID) {
		return mob.getEntityData().func_74764_b("BacchanalianMobs_ThisEntityAlreadyProcessed") || !isAnyRuleForMob(entityID);
	}

	/**
	 * A missing parameter reads as false; a value Gson cannot read as a boolean is turned into a
	 * JsonParseException naming the parameter.
	 */
	public boolean getBooleanFromJson(String parameterName) {
		if (getConfigData().has(parameterName)) {
			try {
				return getConfigData().get(parameterName).getAsBoolean();
			} catch (Exception e) {
				throw new JsonParseException("Parameter '" + parameterName + "' is not Boolean!");
			}
		}
		return false;
	}
	/**
	 * Unlike the boolean getter, a missing parameter throws instead of defaulting.
	 */
	public int getIntegerFromJson(String parameterName) {
		if (getConfigData().has(parameterName)) {
			try {
				return getConfigData().get(parameterName).getAsInt();
			} catch (Exception e) {
				throw new JsonParseException("Parameter '" + parameterName + "' is not Integer!");
			}
		}
		throw new JsonParseException("There is no parameter '" + parameterName + "'");
	}

	public Set<Map.Entry<String, JsonElement>> getRulesFromSection(NamedEnum namedEnum) {
		return getRulesFromSection(namedEnum.getActualName());
	}
	/**
	 * The section must exist and be an object; otherwise this fails with a NullPointerException or
	 * an IllegalStateException from Gson.
	 */
	public Set<Map.Entry<String, JsonElement>> getRulesFromSection(String sectionName) {
		return getConfigData().get(sectionName).getAsJsonObject().entrySet();
	}

	/**
	 * Returns every top-level entry, including sections and plain parameters, not just rules.
	 */
	public Set<Map.Entry<String, JsonElement>> getAllRules() {
		return getConfigData().entrySet();
	}


	/**
	 * Builds a one-property object whose "Error code" value comes from ConfigConstants.
	 */
	public JsonObject returnEmptyConfigError() {
		JsonObject json = new JsonObject();
		json.addProperty("Error code", ConfigConstants.emptyConfigError_getNumber());
		return json;
	}

}
