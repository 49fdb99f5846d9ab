// Stand-in for Minecraft 1.12.2's AxisAlignedBB (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class AxisAlignedBB {
    public final double field_72340_a;
    public final double field_72338_b;
    public final double field_72339_c;
    public final double field_72336_d;
    public final double field_72337_e;
    public final double field_72334_f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_72340_a = Math.min(x1, x2);
        this.field_72338_b = Math.min(y1, y2);
        this.field_72339_c = Math.min(z1, z2);
        this.field_72336_d = Math.max(x1, x2);
        this.field_72337_e = Math.max(y1, y2);
        this.field_72334_f = Math.max(z1, z2);
    }

    public AxisAlignedBB(BlockPos pos) {
        this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1,
            pos.func_177956_o() + 1, pos.func_177952_p() + 1);
    }

    public AxisAlignedBB(BlockPos a, BlockPos b) {
        this(a.func_177958_n(), a.func_177956_o(), a.func_177952_p(), b.func_177958_n(), b.func_177956_o(),
            b.func_177952_p());
    }

    public AxisAlignedBB(Vec3d a, Vec3d b) {
        this(a.field_72450_a, a.field_72448_b, a.field_72449_c, b.field_72450_a, b.field_72448_b, b.field_72449_c);
    }

    /** expand: pushes out the side in the direction of each sign. */
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        double x1 = field_72340_a;
        double y1 = field_72338_b;
        double z1 = field_72339_c;
        double x2 = field_72336_d;
        double y2 = field_72337_e;
        double z2 = field_72334_f;
        if (x < 0.0D) {
            x1 += x;
        } else {
            x2 += x;
        }
        if (y < 0.0D) {
            y1 += y;
        } else {
            y2 += y;
        }
        if (z < 0.0D) {
            z1 += z;
        } else {
            z2 += z;
        }
        return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
    }

    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x,
            field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_186662_g(double d) {
        return func_72314_b(d, d, d);
    }

    public AxisAlignedBB func_72317_d(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d + x,
            field_72337_e + y, field_72334_f + z);
    }

    public AxisAlignedBB func_186670_a(BlockPos pos) {
        return func_72317_d(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    public boolean func_72326_a(AxisAlignedBB o) {
        return func_186668_a(o.field_72340_a, o.field_72338_b, o.field_72339_c, o.field_72336_d, o.field_72337_e,
            o.field_72334_f);
    }

    public boolean func_186668_a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return field_72340_a < x2 && field_72336_d > x1 && field_72338_b < y2 && field_72337_e > y1
            && field_72339_c < z2 && field_72334_f > z1;
    }

    /** contains: the point lies strictly inside the box. */
    public boolean func_72318_a(Vec3d v) {
        return v.field_72450_a > field_72340_a && v.field_72450_a < field_72336_d && v.field_72448_b > field_72338_b
            && v.field_72448_b < field_72337_e && v.field_72449_c > field_72339_c && v.field_72449_c < field_72334_f;
    }

    /** calculateIntercept: the nearest face the segment a->b enters, or null. */
    public RayTraceResult func_72327_a(Vec3d a, Vec3d b) {
        Vec3d best = null;
        EnumFacing side = null;
        Vec3d[] hits = {
            clipX(a.func_72429_b(b, field_72340_a)), clipX(a.func_72429_b(b, field_72336_d)),
            clipY(a.func_72435_c(b, field_72338_b)), clipY(a.func_72435_c(b, field_72337_e)),
            clipZ(a.func_72434_d(b, field_72339_c)), clipZ(a.func_72434_d(b, field_72334_f))};
        EnumFacing[] faces = {EnumFacing.WEST, EnumFacing.EAST, EnumFacing.DOWN, EnumFacing.UP, EnumFacing.NORTH,
            EnumFacing.SOUTH};
        for (int i = 0; i < hits.length; i++) {
            if (hits[i] != null && (best == null || a.func_72436_e(hits[i]) < a.func_72436_e(best))) {
                best = hits[i];
                side = faces[i];
            }
        }
        return best == null ? null : new RayTraceResult(best, side);
    }

    private Vec3d clipX(Vec3d v) {
        return v != null && v.field_72448_b >= field_72338_b && v.field_72448_b <= field_72337_e
            && v.field_72449_c >= field_72339_c && v.field_72449_c <= field_72334_f ? v : null;
    }

    private Vec3d clipY(Vec3d v) {
        return v != null && v.field_72450_a >= field_72340_a && v.field_72450_a <= field_72336_d
            && v.field_72449_c >= field_72339_c && v.field_72449_c <= field_72334_f ? v : null;
    }

    private Vec3d clipZ(Vec3d v) {
        return v != null && v.field_72450_a >= field_72340_a && v.field_72450_a <= field_72336_d
            && v.field_72448_b >= field_72338_b && v.field_72448_b <= field_72337_e ? v : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AxisAlignedBB)) {
            return false;
        }
        AxisAlignedBB b = (AxisAlignedBB) o;
        // Bounds are compared with ==, so 0.0 and -0.0 match and a NaN bound never matches, while
        // the game's box compares each bound with Double.compare, which treats both cases the
        // other way.
        return b.field_72340_a == field_72340_a && b.field_72338_b == field_72338_b && b.field_72339_c == field_72339_c
            && b.field_72336_d == field_72336_d && b.field_72337_e == field_72337_e && b.field_72334_f == field_72334_f;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[] {field_72340_a, field_72338_b, field_72339_c, field_72336_d,
            field_72337_e, field_72334_f});
    }

    @Override
    public String toString() {
        return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> " + field_72336_d + ", "
            + field_72337_e + ", " + field_72334_f + "]";
    }
}
