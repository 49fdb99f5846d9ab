/*
 * Keeps, per attack-target entity ID, a reachability confidence that periodic path checks raise or
 * lower, and turns it into a REACHABLE or UNREACHABLE state. Each update first refreshes the
 * target ID. While the target counts as unreachable, the update starts one asynchronous method
 * selection per target, writes an UNREACHABLE byte into the mob's entity data and retries a normal
 * path every normalPathFindInterval ticks. Otherwise it re-checks the path every pathCheckInterval
 * ticks; a check that sees a new target is skipped, and the old target is flagged for an extra
 * penalty. A target change while a selection is pending cancels it and withdraws reaching
 * permission. A valid normal path stops every registered method and schedules a reset of this
 * task, which clears the current target's data.
 */
package com.torledor.bacchanalianmobs.reaching.ai;

import com.torledor.bacchanalianmobs.aaa.ValidPath;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.util.AsyncMCUtils;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;
import com.torledor.bacchanalianmobs.ai.TaskReseter;
import com.torledor.bacchanalianmobs.aitemplate.EntityAITemplate;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillaring;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomJumpOverPit;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathPoint;
import com.torledor.bacchanalianmobs.pathfinding.ICustomNavigator;
import com.torledor.bacchanalianmobs.reaching.ReachingTaskSelectionLogic;
import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;
import com.torledor.bacchanalianmobs.reaching.main.IReachingMethod;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;

import it.unimi.dsi.fastutil.ints.Int2ByteOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2FloatOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.common.DimensionManager;

/**
 * Tracks how confidently the current attack target can be reached by normal pathfinding.
 * When the target becomes unreachable, an advanced reaching method is selected asynchronously;
 * when a valid normal path appears again, all advanced reaching methods are stopped.
 */
public class AdvancedReachingAI extends EntityAITemplate
{
    /**
     * Key of the compound in the mob's entity data that maps a target's entity ID, as a decimal
     * string, to a ReachabilityState byte; this class writes only the UNREACHABLE value there.
     */
    public final static String TARGETS_REACHING_STATE = "BacchanalianMobs_TargetsReachingState";
    /**
     * Filled through addReachingMethod; here the list is only used to stop every method once a
     * valid normal path is found.
     */
    protected final List<IReachingMethod> reachingAIs = new ArrayList<>();
    /**
     * Handed unchanged to ReachingTaskSelectionLogic each time a selection starts.
     */
    protected final Set<EnumReachTargetAI> availableAIs;
    @Nullable //AI for breaking
    public final CustomMobBreaking breaking;
    @Nullable // AI that places blocks (e.g. for pillaring method)
    public final CustomMobPillaring pillaring;
    @Nullable
    public final TransportConfig transport;
    @Nullable
    public final CustomJumpOverPit jumpOverPit;
    @Nullable
    public final CustomMobPillarBreaking pillarBreaking;
    /**
     * Read from the mob once in the constructor; used for path queries, clearing the path and
     * setting the recovered normal path.
     */
    private final PathNavigate navigator;
    /**
     * Same object as navigator when it implements ICustomNavigator; then path checks read its
     * cached path, and normal-path retries get their result through its callback.
     */
    private final ICustomNavigator customNavigator; // is @Nullable

    public void addReachingMethod(IReachingMethod method)
    {
        reachingAIs.add(method);
    }

    /**
     * Confidence per target entity ID, clamped to [confidence_min, confidence_max]; a missing
     * entry reads as confidence_default.
     */
    protected Int2FloatOpenHashMap reachabilityConfidenceMap = new Int2FloatOpenHashMap();
    public final static float confidence_min = -1.0f;
    public final static float confidence_max = 1.0f;
    public final static float confidence_default = 0.0f;
    public final static float confidence_increase = 0.1f;
    public final static float confidence_decrease = -0.2f;
    /**
     * Equals -0.8: from the default 0, four failed checks of -0.2 each reach it, while each
     * successful check (+0.1) undoes half of one failure.
     */
    public final static float confidence_to_fail = confidence_min * 0.8f;
    /**
     * Set to 40 in the constructor; a check runs when tickTimerMain is divisible by it.
     */
    private final int pathCheckInterval;
    private final static int pathCheckIntervalDefault = 40;
    /**
     * Set to 20 in the constructor; used only while the target is unreachable.
     */
    private final int normalPathFindInterval;
    private final static int normalPathFindIntervalDefault = 20;
    /**
     * Identity hash of the last non-null path seen for each target, so that an unchanged path
     * object counts as a failed check.
     */
    private final Int2IntOpenHashMap pathToEntitiesHash = new Int2IntOpenHashMap();
    /**
     * After updateTargetID this holds the previous tick's ID, but the periodic check replaces it
     * with targetIDAtLastCheck before comparing.
     */
    private int targetIDPrevious = Integer.MIN_VALUE; // To check if target changed
    private int targetIDCurrent = Integer.MIN_VALUE;// To index structures that can be cleared for each entity separately
    private int targetIDAtLastCheck = Integer.MIN_VALUE; // Target seen on the previous periodic check
    /**
     * Same value as the initial IDs; isSameTarget treats a previous ID equal to it as the
     * initialization phase.
     */
    private final static int INVALID_TARGET_ID = Integer.MIN_VALUE;
    /**
     * Final selected method for reaching of a target.
     */
    @Nullable
    protected EnumReachTargetAI selectedReaching = null;
    /**
     * Methods refused even when selected; a successful selection removes the chosen method from
     * this set again.
     */
    protected final Set<EnumReachTargetAI> turnedOffMethods = EnumSet.noneOf(EnumReachTargetAI.class);

    /**
     * Replaces any earlier choice without looking at turnedOffMethods.
     */
    public void selectReachingMethod(EnumReachTargetAI method)
    {
        selectedReaching = method;
    }

    public boolean isThisReachingMethodAllowed(IReachingMethod method)
    {
        return isThisReachingMethodAllowed(method.getVariant());
    }

    /**
     * A method is allowed only if it is the selected one and is not turned off, so with no
     * selection yet every method is refused.
     */
    public boolean isThisReachingMethodAllowed(EnumReachTargetAI method)
    {
        if(turnedOffMethods.contains(method))
            return false;

        return selectedReaching != null && selectedReaching == method;
    }

    /**
     * Holds ReachabilityState byte values per target ID; a missing entry counts as not
     * unreachable.
     */
    private final Int2ByteOpenHashMap reachabilityStateMap = new Int2ByteOpenHashMap();

    /**
     * New and reset entries hold UNDEFINED until a periodic check decides; isUnreachable treats
     * UNDEFINED like REACHABLE.
     */
    protected enum ReachabilityState implements SerializableEnum
    {
        REACHABLE, UNREACHABLE, UNDEFINED;

        public static ReachabilityState defaultState()
        {
            return UNDEFINED;
        }
    }

    /**
     * Targets left for another target at a periodic check; each one gets a single extra
     * confidence_decrease on its next confidence update.
     */
    private final IntOpenHashSet unreliableEntities = new IntOpenHashSet();
    /**
     * A target ID in this set gets no new selection when unreachable, so selection happens once
     * per target until clearAllStructuresForEntity removes it.
     */
    private final IntOpenHashSet entitiesWithReachingAlreadyProcessed = new IntOpenHashSet();
    /**
     * True from the start of a selection until a callback or a cancellation clears it.
     */
    private boolean waitForAsyncReachingCheck = false;
    /**
     * Set when the target ID changes while a selection is pending; the next update turns it into a
     * cancellation.
     */
    private boolean asyncReachingResultForDifferentEntity = false;
    /**
     * Set by cancelAsyncRequest and handled in the same update, which withdraws reaching
     * permission and clears it.
     */
    private boolean asyncRequestCanceled = false;
    /**
     * Withdrawn on cancellation, restored by every new selection and by the task reset.
     */
    private boolean reachingPermission = true;

    public boolean isReachingAllowed()
    {
        return reachingPermission;
    }


    /**
     * Keeps a typed reference to the navigator when it implements ICustomNavigator; both intervals
     * always take their default values here.
     */
    public AdvancedReachingAI(EntityLiving entity, Set<EnumReachTargetAI> availableAIs, @Nullable CustomMobBreaking breaking, @Nullable CustomMobPillaring pillaring,
                              @Nullable TransportConfig transport, @Nullable CustomJumpOverPit jumpOverPit, @Nullable CustomMobPillarBreaking pillarBreaking)
    {
        super(entity);
        this.navigator = entity.func_70661_as();

        if(navigator instanceof ICustomNavigator)
            customNavigator = (ICustomNavigator)navigator;
        else
            customNavigator = null;

        this.availableAIs = availableAIs;
        this.breaking = breaking;
        this.pillaring = pillaring;
        this.transport = transport;
        this.jumpOverPit = jumpOverPit;
        this.pillarBreaking = pillarBreaking;
        this.pathCheckInterval = pathCheckIntervalDefault;
        this.normalPathFindInterval = normalPathFindIntervalDefault;
    }

    @Override
    public int getTaskPriority()
    {
        return 1;
    }

    @Override
    public int getMutexBit()
    {
        return 0;
    }

    @Override
    public int shouldContinueUpdateInterval()
    {
        return 1;
    }

    @Override
    public boolean shouldExecuteCustom()
    {
        return super.defaultShouldExecute();
    }

    @Override
    public boolean updateShouldContinue()
    {
        return super.defaultShouldContinue();
    }

    @Override
    public void updateTaskCustom()
    {
        // The start clears attackTarget, so the update in the tick of the start has none yet
        if(attackTarget == null)
            return;

        // Must come before the async checks, because a changed ID is what marks a pending
        // selection as belonging to another entity.
        updateTargetID();

        // The selection started for the old target is abandoned; the resulting flags are handled
        // right below in the same tick.
        if(waitForAsyncReachingCheck && asyncReachingResultForDifferentEntity)
            cancelAsyncRequest();

        if(asyncRequestCanceled)
        {
            // Methods may not act until a new selection starts for the current target.
            disableReachingPermission();
            resetAsyncFlags();
        }

        // The periodic check below is skipped while the target is unreachable, so its state stays
        // UNREACHABLE until resetTaskCustom clears it, for example after a normal path is found.
        if(isUnreachable())
        {
            updateTaskPhase(LifeCyclePhase.ACTION);

            // Runs once per target ID; setting the wait flag afterwards lets a target change
            // during the request cancel it.
            if(!isReachingAlreadyProcessed())
            {
                markReachingAlreadyProcessed();
                selectReaching();
                waitForAsyncReachingCheck = true;
            }

            // Writes the entry only if the entity data does not already hold UNREACHABLE for this
            // ID.
            if(!unreachableStateTagForEntityAlreadyExist())
                setUnreachableTag();

            // With the interval of 20, a retry happens whenever tickTimerMain is 20, 40, 60 and so
            // on.
            if(tickTimerMain % normalPathFindInterval == 0)
                tryToFindNormalPath();

            return; // Main worker of this AI stops by reachability reason
        }
        else
        {
            updateTaskPhase(LifeCyclePhase.WAITING_FOR_START);
        }

        // Periodically re-check the path to the target and update its reachability state
        if(tickTimerMain % pathCheckInterval == 0)
        {
            // Storage entries are created before the target comparison, so a target seen for the
            // first time already has UNDEFINED and confidence 0.
            updateTaskPhase(LifeCyclePhase.PREPARATION);
            initStoragesIfRequired();
            // Compares the target of this check with the target of the previous check, not of the
            // previous tick; on the first check targetIDAtLastCheck is still the sentinel, so
            // isSameTarget returns true and the check goes on.
            targetIDPrevious = targetIDAtLastCheck;
            targetIDAtLastCheck = targetIDCurrent;
            if(!isSameTarget())
            {
                // The path and its stored hash would belong to the old target, so this check is
                // skipped; the new target's confidence starts moving at the next check.
                onTargetChange();
                return;
            }
            // Confidence must change before the state is derived from it.
            checkPathToTarget();
            updateReachabilityState();
        }
    }

    protected void selectReaching()
    {
        // Permission is re-enabled as soon as the request is handed over, before any result
        // arrives.
        ReachingTaskSelectionLogic.selectReachingAI(entity, availableAIs, breaking, pillaring, transport, jumpOverPit, pillarBreaking, makeCallbackSuccess(), makeCallbackFail());
        enableReachingPermission();
    }

    private Consumer<EnumReachTargetAI> makeCallbackSuccess()
    {
        return AsyncMCUtils.serverSynchronizedConsumer(this::asyncRequestSuccess, entity);
    }

    private Runnable makeCallbackFail()
    {
        return AsyncMCUtils.serverSynchronizedRunnable(this::asyncRequestFailed, entity);
    }

    /**
     * Clears the waiting state but leaves a marker that the update uses to withdraw reaching
     * permission.
     */
    private void cancelAsyncRequest()
    {
        waitForAsyncReachingCheck = false;
        asyncReachingResultForDifferentEntity = false;
        asyncRequestCanceled = true;
    }

    private void asyncRequestCommon()
    {
        resetAsyncFlags();
    }

    private void asyncRequestSuccess(EnumReachTargetAI selectedMethod)
    {
        asyncRequestCommon();

        // A null result leaves selectedReaching and turnedOffMethods as they were.
        if(selectedMethod != null) // Non-interrupted main logic of a method
        {
            selectReachingMethod(selectedMethod);
            // The fresh selection chose this method again, so an earlier turn-off no longer
            // applies.
            turnOnMethod(selectedMethod);
        }
    }

    private void asyncRequestFailed()
    {
        // Only the waiting flags change; the selected method is kept.
        asyncRequestCommon();
        targetStillUnavailable();
    }

    private void disableReachingPermission()
    {
        reachingPermission = false;
    }

    private void enableReachingPermission()
    {
        reachingPermission = true;
    }

    @Override
    protected void startExecutingCustom() {}

    @Override
    protected void resetTaskCustom()
    {
        // Must run before resetTargetIDs, which turns targetIDCurrent into the sentinel; entries
        // kept for earlier targets stay in the maps.
        clearAllStructuresForEntity(targetIDCurrent);
        resetTargetIDs();
        resetAsyncFlags();
        resetReachingPermissionFlag();
    }

    private void resetAsyncFlags()
    {
        waitForAsyncReachingCheck = false;
        asyncReachingResultForDifferentEntity = false;
        asyncRequestCanceled = false;
    }

    private void resetReachingPermissionFlag()
    {
        reachingPermission = true;
    }

    /**
     * Checks the current path to the target; a missing path, the same path as on the previous check,
     * or an invalid path lowers the reachability confidence, otherwise it is raised.
     */
    private void checkPathToTarget()
    {
        // With a custom navigator this reads its cached path instead of computing a new one, so an
        // unchanged cache returns the same object and the check fails.
        Path newPathToTarget = getPathToTarget();
        // Short-circuits: a null or repeated path fails without calling ValidPath.
        boolean pathIsInvalid = sameFailedPath(newPathToTarget) || pathIsInvalid(navigator, newPathToTarget, attackTarget);
        // Saved after the comparison, so the next check compares against this path; a null path
        // leaves the old hash in place. Example: path A is valid at one check (+0.1); if the next
        // check returns A again it fails (-0.2).
        savePathHash(newPathToTarget);
        if(pathIsInvalid)
           updateReachabilityConfidence(false);
        else
           updateReachabilityConfidence(true);
    }

    private void savePathHash(Path path)
    {
        if(path != null)
            pathToEntitiesHash.put(targetIDCurrent, getPathHash(path));
    }

    /**
     * Identity, not content: two equal paths built separately count as different, while the same
     * object counts as repeated.
     */
    private int getPathHash(Path path)
    {
        return System.identityHashCode(path);
    }

    private boolean sameFailedPath(Path path)
    {
        if(path == null)
            return true;
        int hash = getPathHash(path);
        // With no stored entry, the fastutil map returns its default return value, 0 unless
        // changed, so a first path compares against 0.
        if(pathToEntitiesHash.get(targetIDCurrent) == hash)
            return true;
        else
            return false;
    }

    private static boolean pathIsInvalid(PathNavigate navigator, Path path, Entity attackTarget)
    {
        return ValidPath.pathIsInvalid(navigator, path, attackTarget);
    }

    private Path getPathToTarget()
    {
        Path pathToTarget;

        if(customNavigator != null)
            pathToTarget = customNavigator.getCachedPathWithoutNewCall(attackTarget);
        else
            pathToTarget = navigator.func_75494_a(attackTarget);

        return pathToTarget;
    }

    /*
     * Update reachability confidence.
     */
    protected void updateReachabilityConfidence(boolean success)
    {
        if(success)
            updateReachabilityConfidence(confidence_increase);
        else
            updateReachabilityConfidence(confidence_decrease);
    }

    protected void updateReachabilityConfidence(float amount)
    {
        updateReachabilityConfidence(targetIDCurrent, amount);
    }

    /**
     * Example: confidence 0.1 and a failed check for a target flagged unreliable gives 0.1 - 0.2 -
     * 0.2 = -0.3; the flag is removed, so the extra penalty applies once.
     */
    protected void updateReachabilityConfidence(int entityID, float amount)
    {
        float newConfidence = getReachabilityConfidence(entityID) + amount;
        if(isTargetUnreliable(entityID))
        {
            newConfidence += getUnreliablePenalty();
            notUnreliable(entityID);
        }

        // Example: at 0.95 a success gives about 1.05, which is clamped to 1.0.
        newConfidence = MathHelper.func_76131_a(newConfidence, confidence_min, confidence_max);
        setReachabilityConfidence(entityID, newConfidence);
    }

    protected void resetReachabilityConfidence(int entityID)
    {
        setReachabilityConfidence(entityID, confidence_default);
    }

    protected float getReachabilityConfidence(int entityID)
    {
        if(reachabilityConfidenceMap.containsKey(entityID))
        {
            return reachabilityConfidenceMap.get(entityID);
        }
        else
        {
            return confidence_default;
        }
    }

    private void setReachabilityConfidence(int entityID, float newConfidence)
    {
        reachabilityConfidenceMap.put(entityID, newConfidence);
    }

    public boolean isConfidenceFailed(int entityID)
    {
        // Unknown IDs read as 0, so a target never checked is never failed.
        return getReachabilityConfidence(entityID) <= confidence_to_fail;
    }

    private void updateReachabilityState()
    {
        updateReachabilityState(targetIDCurrent);
    }

    private void updateReachabilityState(int entityID)
    {
        // Every periodic check rewrites the state, so confidence back above -0.8 gives REACHABLE
        // again even after earlier failures.
        if(isConfidenceFailed(entityID))
            markUnreachable();
        else
            markReachable();
    }

    private void markUnreachable()
    {
        reachabilityStateMap.put(targetIDCurrent, ReachabilityState.UNREACHABLE.getByteValue());
    }

    private void markReachable()
    {
        reachabilityStateMap.put(targetIDCurrent, ReachabilityState.REACHABLE.getByteValue());
    }

    private void resetReachabilityState(int entityID)
    {
        reachabilityStateMap.put(entityID, ReachabilityState.defaultState().getByteValue());
    }

    public boolean isUnreachable()
    {
        return isUnreachable(targetIDCurrent);
    }

    public boolean isUnreachable(int entityID)
    {
        // A missing entry means the target was never checked, so it does not count as unreachable.
        if(reachabilityStateMap.containsKey(entityID))
            return reachabilityStateMap.get(entityID) == ReachabilityState.UNREACHABLE.getByteValue();
        else
            return false;
    }

    private void updateTargetID()
    {
        if(attackTarget == null)
            return;

        // Runs every tick, so at this point the two IDs compare consecutive ticks.
        targetIDPrevious = targetIDCurrent;
        targetIDCurrent = attackTarget.func_145782_y();

        // The first real ID after the sentinel counts as the same target, so it never flags a
        // pending request.
        if(!isSameTarget())
            resetAsyncWaitingOnTargetChange();
    }

    private void resetAsyncWaitingOnTargetChange()
    {
        if(waitForAsyncReachingCheck)
            asyncReachingResultForDifferentEntity = true;
    }

    private void initStoragesIfRequired()
    {
        // Nothing is stored before a target ID exists.
        if(targetIDCurrent == Integer.MIN_VALUE)
            return;

        if(!reachabilityStateMap.containsKey(targetIDCurrent))
           reachabilityStateMap.put(targetIDCurrent, ReachabilityState.defaultState().getByteValue());

        if(!reachabilityConfidenceMap.containsKey(targetIDCurrent))
            reachabilityConfidenceMap.put(targetIDCurrent, confidence_default);
    }

    private boolean isSameTarget()
    {
        // Example: previous is the sentinel and current is 42, giving true; previous 42 and
        // current 57 give false.
        if(targetIDCurrent != INVALID_TARGET_ID && targetIDPrevious == INVALID_TARGET_ID)
            return true; // If initialization phase
        else
            return (targetIDCurrent == targetIDPrevious);
    }

    /**
     * Marks the previous target as unreliable, so its next confidence update gets an extra penalty.
     */
    private void onTargetChange()
    {
        markUnreliable(targetIDPrevious);
    }

    private void markUnreliable(int entityID)
    {
        if(entityID == INVALID_TARGET_ID)
            return;

        unreliableEntities.add(entityID);
    }

    private void notUnreliable(int entityID)
    {
        unreliableEntities.remove(entityID);
    }

    private boolean isTargetUnreliable(int entityID)
    {
        return unreliableEntities.contains(entityID);
    }

    private float getUnreliablePenalty()
    {
        // Same size as one failed check, -0.2.
        return confidence_decrease;
    }

    private boolean isReachingAlreadyProcessed()
    {
        return entitiesWithReachingAlreadyProcessed.contains(targetIDCurrent);
    }

    private void markReachingAlreadyProcessed()
    {
        // The sentinel ID is never recorded.
        if(targetIDCurrent == INVALID_TARGET_ID)
            return;

        entitiesWithReachingAlreadyProcessed.add(targetIDCurrent);
    }

    private void setUnreachableTag()
    {
        setUnreachableTag(targetIDCurrent);
    }

    private void setUnreachableTag(int entityID)
    {
        setReachableStateToTag(entityID, ReachabilityState.UNREACHABLE);
    }

    /**
     * Example: target 57 is stored as the byte of the state under the key "57".
     */
    private void setReachableStateToTag(int entityID, ReachabilityState state)
    {
        NBTTagCompound tag = getTargetsReachingStateTag();
        tag.func_74774_a(nbtKeyFromEntityID(entityID), state.getByteValue());
    }

    private NBTTagCompound getTargetsReachingStateTag()
    {
        // When missing, an empty compound is created and attached to the entity data, so callers
        // always get a tag stored on the entity.
        if(entity.getEntityData().func_74764_b(TARGETS_REACHING_STATE))
            return entity.getEntityData().func_74775_l(TARGETS_REACHING_STATE);
        else
        {
            NBTTagCompound tag = new NBTTagCompound();
            entity.getEntityData().func_74782_a(TARGETS_REACHING_STATE, tag);
            return tag;
        }
    }

    private boolean unreachableStateTagForEntityAlreadyExist()
    {
        return unreachableStateTagForEntityAlreadyExist(targetIDCurrent);
    }

    private boolean unreachableStateTagForEntityAlreadyExist(int entityID)
    {
        return stateTagForEntityAlreadyExist(entityID, ReachabilityState.UNREACHABLE);
    }

    private boolean stateTagForEntityAlreadyExist(int entityID, ReachabilityState state)
    {
        NBTTagCompound tag = getTargetsReachingStateTag();
        // The key must be present before the stored byte is compared with the state's byte value.
        if(hasEntity(tag, entityID) && tag.func_74771_c(nbtKeyFromEntityID(entityID)) == state.getByteValue())
            return true;
        else
            return false;
    }

    private boolean hasEntity(NBTTagCompound tag, int entityID)
    {
        // Scans every key of the compound until one equals the decimal ID.
        for(String key : tag.func_150296_c())
            if(key.equals(nbtKeyFromEntityID(entityID)))
                return true;

        return false;
    }

    private static String nbtKeyFromEntityID(int entityID)
    {
        return String.valueOf(entityID);
    }

    private void targetStillUnavailable()
    {

    }

    private void tryToFindNormalPath()
    {
        // The custom navigator delivers its path to the Path overload through the callback; the
        // vanilla navigator computes the path now and it is checked at once.
        if(customNavigator != null)
            customNavigator.callPathToEntity_ReachingNormal(attackTarget, this::tryToFindNormalPath, null);
        else
        {
            Path normalPathToTarget = navigator.func_75494_a(attackTarget);
            tryToFindNormalPath(normalPathToTarget);
        }
    }

    private void tryToFindNormalPath(Path path)
    {
        // An invalid path leaves everything unchanged, and the retry repeats on the next interval.
        tryToFindNormalPath(pathIsInvalid(navigator, path, attackTarget), path);
    }

    /**
     * Prints to standard output the path's current index and length, its final point, that point's
     * distance to the target, and the blocking nodes.
     */
    public void printDebug(Path path)
    {
        if(path != null)
            System.out.println("Path: " + path + "Index/Length: " + path.func_75873_e() +
                "/" + path.func_75874_d() + " Final PathPoint: " + path.func_75870_c() + " Distance from finish to the attack target: " + attackTarget.func_70011_f(path.func_75870_c().field_75839_a, path.func_75870_c().field_75837_b, path.func_75870_c().field_75838_c) + " Occupied nodes: " + printOccupiedNodes(path));
        else
            System.out.println("Path is null!");
    }

    /**
     * For an ExtendedPath, lists each point whose block in dimension 0 fails the block's
     * passability check, as position and registry name; any other path type calls Crash.crashGame
     * and returns null.
     */
    private static String printOccupiedNodes(Path path)
    {
        StringBuilder string = new StringBuilder();
        if(!(path instanceof ExtendedPath))
        {
            Crash.crashGame();
            return null;
        }

        ExtendedPath extendedPath = (ExtendedPath)path;
        IBlockAccess blockAccess = WorldLoadEventHandler.getWorldImitation(DimensionManager.getWorld(0));

        for(ExtendedPathPoint point :extendedPath.getPathPoints())
        {
            IBlockState blockState = blockAccess.func_180495_p(new BlockPos(point.field_75839_a, point.field_75837_b, point.field_75838_c));
            if(!blockState.func_177230_c().func_176205_b(DimensionManager.getWorld(0), new BlockPos(point.field_75839_a, point.field_75837_b, point.field_75838_c)))
                string.append(new BlockPos(point.field_75839_a, point.field_75837_b, point.field_75838_c)).append(" = ").append(blockState.func_177230_c().getRegistryName().toString()).append(",,,   ");
        }

        return string.toString();
    }

    private void tryToFindNormalPath(boolean pathIsInvalid, Path path)
    {
        if(!pathIsInvalid)
        {
            // Stopping the methods clears the navigator's path, so the valid path has to be set
            // after it.
            disableAdvancedReachingForAllMethods();
            navigator.func_75484_a(path, entity.func_70689_ay());
        }
    }

    // Stops all reaching methods, clears the current path and schedules a reset of this task on the server thread
    private void disableAdvancedReachingForAllMethods()
    {
        // Each registered method gets stopAdvancedReaching, in registration order.
        for(IReachingMethod method : reachingAIs)
            method.stopAdvancedReaching();

        entity.func_70661_as().func_75499_g();
        // Passes this object's runtime class, so an instance of a subclass resets its own task
        // type.
        server.func_152344_a(() -> TaskReseter.resetThisTasks(entity, new Class[]{this.getClass()}, true, true));
    }

    public void markMethodAsTurnedOff(IReachingMethod method)
    {
        markMethodAsTurnedOff(method.getVariant());
    }

    public void markMethodAsTurnedOff(EnumReachTargetAI method)
    {
        // Only turnOnMethod, after a successful selection of the same method, removes it again.
        turnedOffMethods.add(method);
    }

    private void turnOnMethod(EnumReachTargetAI method)
    {
        turnedOffMethods.remove(method);
    }

    /**
     * Clears the target's entries from all five per-target structures; the entity data tag is not
     * touched.
     */
    private void clearAllStructuresForEntity(int entityID)
    {
        reachabilityConfidenceMap.remove(entityID);
        pathToEntitiesHash.remove(entityID);
        reachabilityStateMap.remove(entityID);
        unreliableEntities.remove(entityID);
        entitiesWithReachingAlreadyProcessed.remove(entityID);
    }

    private void resetTargetIDs()
    {
        // Back to the sentinel, so the next target is treated as the initialization phase and its
        // first check is not skipped.
        targetIDCurrent = Integer.MIN_VALUE;
        targetIDPrevious = Integer.MIN_VALUE;
        targetIDAtLastCheck = Integer.MIN_VALUE;
    }
}
