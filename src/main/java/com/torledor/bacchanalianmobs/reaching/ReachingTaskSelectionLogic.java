/*
 * Chooses and starts one advanced way for a mob to reach its current target. The public entry
 * point checks that the target exists and is lawful, then submits the search to the mod's executor
 * as a batch job. The job tries the configured methods in priority order and skips any the mob
 * lacks. On the first method whose check passes, it starts that behaviour and reports the enum
 * value through the success callback; if none pass, the fail callback runs.
 */
package com.torledor.bacchanalianmobs.reaching;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillaring;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomJumpOverPit;
import com.torledor.bacchanalianmobs.etc.debug.DebugMessages;
import com.torledor.bacchanalianmobs.features.general.jumpoverpit.JumpOverPitAI;
import com.torledor.bacchanalianmobs.features.general.shortleap.ShortLeapAI;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateGround;
import com.torledor.bacchanalianmobs.pillaring.ai.Pillaring;
import com.torledor.bacchanalianmobs.reaching.ai.BreakPillarAI;
import com.torledor.bacchanalianmobs.reaching.check.JumpOverPitCheck;
import com.torledor.bacchanalianmobs.reaching.check.PlayerPillarCheck;
import com.torledor.bacchanalianmobs.reaching.check.ShortLeapCheck;
import com.torledor.bacchanalianmobs.reaching.check.TransportFlightCheck;
import com.torledor.bacchanalianmobs.reaching.main.AdvancedTargetReachingMain;
import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;
import com.torledor.bacchanalianmobs.transport.parrot.EntityAIRideParrot;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.Collections;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;

public class ReachingTaskSelectionLogic {
  
  /**
   * Runs callbackFail at once when the mob is null, func_70638_az returns null, or LawfulTarget
   * rejects the target. Otherwise it returns with no result, and the choice arrives later through
   * one of the callbacks. Either callback may be null.
   */
  public static void selectReachingAI(EntityLiving mob, Set<EnumReachTargetAI> availableAIs,
                        @Nullable CustomMobBreaking breaking,
                        @Nullable CustomMobPillaring pillaring,
                        @Nullable TransportConfig transport,
                        @Nullable CustomJumpOverPit jumpOverPit,
                        @Nullable CustomMobPillarBreaking pillarBreaking,
                        Consumer<EnumReachTargetAI> callbackSuccess,
                        Runnable callbackFail) {
    // Make sure we actually have a valid target
    if(mob != null && mob.func_70638_az() != null) {
      // Make sure the target is one we are allowed to pursue
      if(!LawfulTarget.lawfulTarget(mob.func_70638_az(), true)) {
        if(callbackFail != null) callbackFail.run();
        return;
      }
  
      if(BacchanalianMobs.debug) {
        System.out.println("Select reaching method... Available AIs: " + availableAIs);
      }
  
      try {
        // If submitting throws, the error is printed and neither callback runs, so a caller
        // waiting on a callback gets no answer.
        BacchanalianMobs.getExecutor().submitBatch(() ->
                selectReachingAI_Async(mob, availableAIs, breaking, pillaring, transport, jumpOverPit, pillarBreaking, callbackSuccess, callbackFail));
      }
      catch (Throwable t) {
        System.err.println("Unable to select an Advanced Reaching method:");
        t.printStackTrace();
      }
    }
    else {
      // No valid target found
      if (callbackFail != null) callbackFail.run();
    }
  }
  
  /**
   * suitableAI can be true only just after the branch that set it. The next pass returns at once,
   * so the success report is deferred to the start of the following iteration or to the code after
   * the loop.
   */
  private static void selectReachingAI_Async(EntityLiving mob, Set<EnumReachTargetAI> availableAIs,
                        @Nullable CustomMobBreaking breaking,
                        @Nullable CustomMobPillaring pillaring,
                        @Nullable TransportConfig transport,
                        @Nullable CustomJumpOverPit jumpOverPit,
                        @Nullable CustomMobPillarBreaking pillarBreaking,
                        Consumer<EnumReachTargetAI> callbackSuccess,
                        Runnable callbackFail) {
    // Copying the keys lets this loop remove them without touching the shared key set. An empty
    // key set skips the loop and goes straight to callbackFail.
    IntOpenHashSet priorities = new IntOpenHashSet(AdvancedTargetReachingMain.getPrioritiesKeySet());
    
    boolean suitableAI = false;
    EnumReachTargetAI selectedAI = null;
    
    while(!priorities.isEmpty()) {
      // If we have already found one, report it and stop
      if(suitableAI) {
        if(callbackSuccess != null) callbackSuccess.accept(selectedAI);
        return;
      }
      
      // The smallest key counts as the highest priority: with keys {1, 3, 5}, the method mapped to
      // 1 is tried first, then 3, then 5. Removing each key after use means the loop makes one
      // pass per key and then ends.
      int highestPriority = Collections.min(priorities);
      EnumReachTargetAI reachTargetAI = AdvancedTargetReachingMain.REACH_AI_PRIORITIES.get(highestPriority);
      priorities.remove(highestPriority);
      
      if(BacchanalianMobs.debug) {
        System.out.println(reachTargetAI.getClass().getSimpleName() + " is: " + reachTargetAI);
      }
      
      switch (reachTargetAI) {
        case SHORT_LEAP                   : {
          // Each branch first skips methods missing from availableAIs, leaving suitableAI false so
          // the next key is tried.
          if(!availableAIs.contains(EnumReachTargetAI.SHORT_LEAP)) break;
          suitableAI = ShortLeapCheck.shortLeapCheck(mob, mob.func_70638_az());
          
          if(BacchanalianMobs.debug) {
            System.out.println(reachTargetAI.name() + " suitable? " + suitableAI);
          }
  
          if(suitableAI) {
            // The behaviour is started before callbackSuccess runs, so the callback sees a mob
            // that is already leaping.
            ShortLeapAI.startLeap(mob);
            selectedAI = EnumReachTargetAI.SHORT_LEAP;
          }
          break;
        }
        case JUMP_OVER_PIT                : {
          if(!availableAIs.contains(EnumReachTargetAI.JUMP_OVER_PIT)) break;
          // The lambda passed in enables jump-over-pit for the mob and ignores its path argument.
          // Whether and when it is invoked depends on JumpOverPitCheck.
          suitableAI = JumpOverPitCheck.jumpOverPitCheck(mob, jumpOverPit, path -> enableReach_JumpOver(mob));
          
          if(suitableAI) {
            selectedAI = EnumReachTargetAI.JUMP_OVER_PIT;
          }
          break;
        }
        case PILLAR_BREAKER               : {
          if(!availableAIs.contains(EnumReachTargetAI.PILLAR_BREAKER)) break;
          // A null config rules this method out without running the check.
          if(pillarBreaking == null) break;
  
          Set<BlockPos> pillarStructure = PlayerPillarCheck.playerPillarCheck(mob, pillarBreaking);
          
          // A null block set and an empty one both mean there is no pillar to break.
          suitableAI = pillarStructure != null && !pillarStructure.isEmpty();
  
          if(BacchanalianMobs.debug) {
            System.out.println(reachTargetAI.name() + " suitable? " + suitableAI);
          }
  
          if(suitableAI) {
            breakPillar(mob, pillarBreaking, pillarStructure);
            selectedAI = EnumReachTargetAI.PILLAR_BREAKER;
          }
          break;
        }
        case TRANSPORT_FLIGHT             : {
          if(!availableAIs.contains(EnumReachTargetAI.TRANSPORT_FLIGHT)) break;
          suitableAI = TransportFlightCheck.isTransportFlightSuitable(mob, transport);
  
          if(BacchanalianMobs.debug) {
            System.out.println(reachTargetAI.name() + " suitable? " + suitableAI);
          }
          
          if(suitableAI) {
            EntityAIRideParrot.enableFlight(mob);
            selectedAI = EnumReachTargetAI.TRANSPORT_FLIGHT;
          }
          break;
        }
        case PILLARING                    : {
          if(!availableAIs.contains(EnumReachTargetAI.PILLARING)) break;
          // Pillaring is currently never selected
          suitableAI = false;
  
          if(BacchanalianMobs.debug) {
            System.out.println(reachTargetAI.name() + " suitable? " + suitableAI);
          }
  
          if(suitableAI) {
            Pillaring.enablePillaring(mob);
            selectedAI = EnumReachTargetAI.PILLARING;
          }
          break;
        }
        case DIGGING                      : {
          if(!availableAIs.contains(EnumReachTargetAI.DIGGING)) break;
          // Digging has no check, so it always matches when available. Any method with a larger
          // key than DIGGING is therefore never tried for such a mob.
          suitableAI = true;
  
          if(BacchanalianMobs.debug) {
            System.out.println(reachTargetAI.name() + " suitable? " + suitableAI);
          }
          
          if(suitableAI) {
            enableDigging(mob, breaking);
            selectedAI = EnumReachTargetAI.DIGGING;
          }
          break;
        }
        default : {
          // Reached only for an enum value that has no case above.
          System.err.println("WARNING: invalid " + reachTargetAI.getClass().getSimpleName() + " value. It is: " + reachTargetAI.name());
          Crash.crashGameIfAllowed();
          break;
        }
      }
    }
    
    // Reached when the set empties, either after a match on the final priority or with no match at
    // all. With no match, callbackFail is run so that callers learn that every method was
    // rejected.
    if(suitableAI) {
      if(callbackSuccess != null) callbackSuccess.accept(selectedAI);
      return;
    }
    if(callbackFail != null) callbackFail.run();
  }
  
  /**
   * Enable jump-over-pit behaviour for the mob.
   * @param mob The mob entity.
   */
  private static void enableReach_JumpOver(EntityLiving mob) {
    JumpOverPitAI.enableJumpOverPitForMob(mob);
  }
  
  /**
   * The caller has already checked pillarBreaking for null, so the else branch here is reached
   * only for a null mob. It reports the null data and crashes the game if Crash allows it.
   */
  private static void breakPillar(EntityLiving mob, CustomMobPillarBreaking pillarBreaking, Set<BlockPos> pillarBlocks) {
    if(mob != null && pillarBreaking != null) {
      BreakPillarAI.startPillarBreaking(mob, pillarBlocks);
    }
    else {
      DebugMessages.dataObjectIsNull(mob, pillarBreaking, CustomMobPillarBreaking.class.getSimpleName());
      Crash.crashGameIfAllowed();
    }
  }
  
  /**
   * Enable Digging mode for mob's pathfinding.
   * @param mob The mob entity.
   * @param breaking Digging config; must be present to enable digging.
   */
  private static void enableDigging(EntityLiving mob, CustomMobBreaking breaking) {
    if(mob != null && breaking != null) {
        // The navigator work runs in a runnable handed to func_152344_a on the object from
        // func_184102_h. Reaching permission is checked again inside it, so digging is not enabled
        // if reaching is no longer allowed when the runnable runs. The mob must implement
        // ITargetAndReaching, or the cast fails.
        mob.func_184102_h().func_152344_a(() -> {
          // make sure reaching is *still* allowed for this mob
          if (!((ITargetAndReaching) mob).getReachingLauncher().isReachingAllowed()) return;
  
          if (mob.func_70661_as() instanceof PurpleNavigateGround) {
            try {
              PurpleNavigateGround nav = (PurpleNavigateGround) mob.func_70661_as();
              // Digging mode is switched on before the path update, so the recalculated path is
              // built with the new permission.
              nav.enableDiggingMode();
              nav.updatePathAfterDiggingPermission();
            } catch (Exception e) {
              if (!BacchanalianMobs.debug) {
              }
              System.err.println("Unable to enable digging mode for mob " + mob);
              e.printStackTrace();
              Crash.crashGameIfAllowed();
            }
          } else {
            if (!BacchanalianMobs.debug) {
            }
            // Only PurpleNavigateGround offers digging mode, so any other navigator is logged with
            // both class names.
            System.err.println("Unable to enable digging mode because navigator for entity " + mob + " is not "
                                       + PurpleNavigateGround.class.getSimpleName() + " - it is "
                                       + mob.func_70661_as().getClass().getSimpleName());
            Crash.crashGameIfAllowed();
          }
        });
    }
    else {
      // A null breaking config is reported here and not skipped without notice, since DIGGING was
      // selected without its data.
      DebugMessages.dataObjectIsNull(mob, breaking, CustomMobBreaking.class.getSimpleName());
      Crash.crashGameIfAllowed();
    }
  }
}
