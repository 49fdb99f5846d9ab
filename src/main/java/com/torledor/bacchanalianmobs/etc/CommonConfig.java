/*
 * Loads Common_Config.cfg into static flags and settings that other classes read directly, such as
 * the module switches that decide which entities and client handlers are registered. Each field's
 * initial value is the default passed to Forge's Configuration, so until load runs, and for any
 * key absent from the file, readers see that initial value. load therefore has to run before any
 * code that checks a module switch, or the file's choice is ignored. Numbers are limited to fixed
 * ranges, the two lists start empty, and the file is saved only when reading it added or changed a
 * key.
 */
package com.torledor.bacchanalianmobs.etc;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.config.Configuration;

/**
 * Common_Config.cfg in the profile folder: debug flags, module switches and the few plain settings
 * that the handlers read as statics.
 */
public class CommonConfig {
    public static final String FILE_NAME = "Common_Config.cfg";

    private static final String CATEGORY_DEBUG = "debug";
    private static final String CATEGORY_MODULES = "modules";
    private static final String CATEGORY_GENERAL = "general";

    /**
     * The debug flags are all off by default.
     */
    public static boolean debug = false;
    public static boolean performanceDebug = false;
    public static boolean debugCrashGame = false;

    /**
     * Every module is on by default, so a missing or new key enables its module.
     */
    public static boolean enableDifficultyModule = true;
    public static boolean enableEntityConfigModule = true;
    public static boolean enableEquipmentModule = true;
    public static boolean enableBreakBlocksModule = true;
    public static boolean enablePillaringModule = true;
    public static boolean enablePillarBreakingModule = true;
    public static boolean enableTransportModule = true;
    public static boolean enableFeaturesModule = true;
    public static boolean enableSightModule = true;
    public static boolean enableLordsModule = true;
    public static boolean enableRaidsModule = true;
    public static boolean enableHealthBoostModule = true;
    public static boolean enableReachingSystem = true;

    public static boolean endermanBulletDodge = true;
    /** 1 to 100 */
    public static int chanceToDodge = 50;
    /** 0 = off, 1 = cancel, 2 = a quarter of the damage */
    public static int parasitesInvincibilityFrames = 2;

    /** Techguns damage types that are not ranged, added to the built-in ones */
    public static Set<String> notRangedWeapons = new HashSet<>();
    /** Registry names of flying entities, added to the built-in ones */
    public static List<String> flyingEntities = Arrays.asList();

    public static void load(File configDir) {
        Configuration config = new Configuration(new File(configDir, FILE_NAME));
        config.load();

        debug = config.getBoolean("debug", CATEGORY_DEBUG, debug, "Prints debug messages");
        performanceDebug = config.getBoolean("performanceDebug", CATEGORY_DEBUG, performanceDebug,
                "Prints timings of the async code");
        debugCrashGame = config.getBoolean("debugCrashGame", CATEGORY_DEBUG, debugCrashGame,
                "Stops the game on an internal error instead of logging it");

        // Each switch goes through the helper, whose key is "enable" + name + "Module"; for
        // example "Difficulty" becomes enableDifficultyModule, the same as the field name.
        enableDifficultyModule = module(config, "Difficulty", enableDifficultyModule);
        enableEntityConfigModule = module(config, "EntityConfig", enableEntityConfigModule);
        enableEquipmentModule = module(config, "Equipment", enableEquipmentModule);
        enableBreakBlocksModule = module(config, "BreakBlocks", enableBreakBlocksModule);
        enablePillaringModule = module(config, "Pillaring", enablePillaringModule);
        enablePillarBreakingModule = module(config, "PillarBreaking", enablePillarBreakingModule);
        enableTransportModule = module(config, "Transport", enableTransportModule);
        enableFeaturesModule = module(config, "Features", enableFeaturesModule);
        enableSightModule = module(config, "Sight", enableSightModule);
        enableLordsModule = module(config, "Lords", enableLordsModule);
        enableRaidsModule = module(config, "Raids", enableRaidsModule);
        enableHealthBoostModule = module(config, "HealthBoost", enableHealthBoostModule);
        // Read directly because its key, enableReachingSystem, does not fit the "enable…Module"
        // pattern the helper builds.
        enableReachingSystem = config.getBoolean("enableReachingSystem", CATEGORY_MODULES, enableReachingSystem,
                "Mobs that can't path to their target try to reach it in other ways");

        endermanBulletDodge = config.getBoolean("endermanBulletDodge", CATEGORY_GENERAL, endermanBulletDodge,
                "Endermen dodge ranged Techguns attacks");
        // Forge's getInt brings a value outside 1 to 100 back into that range, so callers can use
        // it as a percentage without checking it.
        chanceToDodge = config.getInt("chanceToDodge", CATEGORY_GENERAL, chanceToDodge, 1, 100,
                "Chance in percent that an enderman dodges a bullet");
        // A value above 2 is brought down to 2, so only the three listed modes can come out.
        parasitesInvincibilityFrames = config.getInt("parasitesInvincibilityFrames", CATEGORY_GENERAL,
                parasitesInvincibilityFrames, 0, 2,
                "Parasites' minimum attacks during invincibility frames: 0 = unchanged, 1 = cancelled, 2 = a quarter of the damage");
        // The default is an empty array, so only names from the file end up here; putting them in
        // a HashSet lets callers test membership quickly.
        notRangedWeapons = new HashSet<>(Arrays.asList(config.getStringList("notRangedWeapons", CATEGORY_GENERAL,
                new String[0], "Techguns damage types that are not ranged, besides the built-in ones")));
        // Arrays.asList gives a fixed-size list backed by the array, so callers can read it but
        // not add to it.
        flyingEntities = Arrays.asList(config.getStringList("flyingEntities", CATEGORY_GENERAL,
                new String[0], "Registry names of flying entities, besides the built-in ones"));

        // Writes the file only when reading it added a missing key or changed a value.
        if (config.hasChanged()) config.save();
    }

    /**
     * All module switches share the modules category and a comment built from the name.
     */
    private static boolean module(Configuration config, String name, boolean defaultValue) {
        return config.getBoolean("enable" + name + "Module", CATEGORY_MODULES, defaultValue,
                "Enables the " + name + " module");
    }
}
