/*
 * Encloses the player in a stone room and asks the zombie's PurpleNavigateGround for a path three
 * times. With digging off, no path point is a digging node. With digging on, the path goes through
 * the wall. Once that digging path has been run to its end and digging is switched off, a new
 * request replaces it with a path that has no digging node.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateGround;

import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.Path;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class DiggingNodesTest {
    /**
     * True when any point's field_186287_m reports isAnyDigging; every point is cast to
     * ExtendedPathPoint, so the path must come from the mod's navigator.
     */
    private static boolean digs(Path path) {
        for (int i = 0; i < path.func_75874_d(); i++) {
            if (((ExtendedPathPoint) path.func_75877_a(i)).field_186287_m.isAnyDigging()) return true;
        }
        return false;
    }

    @Test
    void diggingNodesAreOfferedOnlyWhileDiggingIsOnAndAFinishedDiggingPathIsDropped() {
        Host host = TestHost.fresh();
        // A solid 11x3x11 stone block is hollowed to a 9x3x9 interior, leaving a one-block stone
        // shell from y 4 to 6 between the zombie at x 10 and the inside.
        host.run("fill -5 4 -5 5 6 5 minecraft:stone");
        host.run("fill -4 4 -4 4 6 4 minecraft:air");
        EntityLiving zombie = TestHost.summon(host, "summon minecraft:zombie 10 4 0.5");
        host.tick(3);
        zombie.func_70624_b(host.player);
        host.tick(1);
        PurpleNavigateGround nav = (PurpleNavigateGround) zombie.field_70699_by;
        assertNotNull(nav.breaking, "the profile lets zombies dig");

        nav.disableDiggingMode();
        nav.func_75499_g();
        assertTrue(nav.func_75497_a(host.player, 1.0D));
        assertFalse(digs(nav.func_75505_d()), "digging off: the path stops at the wall");

        nav.enableDiggingMode();
        nav.func_75499_g();
        assertTrue(nav.func_75497_a(host.player, 1.0D));
        Path digging = nav.func_75505_d();
        assertTrue(digs(digging), "digging on: the path goes through the wall");

        // func_75872_c is given the path's length, which puts the digging path at its end; the
        // request that follows must then build a different path rather than return this finished
        // one.
        digging.func_75872_c(digging.func_75874_d());
        nav.disableDiggingMode();
        assertTrue(nav.func_75497_a(host.player, 1.0D));
        assertNotSame(digging, nav.func_75505_d());
        assertFalse(digs(nav.func_75505_d()));
    }
}
