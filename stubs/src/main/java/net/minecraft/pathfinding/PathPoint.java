// Stand-in for Minecraft 1.12.2's PathPoint (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import net.minecraft.util.math.MathHelper;

public class PathPoint {
    public final int field_75839_a;
    public final int field_75837_b;
    public final int field_75838_c;
    /** hash of the coordinates */
    public final int field_75840_j;
    /** index in the open-set heap, -1 when not in it */
    public int field_75835_d = -1;
    /** g: cost from the start */
    public float field_75836_e;
    /** h: estimated cost to the target */
    public float field_75833_f;
    /** f = g + h, the heap key */
    public float field_75834_g;
    public PathPoint field_75841_h;
    /** visited (closed) */
    public boolean field_75842_i;
    public float field_186284_j;
    public float field_186285_k;
    public float field_186286_l;
    public PathNodeType field_186287_m = PathNodeType.BLOCKED;

    public PathPoint(int x, int y, int z) {
        this.field_75839_a = x;
        this.field_75837_b = y;
        this.field_75838_c = z;
        this.field_75840_j = func_75830_a(x, y, z);
    }

    /** cloneMove: a copy of this point's search data at other coordinates. */
    public PathPoint func_186283_a(int x, int y, int z) {
        PathPoint p = new PathPoint(x, y, z);
        p.field_75835_d = this.field_75835_d;
        p.field_75836_e = this.field_75836_e;
        p.field_75833_f = this.field_75833_f;
        p.field_75834_g = this.field_75834_g;
        p.field_75841_h = this.field_75841_h;
        p.field_75842_i = this.field_75842_i;
        p.field_186284_j = this.field_186284_j;
        p.field_186285_k = this.field_186285_k;
        p.field_186286_l = this.field_186286_l;
        p.field_186287_m = this.field_186287_m;
        return p;
    }

    public static int func_75830_a(int x, int y, int z) {
        return y & 255 | (x & 32767) << 8 | (z & 32767) << 24 | (x < 0 ? Integer.MIN_VALUE : 0) | (z < 0 ? 32768 : 0);
    }

    public float func_75829_a(PathPoint o) {
        float dx = (float) (o.field_75839_a - this.field_75839_a);
        float dy = (float) (o.field_75837_b - this.field_75837_b);
        float dz = (float) (o.field_75838_c - this.field_75838_c);
        return MathHelper.func_76129_c(dx * dx + dy * dy + dz * dz);
    }

    public float func_75832_b(PathPoint o) {
        float dx = (float) (o.field_75839_a - this.field_75839_a);
        float dy = (float) (o.field_75837_b - this.field_75837_b);
        float dz = (float) (o.field_75838_c - this.field_75838_c);
        return dx * dx + dy * dy + dz * dz;
    }

    public float func_186281_c(PathPoint o) {
        float dx = (float) Math.abs(o.field_75839_a - this.field_75839_a);
        float dy = (float) Math.abs(o.field_75837_b - this.field_75837_b);
        float dz = (float) Math.abs(o.field_75838_c - this.field_75838_c);
        return dx + dy + dz;
    }

    /** isAssigned: currently in the open-set heap. */
    public boolean func_75831_a() {
        return this.field_75835_d >= 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PathPoint)) {
            return false;
        }
        PathPoint p = (PathPoint) o;
        return this.field_75840_j == p.field_75840_j && this.field_75839_a == p.field_75839_a
                && this.field_75837_b == p.field_75837_b && this.field_75838_c == p.field_75838_c;
    }

    @Override
    public int hashCode() {
        return this.field_75840_j;
    }

    @Override
    public String toString() {
        return this.field_75839_a + ", " + this.field_75837_b + ", " + this.field_75838_c;
    }
}
