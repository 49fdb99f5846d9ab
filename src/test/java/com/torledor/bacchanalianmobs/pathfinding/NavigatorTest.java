/*
 * Runs mobs in the test host against a MobList written for this class and checks the navigators
 * they get and the paths and moves that follow. In that MobList, zombies get the mod's ground
 * navigator with ladder climbing, spiders the climber navigator with async searching, and zombie
 * villagers an async ground navigator. The six MobList sets are copied and emptied before that
 * load and refilled afterwards, then the profile's MobList is read again. Each test starts from
 * TestHost.fresh(), builds terrain and summons mobs by command, and ticks the host.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import static org.junit.jupiter.api.Assertions.*;
import static com.torledor.bacchanalianmobs.TestHost.summon;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateClimber;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateGround;
import com.torledor.bacchanalianmobs.pathfinding.old.ladder.EntityAIClimbLadder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.pathfinding.PathPoint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class NavigatorTest {
    /**
     * Three groups: zombies get Better Pathfinding and Ladder Climbing, while spiders and zombie
     * villagers get Better Pathfinding with the Async Navigator. The husk is in none, so it keeps
     * the game's PathNavigateGround.
     */
    static final String CONFIG = "{\n"
            + "  \"Walkers\": {\"Entities\": [\"minecraft:zombie\"], \"Better Pathfinding\": true, \"Ladder Climbing\": true},\n"
            + "  \"Climbers\": {\"Entities\": [\"minecraft:spider\"], \"Better Pathfinding\": true, \"Async Navigator\": true},\n"
            + "  \"Fast\": {\"Entities\": [\"minecraft:zombie_villager\"], \"Better Pathfinding\": true, \"Async Navigator\": true}\n"
            + "}";

    /**
     * The entity and mod-id sets for custom navigator, async navigator and ladder AI. load and
     * restore walk this list by index, so its order must match the order of saved.
     */
    private static final List<Set<String>> SETS = Arrays.asList(MobList.entitiesWithCustomNavigator, MobList.modIDsWithCustomNavigator,
            MobList.entitiesWithAsyncNavigator, MobList.modIDsWithAsyncNavigator, MobList.entitiesWithLadderAI, MobList.modIDsWithLadderAI);
    /**
     * Copies of each set in SETS, taken in load in the same order, for restore to put back.
     */
    private static final List<List<String>> saved = new ArrayList<>();

    /** Loads this test's MobList in place of the profile's (the husk is listed nowhere); the profile's comes back after. */
    @BeforeAll
    static void load() throws Exception {
        TestHost.get();
        for (Set<String> set : SETS) {
            saved.add(new ArrayList<>(set));
            // Each set is emptied after it is copied, so once the new MobList loads, the sets hold
            // only what it reads from CONFIG.
            set.clear();
        }
        // MobList is constructed with a directory and reads MobList.json from it, so CONFIG is
        // written into a fresh temporary directory.
        File dir = Files.createTempDirectory("moblist").toFile();
        Files.write(new File(dir, "MobList.json").toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        new MobList(dir);
    }

    @AfterAll
    static void restore() {
        // Clears what CONFIG added before putting the saved entries back, then constructs a
        // MobList from BacchanalianMobs.configDir again.
        for (int i = 0; i < SETS.size(); i++) {
            SETS.get(i).clear();
            SETS.get(i).addAll(saved.get(i));
        }
        new MobList(BacchanalianMobs.configDir);
    }


    /**
     * Compares the three coordinates as one "x,y,z" string, so a failure shows the whole point at
     * once.
     */
    static void assertPoint(int x, int y, int z, PathPoint point) {
        assertEquals(x + "," + y + "," + z, point.field_75839_a + "," + point.field_75837_b + "," + point.field_75838_c);
    }

    @Test
    void listedZombieGetsTheModsNavigatorWhosePathGoesAroundAWall() {
        Host host = TestHost.fresh();
        // A stone wall at x 5, z -5 to 5, y 4 to 7 stands between the zombie at x 10 and the
        // player's block (0,4,0). No point may lie in it, and at least one must pass |z| > 5 to
        // get round an end.
        host.run("fill 5 4 -5 5 7 5 minecraft:stone");
        EntityLiving zombie = summon(host, "summon minecraft:zombie 10 4 0.5");
        host.tick(3);
        assertSame(PurpleNavigateGround.class, zombie.field_70699_by.getClass());

        Path path = zombie.field_70699_by.func_75494_a(host.player);
        assertPoint(0, 4, 0, path.func_75870_c());
        boolean around = false;
        for (int i = 0; i < path.func_75874_d(); i++) {
            PathPoint p = path.func_75877_a(i);
            assertFalse(p.field_75839_a == 5 && Math.abs(p.field_75838_c) <= 5, "no point inside the wall");
            around |= Math.abs(p.field_75838_c) > 5;
        }
        assertTrue(around);
    }

    @Test
    void pathStartsInTheBlockTheMobStandsInAtNegativeCoordinates() {
        Host host = TestHost.fresh();
        // Mob and player stand at negative half-block positions. Block coordinates are floored, so
        // x -20.5 and z -20.5 must map to -21, not the -20 that truncating toward zero would give.
        host.run("tp -20.5 4 -20.5");
        EntityLiving zombie = summon(host, "summon minecraft:zombie -30 4 -20.5");
        host.tick(3);

        Path path = zombie.field_70699_by.func_75494_a(host.player);
        assertPoint(-30, 4, -21, path.func_75877_a(0));
        assertPoint(-21, 4, -21, path.func_75870_c());
    }

    @Test
    void aSearchLeavesTheMobsWaterPriorityAsItWas() {
        Host host = TestHost.fresh();
        EntityLiving zombie = summon(host, "summon minecraft:zombie 10 4 0.5");
        host.tick(3);
        PurpleNavigateGround nav = (PurpleNavigateGround) zombie.field_70699_by;
        // The water priority is read before the search; it must be 8.0 and must read the same
        // afterwards, so a search leaves no changed priority behind.
        float water = EntityPathPriority.getPathPriority(nav.entityData, ExtendedPathNodeType.WATER);

        assertNotNull(nav.func_75494_a(host.player));
        assertEquals(8.0F, water);
        assertEquals(water, EntityPathPriority.getPathPriority(nav.entityData, ExtendedPathNodeType.WATER));
    }

    @Test
    void aFireBlockIsTypedAsFireDamageNotAsGroundToWalkOn() {
        Host host = TestHost.fresh();
        host.run("setblock 5 4 0 minecraft:fire");
        EntityLiving zombie = summon(host, "summon minecraft:zombie 10 4 0.5");
        host.tick(3);
        PurpleNavigateGround nav = (PurpleNavigateGround) zombie.field_70699_by;
        assertNotNull(nav.func_75494_a(host.player));

        // Asks the node processor directly for the type of the fire block at (5,4,0) with a 1x2x1
        // size and expects DAMAGE_FIRE.
        assertEquals(ExtendedPathNodeType.DAMAGE_FIRE, nav.getActualNodeProcessor().getPathNodeTypeAAA(zombie.field_70170_p, 5, 4, 0, nav.entityData, 1, 2, 1, false, true));
    }

    @Test
    void aPlainPathGivenFromOutsideIsFollowed() {
        Host host = TestHost.fresh();
        EntityLiving zombie = summon(host, "summon minecraft:zombie 10 4 0.5");
        host.tick(3);
        // A plain game Path of three PathPoints is handed in. The navigator must accept it, hold
        // an ExtendedPath as its current path and keep (8,4,0) as the final point.
        Path plain = new Path(new PathPoint[]{new PathPoint(10, 4, 0), new PathPoint(9, 4, 0), new PathPoint(8, 4, 0)});

        assertTrue(zombie.field_70699_by.func_75484_a(plain, 1.0D));
        assertTrue(zombie.field_70699_by.func_75505_d() instanceof ExtendedPath);
        assertPoint(8, 4, 0, zombie.field_70699_by.func_75505_d().func_75870_c());
    }

    @Test
    void listedSpiderGetsTheClimberNavigator() {
        // Only the navigator's class is checked; the spider is never ticked.
        EntityLiving spider = summon(TestHost.fresh(), "summon minecraft:spider 8 4 0.5");
        assertSame(PurpleNavigateClimber.class, spider.field_70699_by.getClass());
    }

    @Test
    void asyncSpiderClimbsAFourHighTowerAndStrikesThePlayerOnTop() {
        Host host = TestHost.fresh();
        // A cobblestone column at (0,y,0) for y 4 to 7 holds the player at y 8, and the spider
        // starts 4 blocks away on the ground.
        host.run("fill 0 4 0 0 7 0 minecraft:cobblestone");
        host.run("tp 0.5 8 0.5");
        EntityLiving spider = summon(host, "summon minecraft:spider 4.5 4 0.5");
        assertTrue(((PurpleNavigateGround) spider.field_70699_by).isAsync());
        spider.func_70624_b(host.player);
        double top = 0;
        // Ticks for at most 300 ticks and stops at the first damage to the player, when health
        // leaves 20. top keeps the highest y the spider reached, for the failure message.
        for (int i = 0; i < 300 && host.player.func_110143_aJ() == 20.0F; i++) {
            host.tick(1);
            top = Math.max(top, spider.field_70163_u);
        }
        // from the ground (4 below the player) the spider cannot reach: a strike means it climbed
        assertTrue(host.player.func_110143_aJ() < 20.0F, "the spider climbed to y " + top + " and did not strike");
    }

    @Test
    void unlistedZombieReachesThePlayerWithTheStandInNavigator() {
        Host host = TestHost.fresh();
        EntityLiving husk = summon(host, "summon minecraft:husk 10 4 4.5");
        // The husk is in no CONFIG group, so it has the game's PathNavigateGround. It must still
        // come within 2 blocks, a squared distance of 4, within 200 ticks.
        assertSame(PathNavigateGround.class, husk.field_70699_by.getClass());
        husk.func_70624_b(host.player);
        for (int i = 0; i < 200 && husk.func_70068_e(host.player) > 4.0D; i++) host.tick(1);
        assertTrue(husk.func_70068_e(host.player) <= 4.0D, "the husk came within 2 blocks");
    }

    @Test
    void unreachableTargetLeavesNoPath() {
        Host host = TestHost.fresh();
        // A 5x4x5 bedrock box with a 3x2x3 air pocket holds the player, and the zombie outside at
        // x 3.5 has no way in. func_75494_a must return null, func_75497_a false, and func_75500_f
        // true.
        host.run("fill -2 3 -2 2 6 2 minecraft:bedrock");
        host.run("fill -1 4 -1 1 5 1 minecraft:air");
        EntityLiving zombie = summon(host, "summon minecraft:zombie 3.5 4 0.5");
        host.tick(3);

        assertNull(zombie.field_70699_by.func_75494_a(host.player));
        assertFalse(zombie.field_70699_by.func_75497_a(host.player, 1.0D));
        assertTrue(zombie.field_70699_by.func_75500_f());
    }

    @Test
    void ladderClimbingZombieClimbsALadderColumnToThePlayerAbove() {
        Host host = TestHost.fresh();
        // A stone pillar at z 1 from y 4 to 8 has a ladder column beside it at z 0, and the player
        // stands on top at y 9. Success needs the zombie at y 8.9 or more with z above 1, which is
        // on top of the pillar.
        host.run("fill 0 4 1 0 8 1 minecraft:stone");
        host.run("fill 0 4 0 0 8 0 minecraft:ladder");
        host.run("tp 0.5 9 1.5");
        EntityLiving zombie = summon(host, "summon minecraft:zombie 0.5 4 -6");
        boolean hasTask = false;
        // The ladder task must be among the zombie's task entries; in CONFIG only the zombie group
        // has Ladder Climbing.
        for (EntityAITasks.EntityAITaskEntry entry : zombie.field_70714_bg.field_75782_a) hasTask |= entry.field_75733_a instanceof EntityAIClimbLadder;
        assertTrue(hasTask);

        host.tick(3);
        zombie.func_70624_b(host.player);
        for (int i = 0; i < 250 && !(zombie.field_70163_u >= 8.9D && zombie.field_70161_v > 1.0D); i++) host.tick(1);
        assertTrue(zombie.field_70163_u >= 8.9D && zombie.field_70161_v > 1.0D, "the zombie got up the five ladders onto the pillar, now at y "
                + zombie.field_70163_u + " z " + zombie.field_70161_v);
    }

    @Test
    void asyncNavigatorDeliversThePathToTheTargetsBlockThoughThePoolIsReused() throws Exception {
        Host host = TestHost.fresh();
        EntityLiving villager = summon(host, "summon minecraft:zombie_villager 10 4 0.5");
        host.tick(3);
        PurpleNavigateGround nav = (PurpleNavigateGround) villager.field_70699_by;
        assertTrue(nav.isAsync());

        AtomicReference<Path> result = new AtomicReference<>();
        // Starts an async search that hands its Path to result::set, so the result arrives only
        // once the host runs the search.
        nav.callPathToEntity_ReachingNormal(host.player, result::set, null);
        // The main thread takes a pooled position again before the executor reads its copy.
        AsyncBlockPosPool.AnotherPooledMutableBlockPos other = AsyncBlockPosPool.retain(-20, 4, 9);
        // The pooled position stays held across the tick and is released in finally, so it goes
        // back to the pool even if the tick throws.
        try {
            host.tick(1);
        } finally {
            AsyncBlockPosPool.release(other);
        }
        // The end point must still be the player's block (0,4,0), not the (-20,4,9) taken from the
        // pool during the search.
        assertPoint(0, 4, 0, result.get().func_75870_c());
    }
}
