/*
 * Checks that CustomPathHeap hands ExtendedPathPoint entries back in ascending order of
 * field_75834_g. It also checks that changeDistance re-sorts a point already queued when it gets a
 * new value. Last, it checks that each point stores its own heap slot, so adding a point that is
 * already queued throws and a taken point holds -1 again.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CustomPathHeapTest {
    /**
     * Builds a point at (x, 4, 0) whose field_75834_g is the ordering key; only x differs, so
     * every point in a test is distinct.
     */
    private static ExtendedPathPoint point(int x, float f) {
        ExtendedPathPoint point = new ExtendedPathPoint(x, 4, 0);
        point.field_75834_g = f;
        return point;
    }

    @Test
    void pointsLeaveInTheOrderOfTheirTotalCostAndChangedCostsMoveThem() {
        CustomPathHeap heap = new CustomPathHeap();
        ExtendedPathPoint a = point(1, 5F), b = point(2, 1F), c = point(3, 3F), d = point(4, 4F);
        for (ExtendedPathPoint p : new ExtendedPathPoint[]{a, b, c, d}) heap.addPoint(p);
        // Costs after both changes are a 0.5, b 9, c 3 and d 4. The heap must move a up from last
        // to first and b down from first to last, giving the order a, c, d, b.
        heap.changeDistance(a, 0.5F);
        heap.changeDistance(b, 9F);

        assertSame(a, heap.dequeue());
        assertSame(c, heap.dequeue());
        assertSame(d, heap.dequeue());
        assertSame(b, heap.dequeue());
        assertTrue(heap.isPathEmpty());
    }

    @Test
    void theHeapIndexLivesInTheExtendedPointsOwnField() {
        CustomPathHeap heap = new CustomPathHeap();
        ExtendedPathPoint a = point(1, 2F);
        assertFalse(a.func_75831_a());

        heap.addPoint(a);
        assertTrue(a.func_75831_a(), "an added point counts as assigned");
        assertThrows(IllegalStateException.class, () -> heap.addPoint(a));

        heap.dequeue();
        assertFalse(a.func_75831_a(), "a taken point is no longer assigned");
        // After dequeue the slot index reads -1, the same state in which func_75831_a reported
        // false before the point was added.
        assertEquals(-1, a.field_75835_d);
    }
}
