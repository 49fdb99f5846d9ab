/*
 * Checks how ReachingTaskSelectionLogic picks a method for a zombie that targets the player. The
 * priority map orders the methods from short leap to digging, a pillar under the player puts the
 * pillar breaker ahead of digging, and digging is chosen when there is no pillar. An allowed set
 * with no usable method ends in the fail callback. Selection answers through callbacks, so each
 * test completes a CompletableFuture from them and waits at most five seconds.
 */
package com.torledor.bacchanalianmobs.reaching;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking.FallingBlocksMode;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking.FirstBlockSelectionMode;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking.HeightDifferenceMode;
import com.torledor.bacchanalianmobs.reaching.main.AdvancedTargetReachingMain;
import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.entity.EntityLiving;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class SelectionOrderTest {
    @Test
    void methodsAreTriedShortLeapFirstDiggingLast() {
        TestHost.get();
        // The keys of REACH_AI_PRIORITIES are sorted ascending and mapped to their methods, so the
        // expected list runs from the lowest key to the highest.
        List<Integer> keys = new ArrayList<>(AdvancedTargetReachingMain.REACH_AI_PRIORITIES.keySet());
        Collections.sort(keys);
        List<EnumReachTargetAI> order = new ArrayList<>();
        for (int key : keys) order.add(AdvancedTargetReachingMain.REACH_AI_PRIORITIES.get(key));
        assertEquals(java.util.Arrays.asList(EnumReachTargetAI.SHORT_LEAP, EnumReachTargetAI.JUMP_OVER_PIT,
                EnumReachTargetAI.PILLAR_BREAKER, EnumReachTargetAI.TRANSPORT_FLIGHT, EnumReachTargetAI.PILLARING,
                EnumReachTargetAI.DIGGING), order);
    }

    private static EnumReachTargetAI select(Host host) throws Exception {
        EntityLiving zombie = TestHost.summon(host, "summon minecraft:zombie 4 4 0.5");
        zombie.func_70624_b(host.player);
        // Only the breaking and pillar-breaking settings are given; the null arguments leave the
        // other method configs absent, and just DIGGING, PILLAR_BREAKER and PILLARING are allowed.
        CustomMobBreaking breaking = new CustomMobBreaking(true, false, 1, 1, true, false, 1, 1, false, false, 1, false, false);
        CustomMobPillarBreaking pillarBreaking = new CustomMobPillarBreaking(3.0F, HeightDifferenceMode.NORMAL, 1.0F,
                FirstBlockSelectionMode.NORMAL, false, 32, (byte) 0, 1.0F, FallingBlocksMode.NORMAL);
        CompletableFuture<EnumReachTargetAI> selected = new CompletableFuture<>();
        // The first callback gets the chosen method, and the fail callback completes with null, so
        // a failed selection returns null rather than timing out.
        ReachingTaskSelectionLogic.selectReachingAI(zombie,
                EnumSet.of(EnumReachTargetAI.DIGGING, EnumReachTargetAI.PILLAR_BREAKER, EnumReachTargetAI.PILLARING),
                breaking, null, null, null, pillarBreaking, selected::complete, () -> selected.complete(null));
        // Throws TimeoutException if neither callback runs within five seconds.
        return selected.get(5, TimeUnit.SECONDS);
    }

    @Test
    void pillarBreakerComesBeforeDiggingAndDiggingTakesTheRest() throws Exception {
        Host host = TestHost.fresh();
        host.run("fill 0 4 0 0 8 0 minecraft:stone");
        host.run("tp 0.5 9 0.5");
        assertEquals(EnumReachTargetAI.PILLAR_BREAKER, select(host));
        // A fresh host has no pillar and leaves the player on the floor, so the same allowed set
        // falls through to DIGGING.
        assertEquals(EnumReachTargetAI.DIGGING, select(TestHost.fresh()), "no pillar: digging");
    }

    @Test
    void noFittingMethodIsReportedAsAFailure() throws Exception {
        Host host = TestHost.fresh();
        EntityLiving zombie = TestHost.summon(host, "summon minecraft:zombie 4 4 0.5");
        zombie.func_70624_b(host.player);
        CompletableFuture<Boolean> failed = new CompletableFuture<>();
        // Only PILLARING is allowed and every config is null. The success callback completes false
        // and the fail callback true, so the assertion shows which one ran.
        ReachingTaskSelectionLogic.selectReachingAI(zombie, EnumSet.of(EnumReachTargetAI.PILLARING), null, null, null, null, null,
                method -> failed.complete(false), () -> failed.complete(true));
        assertTrue(failed.get(5, TimeUnit.SECONDS), "the fail callback runs");
    }
}
