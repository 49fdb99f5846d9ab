/*
 * Chooses which reaching methods a mob gets from its optional config objects, builds one
 * AdvancedReachingAI that holds them, and adds it to the mob's task list. When pillar breaking
 * qualifies, it also builds a BreakPillarAI, registers that as its own task and as a reaching
 * method of the same AdvancedReachingAI. A static map from priority number to reaching method is
 * filled by initReachAIPriorities, with each default priority being PRIORITY_MIN plus ten per
 * step. Each availability check that takes a config returns false when that config is null.
 */
package com.torledor.bacchanalianmobs.reaching.main;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobFeatures;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillaring;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomJumpOverPit;
import com.torledor.bacchanalianmobs.etc.utils.entity.ValidEntityClass;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;
import com.torledor.bacchanalianmobs.reaching.ai.BreakPillarAI;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;

public class AdvancedTargetReachingMain
{
    /**
     * Keyed by priority value, so put replaces any method already stored at the same number; the
     * defaults added by initReachAIPriorities are all distinct.
     */
    public static final Int2ObjectOpenHashMap<EnumReachTargetAI> REACH_AI_PRIORITIES = new Int2ObjectOpenHashMap<>();
    /**
     * Lock taken by getPrioritiesKeySet while it fetches the key set.
     */
    private static final Object prioritiesMonitor = new Object();

    /**
     * Base of every default priority: step n gives PRIORITY_MIN + 10 * n.
     */
    public static final int PRIORITY_MIN = 100;
    public static final int PRIORITY_MAX = 10000;

    /**
     * Returns the key set of the priority map, the priority numbers, read while holding
     * prioritiesMonitor.
     */
    public static IntSet getPrioritiesKeySet()
    {
        synchronized (prioritiesMonitor) {
            return REACH_AI_PRIORITIES.keySet();
        }
    }

    /**
     * Gathers features that a mob has, and sets or does not set new EntityAI based on them
     * CustomMobFeatures assign advanced tasks from mostly vanilla properties, while any others are specified inside other
     * configs and datastorage classes
     * @param mob               EntityLiving object
     * @param features          CustomMobFeatures object
     * @param breaking          CustomMobBreaking object
     * @param pillaring         CustomMobPillaring object
     * @param transport         TransportConfig object
     * @param jumpOverPit       CustomJumpOverPit object
     * @param pillarBreaking    CustomMobPillarBreaking object
     * @return                  AdvancedReachingAI object
     */
    public static AdvancedReachingAI setAdvancedReachingForMob(EntityLiving mob
            , @Nullable CustomMobFeatures features
            , @Nullable CustomMobBreaking breaking
            , @Nullable CustomMobPillaring pillaring
            , @Nullable TransportConfig transport
            , @Nullable CustomJumpOverPit jumpOverPit
            , @Nullable CustomMobPillarBreaking pillarBreaking)
    {
        // Starts empty; the checks below add to this same set object after it has been passed to
        // the AdvancedReachingAI constructor.
        EnumSet<EnumReachTargetAI> availableAIs = EnumSet.noneOf(EnumReachTargetAI.class);
        AdvancedReachingAI reachingAI =
                new AdvancedReachingAI(mob
                    , availableAIs, breaking, pillaring, transport, jumpOverPit, pillarBreaking);

        if (isShortLeapAvailable(features, mob))
            availableAIs.add(EnumReachTargetAI.SHORT_LEAP);

        if (isJumpOverPitAvailable(jumpOverPit, mob))
            availableAIs.add(EnumReachTargetAI.JUMP_OVER_PIT);

        // Pillar breaking is the only method that registers a task of its own, and it needs the
        // reaching AI, which is why reachingAI is built before any checks run.
        if (isPillarBreakingAvailable(pillarBreaking, mob)) {
            availableAIs.add(EnumReachTargetAI.PILLAR_BREAKER);
            setPillarBreakingAI(mob, pillarBreaking, reachingAI);
        }

        if (isTransportFlightAvailable(transport))
            availableAIs.add(EnumReachTargetAI.TRANSPORT_FLIGHT);

        if (isPillaringAvailable(pillaring))
            availableAIs.add(EnumReachTargetAI.PILLARING);

        if (isDiggingAvailable(breaking))
            availableAIs.add(EnumReachTargetAI.DIGGING);

        // The reaching AI is added to the mob's task list at its own priority only after every
        // method has been chosen.
        mob.field_70714_bg.func_75776_a(reachingAI.getTaskPriority(), reachingAI);

        ((ITargetAndReaching)mob).setReachingLauncher(reachingAI);

        return reachingAI;
    }

    /**
     * Fills the priority map with the default priority of each reaching method
     */
    public static void initReachAIPriorities()
    {
        // Resulting keys: DIGGING 320, PILLARING 300, TRANSPORT_FLIGHT 230, PILLAR_BREAKER 210,
        // JUMP_OVER_PIT 190, SHORT_LEAP 170; TRANSPORT_LAVA has a default priority but is not
        // added here.
        addEntryToPriorityMap(EnumReachTargetAI.DIGGING);
        addEntryToPriorityMap(EnumReachTargetAI.PILLARING);
        addEntryToPriorityMap(EnumReachTargetAI.PILLAR_BREAKER);
        addEntryToPriorityMap(EnumReachTargetAI.TRANSPORT_FLIGHT);
        addEntryToPriorityMap(EnumReachTargetAI.JUMP_OVER_PIT);
        addEntryToPriorityMap(EnumReachTargetAI.SHORT_LEAP);
    }

    private static void addEntryToPriorityMap(EnumReachTargetAI reachTargetAI)
    {
        REACH_AI_PRIORITIES.put(getDefaultPriority(reachTargetAI), reachTargetAI);
    }

    /**
     * Default priority values are set here.
     * @param reachTargetAI EnumReachTargetAI value
     * @return Integer priority
     */
    private static int getDefaultPriority(EnumReachTargetAI reachTargetAI)
    {
        // Each case passes a step that increasePriority turns into PRIORITY_MIN + step * 10, e.g.
        // PILLARING step 20 gives 100 + 200 = 300.
        switch(reachTargetAI) {
            case TRANSPORT_LAVA:
                return increasePriority(5);
            case SHORT_LEAP:
                return increasePriority(7);
            case JUMP_OVER_PIT:
                return increasePriority(9);
            case PILLAR_BREAKER:
                return increasePriority(11);
            case TRANSPORT_FLIGHT:
                return increasePriority(13);
            case PILLARING:
                return increasePriority(20);
            case DIGGING:
                return increasePriority(22);
        }

        // Reached only for DEFAULT, the one constant without a case.
        return Integer.MIN_VALUE;
    }

    private static int increasePriority(int number)
    {
        return increasePriority(PRIORITY_MIN, number);
    }

    private static int increasePriority(int startFrom, int number)
    {
        // Adds ten per step to the start value, e.g. (100, 9) gives 190.
        return startFrom + (number * 10);
    }

    /**
     * The same BreakPillarAI instance is both a task of the mob at BreakPillarAI.TASK_PRIORITY and
     * a reaching method of reachingAI.
     */
    private static void setPillarBreakingAI(EntityLiving mob
            , CustomMobPillarBreaking pillarBreaking
            , AdvancedReachingAI reachingAI)
    {
        BreakPillarAI breakPillarAI = new BreakPillarAI(mob, pillarBreaking, reachingAI);
        mob.field_70714_bg.func_75776_a(BreakPillarAI.TASK_PRIORITY, breakPillarAI);
        reachingAI.addReachingMethod(breakPillarAI);
    }

    /* Check whether specific method should be turned on */

    public static boolean isShortLeapAvailable(@Nullable CustomMobFeatures features, EntityLiving entity)
    {
        if (features == null)
            return false;

        if (features.shortLeap == null)
            return false;

        // All three timing values must be positive and leapDistance at least 1.0; e.g. a
        // leapDistance of 0.5 disables short leaping.
        if (features.shortLeap.chancePerSecond <= 0
                || features.shortLeap.minimumInterval <= 0
                || features.shortLeap.maximumInteval <= 0
                || features.shortLeap.leapDistance < 1.0)
            return false;

        return true;
    }

    public static boolean isJumpOverPitAvailable(@Nullable CustomJumpOverPit jumpOverPit, EntityLiving entity)
    {
        if (jumpOverPit == null)
            return false;

        if (jumpOverPit.leapConfig == null)
            return false;

        // Mobs that ValidEntityClass judges to be flying never get pit jumping, even with a full
        // config.
        if (ValidEntityClass.isEntityFlying(entity))
            return false;

        return true;
    }

    public static boolean isDiggingAvailable(@Nullable CustomMobBreaking breaking)
    {
        if (breaking == null)
            return false;

        // At least one of the two break flags must be set for digging.
        if (!breaking.breakSoftBlocks && !breaking.breakStoneBlocks)
            return false;

        return true;
    }

    public static boolean isPillaringAvailable(@Nullable CustomMobPillaring pillaring)
    {
        if (pillaring == null)
            return false;

        if (!pillaring.allowPillaring)
            return false;

        return true;
    }

    /**
     * @param pillarBreaking CustomMobPillarBreaking object
     * @param entity Mob EntityLiving
     * @return true if pillar breaking AI available for the mob
     */
    public static boolean isPillarBreakingAvailable(@Nullable CustomMobPillarBreaking pillarBreaking, EntityLiving entity)
    {
        if (pillarBreaking == null) {
            if (BacchanalianMobs.debug)
                System.out.println("Config object is null");

            return false;
        }

        // Enum and number validation run before the flying check; each rejection prints a debug
        // message only when debug is on.
        if (CustomMobPillarBreaking.isInvalidEnum(pillarBreaking)) {
            if (BacchanalianMobs.debug)
                System.err.println("Invalid enum");

            return false;
        }

        if (CustomMobPillarBreaking.isInvalidNumbers(pillarBreaking)) {
            if (BacchanalianMobs.debug)
                System.err.println("Invalid numbers");

            return false;
        }

        // Flying mobs never get pillar breaking, however valid the config is.
        if (ValidEntityClass.isEntityFlying(entity))
            return false;

        return true;
    }

    /**
     * Always false, and setAdvancedReachingForMob never adds TRANSPORT_LAVA.
     */
    public static boolean isLavaTransportAvailable()
    {
        return false;
    }

    /**
     * Reports forceToFlight; setAdvancedReachingForMob consults only allowFlight, through
     * isTransportFlightAvailable.
     */
    public static boolean isTransportFlightForced(@Nullable TransportConfig transportConfig)
    {
        if (transportConfig == null)
            return false;

        return transportConfig.forceToFlight;
    }

    public static boolean isTransportFlightAvailable(@Nullable TransportConfig transportConfig)
    {
        if (transportConfig == null)
            return false;

        return transportConfig.allowFlight;
    }
}
