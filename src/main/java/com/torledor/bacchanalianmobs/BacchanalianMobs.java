/*
 * Entry point of the mod, driven by Forge's lifecycle events. In preInit it records which optional
 * mods are loaded, resolves the config profile folder, reads the common config, prepares the async
 * executor and cache timings, then loads each module's config and registers its event handlers,
 * network messages and entities. Most module steps are gated by the enable flags of CommonConfig,
 * so that config must be loaded before loadConfigs, registerHandlers or serverStarting read them.
 * The public static fields are shared state that other code reads once preInit has filled them in.
 */
package com.torledor.bacchanalianmobs;

import com.torledor.bacchanalianmobs.aaa.DebugMutexBits;
import com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumDataLifespanMode;
import com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumUpdateFrequencyMode;
import com.torledor.bacchanalianmobs.aaalib.event.EntityDeathEventHandler;
import com.torledor.bacchanalianmobs.aaalib.event.EntityUpdateEventHandler;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.exec.AsyncExecutorMain;
import com.torledor.bacchanalianmobs.aaalib.exec.Executor$ForkJoinPool;
import com.torledor.bacchanalianmobs.aaalib.exec.IAsyncExecutor;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.Multipliers;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.MultipliersConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.systems.sequences.SequencesConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.systems.sequences.SequencesHandler;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.CommandShowPlayerPersistentNBT;
import com.torledor.bacchanalianmobs.aiutils.passability.ComplexFreeSpaceChecker;
import com.torledor.bacchanalianmobs.breakblocks.config.BreakBlocksConfigHandler;
import com.torledor.bacchanalianmobs.consequences.ConsequenceEventHandler;
import com.torledor.bacchanalianmobs.consequences.ConsequencesConfigHandler;
import com.torledor.bacchanalianmobs.content.effects.etc.UpdatePotionEffects;
import com.torledor.bacchanalianmobs.content.etc.events.RestorePlayerMaxHealth;
import com.torledor.bacchanalianmobs.content.loot.LootConfigHandler;
import com.torledor.bacchanalianmobs.content.loot.LootDrop;
import com.torledor.bacchanalianmobs.content.tab.BacchanalianTab;
import com.torledor.bacchanalianmobs.dynamicdifficulty.DifficultyConfig;
import com.torledor.bacchanalianmobs.dynamicdifficulty.changers.PassiveDifficultyChanger;
import com.torledor.bacchanalianmobs.dynamicdifficulty.commands.CommandShowPassiveBonuses;
import com.torledor.bacchanalianmobs.dynamicdifficulty.defaultdifficulty.DefaultDifficultyConfigHandler;
import com.torledor.bacchanalianmobs.dynamicdifficulty.event.PlayerLoginEvent;
import com.torledor.bacchanalianmobs.dynamicdifficulty.passive.effects.EffectsConfigHandler;
import com.torledor.bacchanalianmobs.entityconfig.PotionEffectsConfig;
import com.torledor.bacchanalianmobs.entityconfig.ScalingPropsConfig;
import com.torledor.bacchanalianmobs.equipment.EquipmentConfigHandler;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.MemoryLeakCleaner;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.etc.events.EndermanHit;
import com.torledor.bacchanalianmobs.etc.events.EntityJoin;
import com.torledor.bacchanalianmobs.etc.events.HandleLivingDeath;
import com.torledor.bacchanalianmobs.etc.events.LivingUpdate;
import com.torledor.bacchanalianmobs.etc.events.player.HandlePlayerRespawn;
import com.torledor.bacchanalianmobs.etc.events.player.PlayerEvents;
import com.torledor.bacchanalianmobs.etc.events.player.PlayerJoinWorld;
import com.torledor.bacchanalianmobs.etc.init.InitBlocks;
import com.torledor.bacchanalianmobs.etc.init.InitEffects;
import com.torledor.bacchanalianmobs.etc.init.InitEntities;
import com.torledor.bacchanalianmobs.etc.init.InitItems;
import com.torledor.bacchanalianmobs.etc.init.InitSounds;
import com.torledor.bacchanalianmobs.etc.init.InitTiles;
import com.torledor.bacchanalianmobs.etc.network.NetworkHandler;
import com.torledor.bacchanalianmobs.etc.proxy.CommonProxy;
import com.torledor.bacchanalianmobs.etc.utils.DimensionTracker;
import com.torledor.bacchanalianmobs.etc.utils.entity.ValidEntityClass;
import com.torledor.bacchanalianmobs.features.FeaturesSpawnHandler;
import com.torledor.bacchanalianmobs.features.creeper.CreeperFireCrater;
import com.torledor.bacchanalianmobs.features.general.avoidexplosions.HandleCreeper;
import com.torledor.bacchanalianmobs.features.general.avoidexplosions.HandleTNT;
import com.torledor.bacchanalianmobs.features.general.longleap.DisableFallDamage;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityManager;
import com.torledor.bacchanalianmobs.lords.buff.main.BuffManager;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;
import com.torledor.bacchanalianmobs.lords.debug.CommandMakeSpecificLord;
import com.torledor.bacchanalianmobs.lords.debug.DebugEvent;
import com.torledor.bacchanalianmobs.lords.event.LordEvents;
import com.torledor.bacchanalianmobs.lords.event.ShieldDeathEvent;
import com.torledor.bacchanalianmobs.lords.loot.LootEventHandler;
import com.torledor.bacchanalianmobs.lords.spawn.LordSpawnEvent;
import com.torledor.bacchanalianmobs.pillarbreaking.PillarBreakingConfigHandler;
import com.torledor.bacchanalianmobs.pillaring.PillaringConfigHandler;
import com.torledor.bacchanalianmobs.raid.command.main.InitCommands;
import com.torledor.bacchanalianmobs.raid.config.RaidConfig;
import com.torledor.bacchanalianmobs.raid.config.RaidConfigHandler;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidSchedulerEvents;
import com.torledor.bacchanalianmobs.raid.scheduler.tick.TravelersAnchorSafeTimeTicking;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.SpawnAreaUtils;
import com.torledor.bacchanalianmobs.reaching.main.AdvancedTargetReachingMain;
import com.torledor.bacchanalianmobs.sight.awareness.AwarenessConfig;
import com.torledor.bacchanalianmobs.sight.awareness.AwarenessEvents;
import com.torledor.bacchanalianmobs.sight.config.SightConfig;
import com.torledor.bacchanalianmobs.sight.tracking.event.DifficultyChange;
import com.torledor.bacchanalianmobs.sight.tracking.event.MobDeath;
import com.torledor.bacchanalianmobs.sight.tracking.event.PlayerRespawn;
import com.torledor.bacchanalianmobs.transport.config.TransportConfigHandler;

import java.io.File;
import java.util.Random;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Forge builds one instance of this class and calls its Mod.EventHandler methods in lifecycle
 * order: preInit, then init, then serverStarting each time a server starts.
 */
@Mod(modid = Tags.MOD_ID, name = Tags.MOD_NAME, version = Tags.VERSION)
public class BacchanalianMobs {
    /**
     * Injected by Forge with the instance it created for this mod id.
     */
    @Mod.Instance(Tags.MOD_ID)
    public static BacchanalianMobs instance;

    /**
     * Forge picks the class by side when it loads the mod, so the client gets ClientProxy and a
     * dedicated server gets CommonProxy.
     */
    @SidedProxy(clientSide = "com.torledor.bacchanalianmobs.etc.proxy.ClientProxy",
            serverSide = "com.torledor.bacchanalianmobs.etc.proxy.CommonProxy")
    public static CommonProxy proxy;

    /**
     * One logger named by the mod id, shared by all the mod's code.
     */
    public static final Logger LOGGER = LogManager.getLogger(Tags.MOD_ID);
    /**
     * One Random shared across the mod.
     */
    public static final Random random = new Random();
    /**
     * One channel for all of the mod's packets; each message registered on it takes a
     * discriminator from networkIndex.
     */
    public static final SimpleNetworkWrapper NETWORK = NetworkRegistry.INSTANCE.newSimpleChannel(Tags.MOD_ID);
    /** The next free packet discriminator, taken in registration order. */
    public static int networkIndex = 0;

    /** Made before any item or block, which put themselves on it. */
    public static final CreativeTabs CREATIVE_TAB = new BacchanalianTab();

    /**
     * Copied from CommonConfig in preInit and false until then; when true, registerHandlers adds
     * the DebugMutexBits tick handler.
     */
    public static boolean debug = false;
    public static boolean performanceDebug = false;

    /**
     * Each flag is set in preInit from Loader.isModLoaded and stays false before that, so code
     * that runs earlier sees every integration as off.
     */
    public static boolean techgunsIntegration = false;
    public static boolean srParasitesIntegration = false;
    public static boolean mutantBeastsIntegration = false;
    public static boolean spiders2Integration = false;
    public static boolean gameStagesIntegration = false;
    public static boolean betterPlayerRespawnIntegration = false;
    public static boolean spartanWeaponryIntegration = false;

    /** The profile folder that every config file of the mod lives in. */
    public static File configDir;

    /**
     * Gives callers the executor singleton from Executor$ForkJoinPool.getInstance(), so all async
     * work shares it.
     */
    public static IAsyncExecutor getExecutor() {
        return Executor$ForkJoinPool.getInstance();
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // The Loader knows the full mod list by preInit, so these checks are settled here, once,
        // for the whole session.
        techgunsIntegration = Loader.isModLoaded(Compat.techgunsId);
        srParasitesIntegration = Loader.isModLoaded(Compat.srparasitesId);
        mutantBeastsIntegration = Loader.isModLoaded("mutantbeasts");
        spiders2Integration = Loader.isModLoaded("spiderstpo");
        gameStagesIntegration = Loader.isModLoaded("gamestages");
        betterPlayerRespawnIntegration = Loader.isModLoaded("betterplayerrespawn");
        spartanWeaponryIntegration = Loader.isModLoaded("spartanweaponry");

        // The config root is a folder named after the mod inside Forge's config directory.
        // ConfigProfile creates the default and blank profiles under it, and then resolves the
        // profile folder that every later config reads from.
        File configRoot = new File(event.getModConfigurationDirectory(), Tags.MOD_NAME);
        ConfigProfile.createProfileDefault(configRoot);
        ConfigProfile.createProfileBlank(configRoot);
        configDir = ConfigProfile.getConfigProfile(configRoot);

        // Loaded first because the lines below and both helper methods read its flags and lists.
        CommonConfig.load(configDir);
        debug = CommonConfig.debug;
        performanceDebug = CommonConfig.performanceDebug;
        Compat.initNotRangedWeapon(CommonConfig.notRangedWeapons);
        ValidEntityClass.initFlyingEntities(CommonConfig.flyingEntities);

        // Thread counts, update intervals and data lifespans are set up before any module config
        // or handler that might use them is created.
        AsyncExecutorMain.defineAvailableThreads();
        EnumUpdateFrequencyMode.initIntervals();
        EnumDataLifespanMode.initLifespans();
        ComplexFreeSpaceChecker.initPseudoNotFullBlocks(null);

        // Configs are loaded before handlers are registered. Both read configDir and the module
        // flags, and registerHandlers also creates the consequences config.
        loadConfigs();
        registerHandlers();

        // These calls fix the order in which discriminators are taken from networkIndex. Changing
        // their order changes which id each message gets.
        NetworkHandler.registerLordsCommon();
        NetworkHandler.registerLordsClient();
        NetworkHandler.registerSightClient();
        NetworkHandler.registerDynamicDifficultyClient();

        // Entities are registered in preInit; the proxy then gets the same profile folder for its
        // own side-specific setup.
        InitEntities.initEntities();
        proxy.preInit(configDir);
    }

    /**
     * Loads the mob list, multipliers and sequences unconditionally. Each handler instance is
     * stored with setInstance before the object built from it is created. Module configs load only
     * when their flag is on, and the loot config loads in every case.
     */
    private static void loadConfigs() {
        new MobList(configDir);
        MultipliersConfigHandler multipliers = new MultipliersConfigHandler(configDir);
        MultipliersConfigHandler.setInstance(multipliers);
        new Multipliers(multipliers);
        SequencesConfigHandler sequences = new SequencesConfigHandler(configDir);
        SequencesConfigHandler.setInstance(sequences);
        new SequencesHandler(sequences);

        // The reaching system only sets up AI priorities here and reads no config file.
        if (CommonConfig.enableReachingSystem) AdvancedTargetReachingMain.initReachAIPriorities();
        if (CommonConfig.enableBreakBlocksModule) new BreakBlocksConfigHandler(configDir);
        if (CommonConfig.enablePillaringModule) new PillaringConfigHandler(configDir);
        if (CommonConfig.enablePillarBreakingModule) new PillarBreakingConfigHandler(configDir);
        if (CommonConfig.enableFeaturesModule) new FeaturesSpawnHandler(configDir);
        if (CommonConfig.enableTransportModule) new TransportConfigHandler(configDir);
        if (CommonConfig.enableEntityConfigModule) {
            new PotionEffectsConfig(configDir);
            // The scaling config is kept on CommonProxy, and the potion effects config is only
            // constructed.
            CommonProxy.scalingPropsConfig = new ScalingPropsConfig(configDir);
        }
        // The equipment config is loaded when either equipment or raids is enabled, so it is
        // present for both modules.
        if (CommonConfig.enableEquipmentModule || CommonConfig.enableRaidsModule) EquipmentConfigHandler.setInstance(configDir);
        if (CommonConfig.enableSightModule) {
            new SightConfig(configDir);
            new AwarenessConfig(configDir);
        }
        if (CommonConfig.enableLordsModule) {
            // The lords config is handed to LordSpawnEvent before abilities and buff classes are
            // set up.
            LordSpawnEvent.setHandler(new LordsConfigHandler(configDir));
            AbilityManager.initAbilities();
            BuffManager.loadBuffClasses();
        }
        // The raid config handler reads the file and RaidConfig is built from it.
        if (CommonConfig.enableRaidsModule) new RaidConfig(new RaidConfigHandler(configDir));
        if (CommonConfig.enableDifficultyModule) {
            DifficultyConfig.load(configDir);
            DefaultDifficultyConfigHandler.setInstance(configDir);
            EffectsConfigHandler.setInstance(configDir);
        }
        // Loot config is outside every module gate, so it loads even with all modules off.
        new LootConfigHandler(configDir);
    }

    /**
     * Registers the core handlers in every case and each module's handlers only when its flag is
     * on. InitSounds is passed as a Class, which Forge's bus treats as a request to register its
     * static subscriber methods.
     */
    private static void registerHandlers() {
        register(new ServerTick(), new WorldTick(), new WorldLoadEventHandler(), new EntityUpdateEventHandler(),
                new EntityDeathEventHandler(), new EntityJoin(), new LivingUpdate(), new HandleLivingDeath(),
                new EndermanHit(), new PlayerJoinWorld(), new PlayerEvents(), new HandlePlayerRespawn(),
                new DimensionTracker(), new MemoryLeakCleaner(), new InitBlocks(), new InitItems(), new InitEffects(),
                InitSounds.class, new RestorePlayerMaxHealth(), new LootDrop());
        // The consequences config is created here rather than in loadConfigs, and its instance is
        // stored before the event handler that takes it is registered.
        ConsequencesConfigHandler consequences = new ConsequencesConfigHandler(configDir);
        ConsequencesConfigHandler.setInstance(consequences);
        register(new ConsequenceEventHandler(consequences));
        if (CommonConfig.enableFeaturesModule) {
            register(new DisableFallDamage(), new HandleCreeper(), new HandleTNT(), new CreeperFireCrater());
        }
        if (CommonConfig.enableLordsModule) {
            register(new LordEvents(), new ShieldDeathEvent(), new DebugEvent(), new LootEventHandler());
        }
        if (CommonConfig.enableRaidsModule) {
            register(new RaidSchedulerEvents(), new SpawnAreaUtils(), new TravelersAnchorSafeTimeTicking());
        }
        if (CommonConfig.enableSightModule) {
            // Named in full because the imported PlayerLoginEvent is the dynamic-difficulty one
            // registered further down.
            register(new AwarenessEvents(), new DifficultyChange(), new MobDeath(),
                    new com.torledor.bacchanalianmobs.sight.tracking.event.PlayerLoginEvent(), new PlayerRespawn());
        }
        if (CommonConfig.enableDifficultyModule) {
            register(new PlayerLoginEvent(), new PassiveDifficultyChanger(), new UpdatePotionEffects());
        }
        // The debug tick handler is registered only when the debug flag from CommonConfig is on.
        if (debug) register(new DebugMutexBits.Tick());
    }

    /**
     * Puts each object on Forge's main event bus, in the order given.
     */
    private static void register(Object... handlers) {
        for (Object handler : handlers) MinecraftForge.EVENT_BUS.register(handler);
    }

    /**
     * Tile entities are registered in init, after preInit has registered blocks, items and
     * entities, and then the proxy's init runs.
     */
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        InitTiles.initTileEntities();
        proxy.init();
    }

    /**
     * Runs each time a server starts. The persistent NBT command is always registered, and the
     * lords, raid and passive-bonus commands only when their modules are enabled.
     */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandShowPlayerPersistentNBT());
        if (CommonConfig.enableLordsModule) event.registerServerCommand(new CommandMakeSpecificLord());
        if (CommonConfig.enableRaidsModule) InitCommands.initRaidCommands(event);
        if (CommonConfig.enableDifficultyModule) event.registerServerCommand(new CommandShowPassiveBonuses());
    }
}
